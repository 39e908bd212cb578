/*
 * Robolectric tests for the purchase sheet, the premium features it unlocks, and Google and
 * Firebase sign-in and sign-out. The tests build sign-in results and ID tokens by hand, pass them
 * through SignInActivity's result handling, and idle the main looper so Firebase callbacks run.
 * The premium state is the complete flag kept by SecurePrefsHelper, and the sync key is kept there
 * too. Because FirebaseAuth is a shared instance, @After signs out so the next test starts with no
 * user.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.weldera.cynedor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.sheet.PurchaseSheet;
import app.billing.sheet.SkuListCallback;
import app.capture.CaptureUtilsKt;
import app.prefs.SettingsStore;
import app.sync.FirebaseHelper;
import h.a.a.crypto.SecurePrefsHelper;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** The store sheet, the premium checks, and signing in and out. */
@RunWith(RobolectricTestRunner.class)
public class StoreSignInTest {
    private EditorDriver d;

    @Before
    public void setUp() {
        d = new EditorDriver();
        EditorDriver.pastFirstRunAndPrompt(d.app);
    }

    @After
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theStoreSheetListsThePlansOrSaysThereIsNoStore() throws Exception {
        // Opening the subscription item with no billing connection should leave the sheet showing
        // the not-supported error and the not-subscribed label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.main_subscription));
        ShadowLooper.idleMainLooper();
        PurchaseSheet sheet = (PurchaseSheet) ShadowDialog.getLatestDialog();
        LinearLayout plans = sheet.findViewById(R.id.sheet_content);
        assertEquals(d.app.getString(R.string.error_subscriptions_not_supported), EditorDriver.texts(plans));
        assertEquals(d.app.getString(R.string.not_subscribed), EditorDriver.texts(sheet.findViewById(R.id.current_subscription)));

        // the store's answer, as the billing client hands it over
        plans.removeAllViews();
        // Only premium_yearly has a known title, so the unknown product is expected to be left
        // out, giving one plan row of title, description, price and period.
        new SkuListCallback(sheet).invoke(List.of(
                new SkuDetails("{\"productId\":\"premium_yearly\",\"type\":\"subs\",\"title\":\"Yearly\","
                        + "\"description\":\"All features\",\"price\":\"$19.99\",\"subscriptionPeriod\":\"P1Y\"}"),
                new SkuDetails("{\"productId\":\"unknown\",\"type\":\"subs\",\"title\":\"x\",\"price\":\"$1\","
                        + "\"subscriptionPeriod\":\"P1W\"}")), true);
        assertEquals(d.app.getString(R.string.sku_premium_yearly) + " All features $19.99 " + d.app.getString(R.string.p1y),
                EditorDriver.texts(plans));
        plans.getChildAt(0).findViewById(R.id.sku_item).performClick();

        // A null list from the store adds the SKU error title at the end of the sheet's text.
        new SkuListCallback(sheet).invoke(null, true);
        assertTrue(EditorDriver.texts(plans).endsWith(d.app.getString(R.string.error_sku_title)));
    }

    private MenuItem syncExclude() {
        return ((Toolbar) d.editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.sync_exclude);
    }

