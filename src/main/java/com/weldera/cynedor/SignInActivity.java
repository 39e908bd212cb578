/*
 * Account screen that signs the user in with Google and then into Firebase Auth, shows who is
 * signed in, and offers sign-out, a sync-key sheet and the privacy policy. onCreate creates the
 * Firebase, Google sign-in and analytics clients and attaches one shared click lambda to the four
 * buttons; that lambda dispatches on the view id. The sign-in button starts the Google intent with
 * request code 4, and onActivityResult turns the returned account's id token into a Firebase
 * credential. onStart chooses between showSignedIn and showSignedOut from the current Firebase
 * user, and every view lookup goes through findCachedView.
 */
package com.weldera.cynedor;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldera.cynedor.view.CircularImageButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.android.gms.common.api.ApiException;
import com.android.tools.r8.GeneratedOutlineSupport;

import app.cynedor.ui.DialogClickAdapter;
import app.cynedor.ui.KeepLocalNotesClick;
import app.cynedor.ui.NoOpDialogClick;
import app.cynedor.ui.SignInCompleteListener;
import app.cynedor.ui.SignOutHandler;
import app.cynedor.ui.ViewClickAdapter;
import app.analytics.ItemViewLogger;
import app.capture.CaptureUtilsKt;
import h.a.a.crypto.SecurePrefsHelper;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import app.files.view.ChangelogBottomSheet;
import app.sync.FirebaseHelper;
import app.util.BitmapLoadTask;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.sync.EntryFilter;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignInActivity extends BaseAppCompatActivity {

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
		}
	}

	public static final SignInActivity.Companion Companion = new SignInActivity.Companion(null);

	/**
	 * Maps view ids to views for findCachedView; it is created on the first lookup.
	 */
	public HashMap viewCache;

	/**
	 * auth, signInClient and firebaseAnalytics are assigned only in onCreate. Code that reads them
	 * before then throws an uninitialized-property exception instead of carrying on.
	 */
	public FirebaseAuth auth;

	public GoogleSignInClient signInClient;

	public FirebaseAnalytics firebaseAnalytics;

	/**
	 * Holds the most recently shown sign-out dialog so onStop can cancel it. It stays null until
	 * the dialog is first shown.
	 */
	public Dialog signOutDialog;

	/**
	 * Supplies the Google sign-in options; onCreate invokes it once to build signInClient.
	 */
	public final Function0<GoogleSignInOptions> signInOptions = DefaultSignInOptions.INSTANCE;

	private final class SignOutDialogLambda extends Lambda implements Function1 {

		SignOutDialogLambda() {
			super(1);
		}

		/**
		 * Receives the callback that will get the user's choice, inflates the sign-out view, and
		 * gives both to KeepLocalNotesClick for the positive button, so that handler has the
		 * inflated view and the callback. The negative button gets the shared NoOpDialogClick
		 * instance.
		 */
		@Override
		public Object invoke(Object o) {
			Function1 callback = (Function1) o;
			Intrinsics.checkNotNullParameter(callback, "callback");
			View viewInflate = getLayoutInflater().inflate(R.layout.signout_dialog_view, null);
			KeepLocalNotesClick listener = new KeepLocalNotesClick(viewInflate, callback);
			NoOpDialogClick noOpListener = NoOpDialogClick.instance;

			AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
			builder.setTitle(R.string.confirm_sign_out);
			builder.setPositiveButton(R.string.ok_sign_out, new DialogClickAdapter(listener));

			DialogClickAdapter listener2 = new DialogClickAdapter(noOpListener);
			builder.setNegativeButton(R.string.cancel, listener2);
			builder.setView(viewInflate);

			// show both builds and displays the dialog; keeping the result lets onStop cancel it
			// when the activity leaves the screen.
			signOutDialog = builder.show();
			return Unit.INSTANCE;
		}
	}

	public final Function1<Function1<? super Boolean, Unit>, Unit> showSignOutDialog = new SignOutDialogLambda();

	/**
	 * Deletes the last-sync file and clears the cached sync state through ClearLocalDataAction.
	 */
	public final Function0<Unit> onSignOutCleanup = ClearLocalDataAction.INSTANCE;

	private final class ClearBackupsLambda extends Lambda implements Function0 {

		ClearBackupsLambda() {
			super(0);
		}

		/**
		 * Collects two file sets through NoteMaps.filterFiles. Lists are filtered with the
		 * excluded-notes setting plus the large list names, and captures with the small capture
		 * names. Each file is removed from its index when it has a hashed entry, then deleted from
		 * disk.
		 */
		@Override
		public Object invoke() {
			Set excludedNotes = CollectionsKt.toSet(
					SettingsStore.getExcludedNotes$default(SettingsStore.INSTANCE, SignInActivity.this, null, 2));
			// SetsKt.plus returns a new set and leaves the settings-derived set unchanged; for
			// example, excluded {a} plus large {b} gives {a, b}.
			Set excludedLists = SetsKt.plus(excludedNotes, NoteMaps.INSTANCE.largeListNames());
			List largeListFiles = NoteMaps.filterFiles$default(NoteMaps.INSTANCE, null,
					new EntryFilter("lists", excludedLists), 1);
			Set<String> excludedCaptures = NoteMaps.INSTANCE.smallCaptureNames();
			List smallCaptureFiles = NoteMaps.filterFiles$default(NoteMaps.INSTANCE, null,
					new EntryFilter("captures", excludedCaptures), 1);
			Iterator it = ((Iterable) largeListFiles).iterator();
			while (it.hasNext()) {
				File file = (File) it.next();
				String hash;
				NoteMaps.UserFile userFile = (NoteMaps.UserFile)
						NoteMaps.INSTANCE.getLists().get(file.getName());
				// A file with no index entry, or with an entry that has no hash, is still deleted;
				// only the index removal is skipped.
				if (userFile != null && (hash = userFile.hash) != null) {
					String name = file.getName();
					Intrinsics.checkNotNullExpressionValue(name, "file.name");
					NoteMaps.INSTANCE.removeEntry(hash, name, "lists");
				}
				file.delete();
			}
			it = ((Iterable) smallCaptureFiles).iterator();
			while (it.hasNext()) {
				File file = (File) it.next();
				String hash;
				// When there is no captures index, a local empty map makes the lookup return null.
				// That map is never stored back into secondaryIndex.
				HashMap<String, NoteMaps.UserFile> captures = NoteMaps.secondaryIndex.get("captures");
				if (captures == null) {
					captures = new HashMap<>();
				}
				NoteMaps.UserFile userFile = captures.get(file.getName());
				if (userFile != null && (hash = userFile.hash) != null) {
					String name = file.getName();
					Intrinsics.checkNotNullExpressionValue(name, "file.name");
					NoteMaps.INSTANCE.removeEntry(hash, name, "captures");
				}
				file.delete();
			}
			return Unit.INSTANCE;
		}
	}

	public final Function0<Unit> clearBackups = new ClearBackupsLambda();

	public final class ClickLambda extends Lambda implements Function1 {
		public final SignInActivity activity = SignInActivity.this;

		ClickLambda() {
			super(1);
		}

		/**
		 * Dispatches a click on the view's id. Ids other than the four buttons reach default and
		 * do nothing.
		 */
		@Override
		public Object invoke(Object o) {
			View view = (View) o;
			String dummyName = null;
			Intrinsics.checkNotNullParameter(view, "view");
			int id = view.getId();
			switch (id) {
				case R.id.button_privacypolicy: {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse(
							"https://app-policies.example/privacy-policy"));
					// Logs an item-view event through FirebaseHelper.withCurrentUser, then opens
					// the policy page through an app chooser.
					FirebaseAnalytics firebaseAnalytics = SignInActivity.this.firebaseAnalytics;
					if (firebaseAnalytics != null) {
						String dummyName2 = "privacy_policy";
						FirebaseHelper.withCurrentUser(new ItemViewLogger(firebaseAnalytics, dummyName2, dummyName2,
								"information"));
						SignInActivity.this.startActivity(
								Intent.createChooser(intent,
										SignInActivity.this.getString(R.string.privacy_policy)));
						break;
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
						throw null;
					}
				}
				case R.id.button_signin_google: {
					SignInActivity signIn = SignInActivity.this;
					GoogleSignInClient signInClient = signIn.signInClient;
					if (signInClient != null) {
						Intent it;
						// Pick the sign-in intent variant the client supports
						it = signInClient.getSignInIntent();
						// Request code 4 is the value onActivityResult checks, so changing one
						// means changing the other.
						signIn.startActivityForResult(it, 4);
						break;
					}
					Intrinsics.throwUninitializedPropertyAccessException("signInClient");
					throw null;
				}
				case R.id.button_signout: {
					SignInActivity signOut = SignInActivity.this;
					// SignOutHandler wraps this lambda and is passed to the dialog as the callback
					// that receives the user's choice.
					SignOutHandler lambda = new SignOutHandler(this);
					signOut.showSignOutDialog.invoke(lambda);
					break;
				}
				case R.id.button_synccode: {
					FirebaseAnalytics firebaseAnalytics2 = SignInActivity.this.firebaseAnalytics;
					if (firebaseAnalytics2 != null) {
						String logName = "sync_key";
						FirebaseHelper.withCurrentUser(new ItemViewLogger(firebaseAnalytics2, logName, logName,
								"information"));
						// The sheet's text views are found inside changelogView and set directly:
						// the sync-key label as title, the stored key as subtitle, and three notes
						// as body.
						ChangelogBottomSheet messageBuilder = new ChangelogBottomSheet(SignInActivity.this);

						String title = SignInActivity.this.getString(R.string.label_sync_key);
						Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.label_sync_key)");
						Intrinsics.checkNotNullParameter(title, "title");

						TextView titleView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_title);
						Intrinsics.checkNotNullExpressionValue(titleView, "contentView.sheet_title");
						titleView.setText(title);

						SignInActivity it = SignInActivity.this;
						Objects.requireNonNull(it);
						// A blank stored key counts as missing; for example "  " is blank, so
						// dummyName stays null and the not-yet-available string is used.
						String storedKey = SecurePrefsHelper.instance.getStoredKey(it);
						if (!StringsKt.isBlank(storedKey)) {
							dummyName = storedKey;
						}
						if (dummyName == null) {
							dummyName = it.getString(R.string.not_yet_available_parens);
							Intrinsics.checkNotNullExpressionValue(dummyName, "getString(R.string.not_yet_available_parens)");
						}

						String subtitle = dummyName;
						Intrinsics.checkNotNullParameter(subtitle, "subtitle");

						TextView subtitleView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_subtitle);
						Intrinsics.checkNotNullExpressionValue(subtitleView, "contentView.sheet_subtitle");
						subtitleView.setText(subtitle);

						// The notes are joined with an empty line between each pair: note1, empty
						// line, note2, empty line, note3.
						String changes = SignInActivity.this.getString(R.string.label_sync_key_note1)
								+ "\n\n" + SignInActivity.this.getString(R.string.label_sync_key_note2)
								+ "\n\n" + SignInActivity.this.getString(R.string.label_sync_key_note3);
						Intrinsics.checkNotNullExpressionValue(changes, "StringBuilder().apply {\n\u2026e3))\n        }.toString()");
						Intrinsics.checkNotNullParameter(changes, "message");

						TextView contentView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_content);
						Intrinsics.checkNotNullExpressionValue(contentView, "contentView.sheet_content");
						contentView.setText(changes);

						messageBuilder.show();
						break;
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
						throw null;
					}
				}
				default:
					break;
			}
			return Unit.INSTANCE;
		}
	}

	public final Function1<View, Unit> clickListener = new ClickLambda();

	// Rethrows a checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception object is thrown as is.
		// The declared RuntimeException return only lets callers write throw.
		throw (T) thrown;
	}

	/**
	 * Shows only the Google sign-in button, hides the sign-out and sync-key buttons and the sync
	 * note, and resets the avatar to the default account drawable. The account label text is left
	 * as it was.
	 */
	public final void showSignedOut() {
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		Intrinsics.checkNotNullExpressionValue(button_signin_google, "button_signin_google");
		button_signin_google.setVisibility(View.VISIBLE);

		Button button_signout = (Button)findCachedView(R.id.button_signout);
		Intrinsics.checkNotNullExpressionValue(button_signout, "button_signout");
		button_signout.setVisibility(View.GONE);

		Button button_synccode = (Button)findCachedView(R.id.button_synccode);
		Intrinsics.checkNotNullExpressionValue(button_synccode, "button_synccode");
		button_synccode.setVisibility(View.GONE);

		TextView text_sync_note = (TextView)findCachedView(R.id.text_sync_note);
		Intrinsics.checkNotNullExpressionValue(text_sync_note, "text_sync_note");
		text_sync_note.setVisibility(View.GONE);

		CircularImageButton circularImageButton = (CircularImageButton)findCachedView(
				R.id.account_image);
		Resources resources = getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "resources");
		circularImageButton.setImageDrawable(
				CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.ic_user_account,
						null, 2));
	}

	/**
	 * Reverses showSignedOut's visibility for a signed-in account and puts the account email in
	 * the label. The avatar first comes from the cached acctphoto.jpg in the app's data directory;
	 * if the account has a photo URL, a background download then replaces it.
	 */
	public final void showSignedIn(GoogleSignInAccount account) {
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		Intrinsics.checkNotNullExpressionValue(button_signin_google, "button_signin_google");
		button_signin_google.setVisibility(View.GONE);

		Button button_signout = (Button)findCachedView(R.id.button_signout);
		Intrinsics.checkNotNullExpressionValue(button_signout, "button_signout");
		button_signout.setVisibility(View.VISIBLE);

		Button button_synccode = (Button)findCachedView(R.id.button_synccode);
		Intrinsics.checkNotNullExpressionValue(button_synccode, "button_synccode");
		button_synccode.setVisibility(View.VISIBLE);

		TextView text_sync_note = (TextView)findCachedView(R.id.text_sync_note);
		Intrinsics.checkNotNullExpressionValue(text_sync_note, "text_sync_note");
		text_sync_note.setVisibility(View.VISIBLE);

		((TextView)findCachedView(R.id.account_label)).setText(account.getEmail());

		Bitmap bitmap = null;
		File localThumb = new File(GeneratedOutlineSupport.append(new StringBuilder(),
				getApplicationInfo().dataDir, "/acctphoto.jpg"));
		// decodeFile returns null for a file it cannot decode, and then the avatar keeps its
		// current image.
		if ((localThumb.exists() ? localThumb : null) != null) {
			bitmap = BitmapFactory.decodeFile(
					getApplicationInfo().dataDir.concat(
							"/acctphoto.jpg"));
		}
		if (bitmap != null) {
			((CircularImageButton)findCachedView(R.id.account_image))
					.setImageBitmap(bitmap);
		}
		Uri photoUrl = account.getPhotoUrl();
		if (photoUrl != null) {
			// Caches the downloaded account photo and shows it
			final class AccountPhotoCallback extends Lambda implements Function1 {

				AccountPhotoCallback() {
					super(1);
				}

				/**
				 * Receives the downloaded bitmap; a null result leaves the cache and the avatar
				 * untouched. Otherwise the bitmap is written as JPEG at quality 95 to the same
				 * acctphoto.jpg that is read above, so the next showSignedIn can show it before
				 * any download.
				 */
				@Override
				public Object invoke(Object o) {
					Bitmap bitmap = (Bitmap) o;
					if (bitmap != null) {
						SignInActivity ctx = SignInActivity.this;
						Intrinsics.checkNotNullParameter(ctx, "context");
						Intrinsics.checkNotNullParameter(bitmap, "bitmap");
						File localThumb = new File(
								ctx.getApplicationInfo().dataDir, "/acctphoto.jpg");
						try {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 95, new FileOutputStream(localThumb));
						} catch (FileNotFoundException e) {
							// A FileNotFoundException from opening the file goes out unchanged
							// through rethrow, because invoke's signature cannot declare it.
							throw SignInActivity.<RuntimeException>rethrow(e);
						}
						((CircularImageButton)SignInActivity.this.findCachedView(R.id.account_image))
								.setImageBitmap(bitmap);
					}
					return Unit.INSTANCE;
				}
			}
			// The photo URI is handed to BitmapLoadTask, with AccountPhotoCallback as the handler
			// for its bitmap.
			new BitmapLoadTask(new AccountPhotoCallback()).execute(new Uri[]{photoUrl});
		}
	}

	/**
	 * Returns the view for an id and calls findViewById only on a cache miss. A null result is
	 * stored but reads back as a miss, so an id that is not yet in the layout is looked up again
	 * on every call; views that are found are reused for the activity's life.
	 */
	public View findCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}

	@Override
	public void onActivityResult(int request, int result, Intent intent) {
		super.onActivityResult(request, result, intent);
		ProgressBar progress = (ProgressBar) findCachedView(R.id.progress);
		Intrinsics.checkNotNullExpressionValue(progress, "progress");
		progress.setVisibility(View.VISIBLE);
		// The progress bar is shown first; only request code 4, the Google sign-in started by the
		// click lambda, is handled further.
		if (request != 4) {
			return;
		}
		try {
			// getResult throws ApiException when the sign-in task failed, and the catch below
			// handles it.
			GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(intent)
					.getResult(ApiException.class);
			if (account != null) {
				AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
				FirebaseAuth firebaseAuth = this.auth;
				if (firebaseAuth != null) {
					// The id token becomes a Firebase credential. SignInCompleteListener receives
					// the account and is registered against this activity, and the progress bar
					// stays visible on this path.
					firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new SignInCompleteListener<>(this, account));
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("auth");
				throw null;
			}
			// A null account is handled like a failure: the progress bar is hidden and the
			// sign-in-failed text goes into the account label.
			ProgressBar progress2 = (ProgressBar) findCachedView(R.id.progress);
			Intrinsics.checkNotNullExpressionValue(progress2, "progress");
			progress2.setVisibility(View.GONE);
			TextView accountLabel = (TextView)findCachedView(R.id.account_label);
			Intrinsics.checkNotNullExpressionValue(accountLabel, "account_label");
			accountLabel.setText(getString(R.string.sign_in_failed));
		} catch (ApiException e) {
			ProgressBar progress3 = (ProgressBar) findCachedView(R.id.progress);
			Intrinsics.checkNotNullExpressionValue(progress3, "progress");
			progress3.setVisibility(View.GONE);
			TextView accountLabel2 = (TextView)findCachedView(R.id.account_label);
			Intrinsics.checkNotNullExpressionValue(accountLabel2, "account_label");
			accountLabel2.setText(getString(R.string.sign_in_failed));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate applies the font theme. setContentView must run before any findCachedView
		// call so that lookups find the layout's views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		FirebaseAuth init = FirebaseAuth.getInstance();
		Intrinsics.checkNotNullExpressionValue(init, "FirebaseAuth.getInstance()");
		this.auth = init;
		// The options come from signInOptions, and GoogleSignIn.getClient turns them into the
		// client the sign-in button uses.
		GoogleSignInOptions result = signInOptions.invoke();
		Objects.requireNonNull(result, "null reference");
		GoogleSignInClient init2 = GoogleSignIn.getClient(this, result);
		Intrinsics.checkNotNullExpressionValue(init2, "GoogleSignIn.getClient(this, signInOptions())");
		this.signInClient = init2;
		FirebaseAnalytics result2 = FirebaseAnalytics.getInstance(this);
		Intrinsics.checkNotNullExpressionValue(result2, "FirebaseAnalytics.getInstance(this)");
		this.firebaseAnalytics = result2;

		boolean nightMode;
		Resources resources = getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "resources");
		// Masks uiMode and compares the result with a single value; any other masked result gives
		// the light button scheme.
		if ((resources.getConfiguration().uiMode & 48) == 32) {
			nightMode = true;
		} else {
			nightMode = false;
		}
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		// Dark button scheme in night mode, light otherwise
		button_signin_google.setColorScheme(nightMode ? 0 : 1);
		SignInButton button_signin_google2 = (SignInButton) findCachedView(R.id.button_signin_google);
		// Each button gets its own ViewClickAdapter around the same clickListener, which tells the
		// buttons apart by view id.
		Function1<View, Unit> cVar = clickListener;
		button_signin_google2.setOnClickListener((View.OnClickListener)(cVar != null ? new
				ViewClickAdapter(
				cVar) : cVar));

		Button button_privacypolicy = (Button) findCachedView(R.id.button_privacypolicy);
		Function1<View, Unit> cVar2 = clickListener;
		button_privacypolicy.setOnClickListener((View.OnClickListener)(cVar2 != null ? new
				ViewClickAdapter(
				cVar2) : cVar2));

		Button button_synccode = (Button) findCachedView(R.id.button_synccode);
		Function1<View, Unit> cVar3 = clickListener;
		button_synccode.setOnClickListener((View.OnClickListener)(cVar3 != null ? new
				ViewClickAdapter(
				cVar3) : cVar3));

		Button button_signout = (Button) findCachedView(R.id.button_signout);
		Function1<View, Unit> cVar4 = clickListener;
		button_signout.setOnClickListener((View.OnClickListener)(cVar4 != null ? new
				ViewClickAdapter(
				cVar4) : cVar4));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the sign-in flow or another screen refreshes
		// the account views. With a Firebase user but no last Google account, neither method runs
		// and the views keep what they already showed.
		FirebaseAuth firebaseAuth = this.auth;
		if (firebaseAuth == null) {
			Intrinsics.throwUninitializedPropertyAccessException("auth");
			throw null;
		} else if ((firebaseAuth.getCurrentUser() != null)) {
			GoogleSignInAccount account;
			account = GoogleSignIn.getLastSignedInAccount(this);
			if (account != null) {
				Intrinsics.checkNotNullExpressionValue(account, "googleAccount");
				showSignedIn(account);
			}
		} else {
			showSignedOut();
		}
	}

	@Override
	public void onStop() {
		// Cancels a sign-out dialog that is still showing, so it does not stay attached once the
		// activity is no longer visible; the field keeps its reference.
		Dialog signOutDialog2 = this.signOutDialog;
		if (signOutDialog2 != null) {
			signOutDialog2.cancel();
		}
		super.onStop();
	}
}
