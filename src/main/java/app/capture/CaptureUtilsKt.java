/*
 * Static helpers for the capture feature and the wider app. They start and check sync through the
 * current Firebase user, expand %-codes in capture text, locate capture files and build PDF pages.
 * They also load drawables, apply the saved night mode, keep per-feature versions in an SQLite
 * table, check preconditions, trace, set up MediaFormat, schedule work on the main thread and
 * compute SHA-1 hex hashes. startSync stores its new state in the shared syncState field before
 * uploading it, and lastSyncFile must be assigned before getLastSyncFile is called.
 */
package app.capture;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;

import com.weldera.cynedor.R;
import com.weldera.cynedor.sync.SyncState;
import com.google.firebase.auth.FirebaseUser;

import app.sync.FirebaseHelper;
import app.sync.StampCheck;
import app.sync.StampMetadataFactory;
import app.sync.SyncPhase;
import app.sync.SyncStateDownloadStarter;
import app.sync.SyncStateUploadAction;
import app.prefs.SettingsStore;
import app.toolbox.Toolbox;
import app.list.model.OrgTimestamp;
import app.list.model.OutlineNode;
import app.util.InvokeRunnable;
import android.os.Build;
import androidx.appcompat.app.AppCompatDelegate;
import kotlin.io.FilesKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class CaptureUtilsKt {

    /**
     * Holds the state most recently built by startSync; each call replaces it.
     */
    public static SyncState syncState;
    public static boolean syncPending;
    /**
     * Has no initial value; getLastSyncFile throws until something assigns it.
     */
    public static File lastSyncFile;

    public static final void startSync(String stamp, Map<String, ? extends Set<String>> exclude, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(stamp, "stamp");
        Intrinsics.checkNotNullParameter(exclude, "exclude");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The state is created in the END phase, and the states gathered from exclude are passed
        // alongside exclude itself.
        syncState = SyncState.Companion.create(SyncPhase.END, stamp, exclude, SyncState.Companion.collectStates(exclude));
        uploadSyncState(syncState, callback);
    }

    public static final void requestSyncStatus(String stamp, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(stamp, "stamp");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // The callback and stamp are wrapped in a StampCheck, which is handed to a download
        // starter that FirebaseHelper.withCurrentUser receives.
        FirebaseHelper.withCurrentUser(new SyncStateDownloadStarter(new StampCheck(callback, stamp)));
    }

    /**
     * Expands the %-codes in the item's text: %? marks the cursor position, %t and %u insert the current
     * date, %T and %U the current date and time; a backslash before % keeps the code as text.
     */
    public static final CaptureExpansionResult expandCaptureListItem(OutlineNode listItem) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        int start = 0;
        // Mask 2 sets the starting cursor to -1, which stays the result's cursor unless a %? code
        // is found.
        CaptureExpansionResult captureExpansionResult = new CaptureExpansionResult(listItem, 0, 2);
        StringBuilder buffer = listItem.getBuffer();
        String message = "Expand capture: " + buffer;
        // Matches an optional backslash, a percent sign and at most one further character, so a %
        // at the end of the text or before a line break matches alone.
        Pattern pattern = Pattern.compile("(\\\\)?%.?");
        MatchResult result;

        // Each pass searches the buffer as it stands from start, because earlier replacements
        // shift later text; the loop ends when no match remains at or after start.
        do {
            Matcher matcher = pattern.matcher(buffer);
            result = null;
            // Matcher.find checks that a match exists; the Regex search then returns that same
            // match with its range and groups.
            if (matcher.find(start)) {
                result = new Regex(pattern.pattern()).find(buffer, start);
            }

            if (result != null) {
                String group = result.getGroupValues().get(0);
                // For an escaped code, the position points at the % after the backslash; otherwise
                // it points at the match start.
                int position = group.charAt(0) == '\\' ? result.getRange().getFirst() + 1 : result.getRange().getFirst();
                // The clock is read for each match. Calendar field 2 is the zero-based month,
                // hence the +1, and fields 1, 5, 11 and 12 are year, day of month, hour of day and
                // minute.
                Calendar date = Calendar.getInstance();
                int year = date.get(1);
                int month = date.get(2) + 1;
                int day = date.get(5);
                int hour = date.get(11);
                int minute = date.get(12);

                // For an escape, only the backslash is removed and the search resumes just after
                // the %, so the code stays as text: a\%t becomes a%t and the search restarts at
                // index 2, the t, where nothing matches.
                if (group.charAt(0) == '\\') {
                    start = result.getRange().getFirst() + 1;
                    buffer.replace(result.getRange().getFirst(), position, "");
                } else {
                    Intrinsics.checkNotNullParameter(group, "$this$last");
                    if (group.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    char last = group.charAt(StringsKt.getLastIndex(group));
                    if (last != '?') {
                        if (last != 'T') {
                            if (last != 'U') {
                                String[] delimiters;
                                int mask;
                                if (last != 't') {
                                    if (last != 'u') {
                                        // A bare % or an unknown code such as %x is left in place
                                        // and the search moves one past the %. In a do-while,
                                        // continue still evaluates result != null, which is true
                                        // here, so the loop goes on.
                                        start = position + 1;
                                        continue;
                                    }
                                    // %u removes its two characters and inserts the date at their
                                    // place, using OrgTimestamp.BRACKET_DELIMITERS and mask 48.
                                    buffer.replace(position, result.getRange().getLast() + 1, "");
                                    String[] strArr = OrgTimestamp.BRACKET_DELIMITERS;
                                    delimiters = OrgTimestamp.BRACKET_DELIMITERS;
                                    mask = 48;
                                } else {
                                    // %t does the same with no delimiters and mask 112.
                                    buffer.replace(position, result.getRange().getLast() + 1, "");
                                    delimiters = null;
                                    mask = 112;
                                }
                                // Both date codes share this insertion of the current year, month
                                // and day at the removed code's position.
                                OutlineNode.insertItemWithDefaults(listItem, year, month, day, position, 0, null, delimiters, mask, null);
                            } else {
                                // %U inserts the date and time with
                                // OrgTimestamp.BRACKET_DELIMITERS and mask 192.
                                buffer.replace(position, result.getRange().getLast() + 1, "");
                                String[] strArr = OrgTimestamp.BRACKET_DELIMITERS;

                                OutlineNode.insertRepeatingItemWithDefaults(listItem, year, month, day, hour, minute, position, 0, null, OrgTimestamp.BRACKET_DELIMITERS, 192, null);

                            }
                        } else {
                            // %T inserts the date and time with no delimiters and mask 448.
                            buffer.replace(position, result.getRange().getLast() + 1, "");
                            OutlineNode.insertRepeatingItemWithDefaults(listItem, year, month, day, hour, minute, position, 0, null, null, 448, null);

                        }
                    } else {
                        // Each %? overwrites any earlier position, so the rightmost one wins; the
                        // code is removed, so the cursor lands where it stood.
                        captureExpansionResult.cursorPosition = position;

                        buffer.replace(position, result.getRange().getLast() + 1, "");

                    }
                    // The search resumes at the code's old position, so inserted text is scanned
                    // too. For the text "Call %? at %t" the cursor becomes 5, and the date
                    // replaces %t at index 9.
                    start = position;
                }
            }
        } while (result != null);
        return captureExpansionResult;
    }

    public static final File getCapturesDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it is missing.
        return context.getDir("captures", 0);
    }

    public static final File getLastSyncFile() {

        File file = lastSyncFile;
        if (file != null) {
            return file;
        }

        // This helper always throws, so control never goes past it.
        Intrinsics.throwUninitializedPropertyAccessException("lastSyncFile");
        throw null;
    }

    public static final PdfDocument.PageInfo createPageInfo(double width, double height, int pageNumber) {
        // Width and height are rounded to the nearest whole number before the page info is built.
        return new PdfDocument.PageInfo.Builder(MathKt.roundToInt(width), MathKt.roundToInt(height), pageNumber).create();
    }

    public static final PdfDocument.Page addA4Page(PdfDocument document, int i) {
        Intrinsics.checkNotNullParameter(document, "$this$addA4Page");

        // 597.6 by 842.4 rounds to a 598 by 842 page, and i becomes the page number.
        PdfDocument.PageInfo pageInfo = createPageInfo(597.6d, 842.4d, i);

        // The page is started on the document, so the caller must finish it before starting
        // another one.
        return pageInfo != null ? document.startPage(pageInfo) : null;
    }

    public static final Drawable getDrawableCompat(Context receiver, int i) {
        Intrinsics.checkNotNullParameter(receiver, "$this$getDrawableCompat");
        return receiver.getDrawable(i);
    }

    public static Drawable getDrawableCompat$default(Resources resources, int i, Resources.Theme theme, int i2) {
        Intrinsics.checkNotNullParameter(resources, "$this$getDrawableCompat");
        // The theme and the last argument are not read; the drawable is always resolved with a
        // null theme.
        return resources.getDrawable(i, null);
    }

    public static final void applyDefaultNightMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] themeValues = context.getResources().getStringArray(R.array.theme_values);
        Intrinsics.checkNotNullExpressionValue(themeValues, "context.resources.getStr\u2026ray(R.array.theme_values)");
        // The first three theme_values entries map in order to follow-system, never-night and
        // always-night; the array needs at least three entries.
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>(themeValues[0], Integer.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        pairs[1] = new Pair<>(themeValues[1], Integer.valueOf(AppCompatDelegate.MODE_NIGHT_NO));
        pairs[2] = new Pair<>(themeValues[2], Integer.valueOf(AppCompatDelegate.MODE_NIGHT_YES));
        Map map = MapsKt.mapOf(pairs);
        SettingsStore preferences = SettingsStore.INSTANCE;
        // A saved theme string that is missing, or not among the three, yields null here.
        Integer mode = (Integer) map.get(SettingsStore.getTheme$default(preferences, context, null, 2));
        int nightMode;
        if (mode != null) {
            nightMode = mode;
        } else {
            // When nothing matches, the first theme value is written back to the settings and mode
            // -1, follow-system, is used.
            String defaultTheme = themeValues[0];
            Intrinsics.checkNotNullExpressionValue(defaultTheme, "themeValues[0]");
            preferences.setStringSetting(context, R.string.theme_key, defaultTheme);
            nightMode = -1;
        }

        // Same as AppCompatDelegate.setDefaultNightMode(nightMode)
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        } else if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            // Only a changed mode is applied, so calling this while that mode is already set has
            // no effect.
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    public static int readPlayerVersion(SQLiteDatabase database, int feature, String instanceUid)
            throws IOException {
        try {
            // A missing table reads as -1, the same as a missing row, so reading never requires
            // the table to exist first.
            if (!tableExists(database, "ExoPlayerVersions")) {
                return -1;
            }

            String selection = "feature = ? AND instance_uid = ?";
            String[] selectionArgs = new String[] {Integer.toString(feature), instanceUid};


            Cursor cursor = database.query(
                    "ExoPlayerVersions",
                    new String[] {"version"},
                    selection,
                    selectionArgs,
                    /* groupBy= */ null,
                    /* having= */ null,
                    /* orderBy= */ null);

            try {
                // The (feature, instance_uid) primary key allows at most one row, so only the
                // first row is read.
                if (cursor.getCount() == 0) {
                    return -1;
                }
                cursor.moveToNext();
                return cursor.getInt(0);
            } finally {
                // The cursor is closed on every path, including both returns.
                cursor.close();
            }
        } catch (SQLException e) {
            // SQLite errors surface as the declared IOException, here and in writePlayerVersion.
            throw new IOException(e);
        }
    }

    public static void writePlayerVersion(SQLiteDatabase database, int feature, String instanceUid, int version) throws IOException {
        try {
            // Ensure the table exists.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");

            ContentValues values = new ContentValues();
            values.put("feature", feature);
            values.put("instance_uid", instanceUid);
            values.put("version", version);
            // replaceOrThrow removes any row with the same feature and instance_uid before
            // inserting, so each pair keeps exactly one version.
            database.replaceOrThrow("ExoPlayerVersions", null, values);
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns if a table exists in the database.
     *
     * @param database The database to query.
     * @param tableName The name of the table.
     */
    public static boolean tableExists(SQLiteDatabase database, String tableName) {
        // The table name is bound as an argument to the tbl_name filter, not spliced into the SQL
        // text.
        long count =
                DatabaseUtils.queryNumEntries(
                        database, "sqlite_master", "tbl_name = ?", new String[] {tableName});
        return count > 0;
    }

    public static int checkIndex(int index, int start, int limit) {
        // The range runs from start inclusive to limit exclusive: with start 0 and limit 3,
        // indices 0 to 2 pass and 3 throws. The index is returned so the check can wrap an
        // expression.
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }
    public static void checkState(boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // A null reference throws IllegalStateException, not NullPointerException.
            throw new IllegalStateException();
        }
        return reference;
    }

    public static boolean isFocusable(Toolbox toolbox) {

        // True only when the toolbox index is 2.
        return toolbox.getIndex() == 2;
    }

    public static void beginTrace(String section) {
        // Trace sections exist from API 18; below that, both trace calls do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(section);
        }
    }

    public static void endTrace() {
        // Trace.endSection closes the latest section begun on the same thread, so endTrace must
        // run on the thread that called beginTrace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    public static void setCodecSpecificData(MediaFormat format, List<byte[]> initData) {
        for (int i2 = 0; i2 < initData.size(); i2 = i2 + 1) {
            // Keys follow list order, so two buffers become csd-0 and csd-1, and an empty list
            // sets nothing; ByteBuffer.wrap shares each array instead of copying it.
            String sb = "csd-" + i2;
            format.setByteBuffer(sb, ByteBuffer.wrap(initData.get(i2)));
        }
    }

    public static void setOptionalInteger(MediaFormat format, String key, int value) {
        // A value of -1 means absent, and the key is then left unset.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static final void postDelayed2(long delayMillis, Function0<Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        // Posting to the main looper means the function runs on the main thread after delayMillis,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new InvokeRunnable(function), delayMillis);
    }

    public static final String syncStatePath(FirebaseUser firebaseUser) {
        // For uid abc, the path is users/abc/syncstate.
        String path = "users/" + firebaseUser.getUid() + "/syncstate";
        return path;
    }

    /**
     * Calculates a hash for a file from a random nonce, its last modified time, name, contents and length.
     */
    public static final String generateFileHash(File file) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] nonce = new byte[40];
            new SecureRandom().nextBytes(nonce);
            Charset charset = Charsets.UTF_8;
            // append(Object) adds the nonce array's type-and-identity text, not its bytes, so each
            // call hashes a different string even for an unchanged file. The whole file is read as
            // UTF-8 text first.
            StringBuilder saltedString = new StringBuilder().append(nonce)
                    .append(file.lastModified()).append(file.getName()).append(FilesKt.readText(file, charset))
                    .append(file.length());
            String receiver = saltedString.toString();
            byte[] bytes = receiver.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            digest.update(bytes);
            byte[] result = digest.digest();

            // Signum 1 treats the digest as unsigned, and toString(16) drops leading zero digits,
            // so the hex string can be shorter than 40 characters.
            String hash = new BigInteger(1, result).toString(16);
            Intrinsics.checkNotNullExpressionValue(hash, "MessageDigest.getInstanc\u2026igest).toString(16)\n    }");
            return hash;
        } catch (Throwable thrown) {
            // Any failure, such as a missing file, is rethrown unchanged without a checked
            // declaration.
            throw sneakyThrow(thrown);
        }
    }

    public static final String hashString(String string) {
        try {
            Intrinsics.checkNotNullParameter(string, "string");
            // Digests the string's UTF-8 bytes, so equal input always gives equal output; hex
            // formatting is the same as in generateFileHash.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            StringBuilder receiver = new StringBuilder();
            receiver.append(string);

            String stringBuilder = receiver.toString();
            byte[] bytes = stringBuilder.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            digest.update(bytes);
            byte[] result = digest.digest();

            String hash = new BigInteger(1, result).toString(16);
            Intrinsics.checkNotNullExpressionValue(hash, "MessageDigest.getInstanc\u2026igest).toString(16)\n    }");
            return hash;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void uploadSyncState(SyncState syncState, Function0<Unit> finishCallback) {
        Intrinsics.checkNotNullParameter(syncState, "syncState");
        Intrinsics.checkNotNullParameter(finishCallback, "finishCallback");

        // The upload action receives the state, the finish callback and the shared
        // StampMetadataFactory instance.
        FirebaseHelper.withCurrentUser(new SyncStateUploadAction(syncState, finishCallback, StampMetadataFactory.instance));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the Throwable passes through unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), since the
        // method never returns.
        throw (T) thrown;
    }
}