    private static String idToken(String uid) {
        // Only the middle part of the token is real data: URL-safe Base64 JSON whose sub claim
        // becomes the Firebase uid. The header and signature are placeholder words.
        String claims = "{\"sub\":\"" + uid + "\",\"email\":\"ann@example.com\"}";
        return "header." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP) + ".signature";
    }

    /** The Google sign-in result, as the Google client returns it for the account. */
    private static Intent googleResult(String uid) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(uid, idToken(uid), "ann@example.com", "Ann", "Ann", null,
                null, Long.MAX_VALUE / 1000, uid, new HashSet<>());
        // SignInActivity reads the account from this extra of the result intent.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    @Test
    public void premiumChecksUnlockOnlyWithASubscription() throws Exception {
        d.note("N", "#+CYNEDOR_HASH: n1\n* Head\n- item\n");
        FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken("u1"), null));
        d.open("N");
        // Signed in but not subscribed, so the sync-exclude action is hidden and no complete flag
        // is stored.
        assertFalse(syncExclude().isVisible());
        assertFalse(SecurePrefsHelper.instance.getEncryptedPrefs(d.app).getBoolean("complete", false));

        // After subscribing through the editor's billing, the flag is stored and a relayout
        // rebuilds the menu with the action shown.
        EditorDriver.subscribe(d.editorBilling());
        d.layout();
        assertTrue(SecurePrefsHelper.instance.getEncryptedPrefs(d.app).getBoolean("complete", false));
        assertTrue(syncExclude().isVisible());
        assertFalse(syncExclude().isChecked());
        d.menu(R.id.sync_exclude);
        // Choosing the action stores the note's hash, n1, in the excluded set rather than its
        // name.
        assertEquals(Set.of("n1"), SettingsStore.getExcludedNotes(d.app));
        // the menu opens again, prepared anew
        d.editor.invalidateOptionsMenu();
        d.layout();
        assertTrue(syncExclude().isChecked());
    }

    @Test
    public void aStoreAnswerWithoutASubscriptionLocksAgain() throws Exception {
        // a subscription recorded earlier that has lapsed since
        SecurePrefsHelper.instance.storeCompleteFlag(true, d.app);
        d.note("N", "* Head\n- item\n");
        d.open("N");
        // Opening the editor asks the store again; its answer has no subscription, so the earlier
        // flag is cleared.
        assertFalse(SecurePrefsHelper.instance.getEncryptedPrefs(d.app).getBoolean("complete", false));
        d.controller.pause().stop().destroy();
        // the next open reads the flag as the store left it
        d.open("N");
        // The fold is tapped in a new editor that reads the cleared flag, and the view type at
        // position 1 shows what that editor displays.
        d.row(0).findViewById(R.id.item_fold).performClick();
        d.layout();
        assertEquals(2, d.adapter.getItemViewType(1));
    }

    /** Taps the Google sign-in button (the button inside Google's SignInButton frame). */
    private static void tapGoogle(SignInActivity screen) {
        ((android.view.ViewGroup) screen.findViewById(R.id.button_signin_google)).getChildAt(0).performClick();
    }

    private ActivityController<SignInActivity> signInScreen() {
        // The screen is made visible so that the views are attached and clicks reach their
        // listeners.
        return Robolectric.buildActivity(SignInActivity.class).setup().visible();
    }

    private static String label(SignInActivity screen) {
        return ((TextView) screen.findViewById(R.id.account_label)).getText().toString();
    }

    @Test
    public void signingInWithGoogleSignsInToFirebaseAndShowsTheAccount() {
        // The stored privacy-policy version is removed first, so the value asserted at the end can
        // only have been written by this sign-in.
        SettingsStore.INSTANCE.removeSetting(d.app, R.string.privacy_policy_key);
        SignInActivity screen = signInScreen().get();
        assertEquals(View.GONE, screen.findViewById(R.id.button_signout).getVisibility());
        tapGoogle(screen);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(4, request.requestCode);

        // Delivers the Google result to the activity; the idle lets Firebase's sign-in complete
        // and update the label and buttons.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, googleResult("g-123"));
        ShadowLooper.idleMainLooper();
        assertEquals("g-123", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("ann@example.com", label(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_signout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(MainActivity.PRIVACY_POLICY_VERSION,
                SettingsStore.INSTANCE.getFloatSetting(d.app, R.string.privacy_policy_key, 0f), 0f);
    }

    @Test
    public void aFailedOrCancelledSignInSaysSo() {
        SignInActivity screen = signInScreen().get();
        tapGoogle(screen);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same request is answered twice. A cancelled result sets the failure label without
        // touching Firebase.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(d.app.getString(R.string.sign_in_failed), label(screen));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // an account whose token can't be read is refused by Firebase
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("x", "no token", "x@example.com", null, null, null, null, Long.MAX_VALUE / 1000, "x", new HashSet<>())));
        // An account whose token has no readable claims reaches Firebase and is refused, so the
        // label stays failed and there is no current user.
        ShadowLooper.idleMainLooper();
        assertEquals(d.app.getString(R.string.sign_in_failed), label(screen));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    private SignInActivity signedIn() {
        SignInActivity screen = signInScreen().get();
        tapGoogle(screen);
        // Signs in as g-1 through the same button and result path the sign-in test checks.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, googleResult("g-1"));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void theSyncKeySheetShowsTheStoredKeyAndThePrivacyLinkOpens() {
        SignInActivity screen = signedIn();
        screen.findViewById(R.id.button_synccode).performClick();
        // Each tap opens a new sheet, so getLatestDialog reads the newest. With no stored key the
        // subtitle says the key is not yet available, and after storeKey it shows the key.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(d.app.getString(R.string.label_sync_key), ((TextView) sheet.findViewById(R.id.sheet_title)).getText().toString());
        assertEquals(d.app.getString(R.string.not_yet_available_parens), ((TextView) sheet.findViewById(R.id.sheet_subtitle)).getText().toString());
        SecurePrefsHelper.instance.storeKey("K3Y", d.app);
        screen.findViewById(R.id.button_synccode).performClick();
        assertEquals("K3Y", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_subtitle)).getText().toString());

        screen.findViewById(R.id.button_privacypolicy).performClick();
        // The privacy button starts a chooser whose wrapped intent is a VIEW action.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void anEncryptedUploadDownloadsToTheSameBytes() {
        FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken("u1"), null));
        SecurePrefsHelper.instance.storeKey("K3Y", d.app);
        // bytes that are no UTF-8 text
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, (byte) 0xc3, '\n'};
        File file = new File(d.app.getFilesDir(), "picture.png");
        FilesKt.writeBytes(file, content);
        // One flag per callback, set from inside the Kotlin lambdas; an array is used because Java
        // lambdas cannot assign captured locals.
        boolean[] done = new boolean[2];
        FirebaseHelper.uploadEncrypted("p1", file, "notes", d.app, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        // The upload has to finish before the download starts, so the looper is idled between the
        // two.
        ShadowLooper.idleMainLooper();
        File copy = new File(d.app.getFilesDir(), "copy.png");
        FirebaseHelper.downloadToFile("p1", null, copy, "notes", d.app, () -> {
            done[1] = true;
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertTrue(done[0] && done[1]);
        // The downloaded copy must match the original byte for byte, after encryption with the
        // stored key and decryption again.
        assertArrayEquals(content, FilesKt.readBytes(copy));
    }

    /** Signs out through the dialog, with the keep-local-notes box as given. */
    private SignInActivity signOut(boolean keepLocalNotes) {
        SignInActivity screen = signedIn();
        screen.findViewById(R.id.button_signout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox_keeplocalnotes)).setChecked(keepLocalNotes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void signingOutDropsTheSyncedNotesUnlessKept() {
        // Synced has a hash that is not excluded; Mine's hash m1 is excluded; the capture targets
        // Synced. Only the first two should be dropped when notes are not kept.
        File synced = d.note("Synced", "#+CYNEDOR_HASH: s1\n- a\n");
        File excluded = d.note("Mine", "#+CYNEDOR_HASH: m1\n- b\n");
        SettingsStore.setExcludedNotes(d.app, Set.of("m1"));
        File capture = new File(d.app.getDir("captures", Context.MODE_PRIVATE), "Quick");
        FilesKt.writeText(capture, "{\"type\":\"item\",\"target\":{\"type\":\"file\",\"args\":[\"Synced\"]}}", Charsets.UTF_8);
        // Re-indexes after the files are written, so sign-out knows their hashes and the capture's
        // target.
        d.app.onCreate();
        File photo = new File(d.app.getApplicationInfo().dataDir, "acctphoto.jpg");

        FilesKt.writeText(photo, "jpeg", Charsets.UTF_8);
        SignInActivity kept = signOut(true);
        assertTrue(synced.exists());
        assertTrue(capture.exists());
        // The account photo is removed even when notes are kept, and the activity finishes with
        // isListChanged set so the main screen reloads.
        assertFalse(photo.exists());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shadowOf(kept).getResultIntent().getBooleanExtra("isListChanged", false));
        assertTrue(kept.isFinishing());

        // A last-sync file and a sync key are created first, so the second sign-out can be seen
        // removing both.
        FilesKt.writeText(CaptureUtilsKt.getLastSyncFile(), "{}", Charsets.UTF_8);
        SecurePrefsHelper.instance.storeKey("K3Y", d.app);
        // A new sign-in and sign-out with the box cleared. Synced notes and their captures go, the
        // excluded note stays, and the stored key is left empty.
        signOut(false);
        assertFalse(synced.exists());
        assertFalse(capture.exists());
        assertTrue(excluded.exists());
        assertFalse(CaptureUtilsKt.getLastSyncFile().exists());
        assertTrue(SecurePrefsHelper.instance.getStoredKey(d.app).isEmpty());
    }
}
