package com.weldera.cynedor;

import android.app.Dialog;
import android.content.Context;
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

import androidx.appcompat.app.AlertController;

import com.weldera.cynedor.view.CircularImageButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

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
import app.cynedor.ui.tasks.TaskRunner;
import app.util.BitmapLoadTask;
import h.c.b.b.b.a.e.c.g;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.ListUpdateCallback;

import w.b.c.f;

import x.m;
import x.n.h_2;
import x.r.b.a;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Google sign-in screen linked to Firebase auth. It also offers the privacy policy, the sync key
 * sheet and sign-out.
 */
public final class SignInActivity extends BaseAppCompatActivity {

	public static final class Companion {

		public Companion(x.r.c.f marker) {
		}
	}

	public static final SignInActivity.Companion Companion = new SignInActivity.Companion(null);

	/**
	 * Created lazily by findCachedView and keyed by view id.
	 */
	public HashMap viewCache;

	public FirebaseAuth auth;

	public h.c.b.b.b.a.e.a signInClient;

	public FirebaseAnalytics firebaseAnalytics;

	public Dialog signOutDialog;

	public final a<GoogleSignInOptions> signInOptions = DefaultSignInOptions.INSTANCE;

	/**
	 * Builds the sign-out confirmation. OK passes the inflated view and the callback to
	 * KeepLocalNotesClick, and cancel does nothing.
	 */
	private final class SignOutDialogLambda extends k implements l {

		SignOutDialogLambda() {
			super(1);
		}

		@Override
		public Object m(Object o) {
			l callback = (l) o;
			j.f(callback, "callback");
			View viewInflate = getLayoutInflater().inflate(R.layout.signout_dialog_view, null);
			KeepLocalNotesClick listener = new KeepLocalNotesClick(viewInflate, callback);
			NoOpDialogClick noOpListener = NoOpDialogClick.instance;

			f.a builder = new f.a(SignInActivity.this);
			builder.b(R.string.confirm_sign_out);
			builder.c(R.string.ok_sign_out, new DialogClickAdapter(listener));

			DialogClickAdapter listener2 = new DialogClickAdapter(noOpListener);
			AlertController.b params = builder.a;
			params.i = params.a.getText(R.string.cancel);
			builder.a.j = listener2;
			builder.e(viewInflate);

			// Kept so that onStop can cancel it. Each call replaces the stored reference.
			signOutDialog = builder.f();
			return m.a;
		}
	}

	public final l<l<? super Boolean, m>, m> showSignOutDialog = (l) new SignOutDialogLambda();

	public final a<m> onSignOutCleanup = ClearLocalDataAction.INSTANCE;

	/**
	 * Deletes the files picked by the two filters. Where a file has a hashed index entry, that
	 * entry is removed first. The file is deleted either way, and the delete result is not
	 * checked.
	 */
	private final class ClearBackupsLambda extends k implements a {

		ClearBackupsLambda() {
			super(0);
		}

		@Override
		public Object invoke() {
			Set excludedNotes = h_2.K(
					SettingsStore.getExcludedNotes$default(SettingsStore.INSTANCE, SignInActivity.this, null, 2));
			Set temp = h_2.t(excludedNotes, NoteMaps.INSTANCE.largeListNames());
			List largeListFiles = NoteMaps.filterFiles$default(NoteMaps.INSTANCE, null,
					new ListUpdateCallback(1, temp), 1);
			Set<String> excludedCaptures = NoteMaps.INSTANCE.smallCaptureNames();
			List smallCaptureFiles = NoteMaps.filterFiles$default(NoteMaps.INSTANCE, null,
					new ListUpdateCallback(0, excludedCaptures), 1);
			Iterator it = ((Iterable) largeListFiles).iterator();
			while (it.hasNext()) {
				File file = (File) it.next();
				String hash;
				NoteMaps.UserFile userFile = (NoteMaps.UserFile)
						NoteMaps.INSTANCE.getLists().get(file.getName());
				if (userFile != null && (hash = userFile.hash) != null) {
					String name = file.getName();
					j.e(name, "file.name");
					NoteMaps.INSTANCE.removeEntry(hash, name, "lists");
				}
				file.delete();
			}
			it = ((Iterable) smallCaptureFiles).iterator();
			while (it.hasNext()) {
				File file = (File) it.next();
				String hash;
				// With no captures index, an empty map stands in, so the lookup yields null and
				// the file is still deleted.
				HashMap<String, NoteMaps.UserFile> captures = NoteMaps.secondaryIndex.get("captures");
				if (captures == null) {
					captures = new HashMap<>();
				}
				NoteMaps.UserFile userFile = captures.get(file.getName());
				if (userFile != null && (hash = userFile.hash) != null) {
					String name = file.getName();
					j.e(name, "file.name");
					NoteMaps.INSTANCE.removeEntry(hash, name, "captures");
				}
				file.delete();
			}
			return m.a;
		}
	}

	public final a<m> clearBackups = new ClearBackupsLambda();

	/**
	 * One handler shared by all four buttons. It dispatches on the clicked view's id, and unknown
	 * ids do nothing.
	 */
	private final class ClickLambda extends k implements l {

		ClickLambda() {
			super(1);
		}

		@Override
		public Object m(Object o) {
			View view = (View) o;
			String dummyName = null;
			j.f(view, "view");
			int id = view.getId();
			switch (id) {
				case R.id.button_privacypolicy: {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse(
							"https://app-policies.example/privacy-policy"));
					FirebaseAnalytics firebaseAnalytics = SignInActivity.this.firebaseAnalytics;
					if (firebaseAnalytics != null) {
						String dummyName2 = "privacy_policy";
						TaskRunner.execute(new ItemViewLogger(firebaseAnalytics, dummyName2, dummyName2,
								"information"));
						SignInActivity.this.startActivity(
								Intent.createChooser(intent,
										SignInActivity.this.getString(R.string.privacy_policy)));
						break;
					} else {
						j.l("firebaseAnalytics");
						throw null;
					}
				}
				case R.id.button_signin_google: {
					SignInActivity signIn = SignInActivity.this;
					h.c.b.b.b.a.e.a signInClient = signIn.signInClient;
					if (signInClient != null) {
						Context context = signInClient.a_4;
						Intent it;
						// Pick the sign-in intent variant the client supports
						switch (h.c.b.b.b.a.e.h_2.a_4[signInClient.d() - 1]) {
							case 1: {
								GoogleSignInOptions options = signInClient.c_3;
								g.a.a("getFallbackSignInIntent()");
								it = g.a(context, options);
								it.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
								break;
							}
							case 2:
								it = g.a(context, signInClient.c_3);
								break;
							default: {
								GoogleSignInOptions options = signInClient.c_3;
								g.a.a("getNoImplementationSignInIntent()");
								it = g.a(context, options);
								it.setAction("com.google.android.gms.auth.NO_IMPL");
								break;
							}
						}
						// Request code 4 must match the check in onActivityResult, or the result
						// is ignored.
						signIn.startActivityForResult(it, 4);
						break;
					}
					j.l("signInClient");
					throw null;
				}
				case R.id.button_signout: {
					SignInActivity signOut = SignInActivity.this;
					// The dialog is shown now. The handler runs only when a button is chosen.
					SignOutHandler lambda = new SignOutHandler(this);
					signOut.showSignOutDialog.m(lambda);
					break;
				}
				case R.id.button_synccode: {
					FirebaseAnalytics firebaseAnalytics2 = SignInActivity.this.firebaseAnalytics;
					if (firebaseAnalytics2 != null) {
						String logName = "sync_key";
						TaskRunner.execute(new ItemViewLogger(firebaseAnalytics2, logName, logName,
								"information"));
						// Reuses the changelog sheet with the sync key title, the key as subtitle
						// and three notes.
						ChangelogBottomSheet messageBuilder = new ChangelogBottomSheet(SignInActivity.this);

						String title = SignInActivity.this.getString(R.string.label_sync_key);
						j.e(title, "getString(R.string.label_sync_key)");
						j.f(title, "title");

						TextView titleView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_title);
						j.e(titleView, "contentView.sheet_title");
						titleView.setText(title);

						SignInActivity it = SignInActivity.this;
						Objects.requireNonNull(it);
						String storedKey = SecurePrefsHelper.instance.getStoredKey(it);
						// dummyName stays null unless the stored key passes this check. In that
						// case the placeholder string is shown instead.
						if (!x.w.k.k(storedKey)) {
							dummyName = storedKey;
						}
						if (dummyName == null) {
							dummyName = it.getString(R.string.not_yet_available_parens);
							j.e(dummyName, "getString(R.string.not_yet_available_parens)");
						}

						String subtitle = dummyName;
						j.f(subtitle, "subtitle");

						TextView subtitleView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_subtitle);
						j.e(subtitleView, "contentView.sheet_subtitle");
						subtitleView.setText(subtitle);

						// The notes are separated by blank lines, e.g. note1 + "\n\n" + note2 +
						// "\n\n" + note3.
						String changes = SignInActivity.this.getString(R.string.label_sync_key_note1)
								+ "\n\n" + SignInActivity.this.getString(R.string.label_sync_key_note2)
								+ "\n\n" + SignInActivity.this.getString(R.string.label_sync_key_note3);
						j.e(changes, "StringBuilder().apply {\n\u2026e3))\n        }.toString()");
						j.f(changes, "message");

						TextView contentView = (TextView) messageBuilder.changelogView.findViewById(R.id.sheet_content);
						j.e(contentView, "contentView.sheet_content");
						contentView.setText(changes);

						messageBuilder.show();
						break;
					} else {
						j.l("firebaseAnalytics");
						throw null;
					}
				}
				default:
					break;
			}
			return m.a;
		}
	}

	public final l<View, m> clickListener = new ClickLambda();

	// Rethrows a checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked exception escapes
		// undeclared. The return type lets callers write "throw".
		throw (T) thrown;
	}

	/**
	 * Shows the sign-in button and hides the sign-out, sync key and note views. The avatar resets
	 * to the default icon, while account_label keeps its text.
	 */
	public final void showSignedOut() {
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		j.e(button_signin_google, "button_signin_google");
		button_signin_google.setVisibility(View.VISIBLE);

		Button button_signout = (Button)findCachedView(R.id.button_signout);
		j.e(button_signout, "button_signout");
		button_signout.setVisibility(View.GONE);

		Button button_synccode = (Button)findCachedView(R.id.button_synccode);
		j.e(button_synccode, "button_synccode");
		button_synccode.setVisibility(View.GONE);

		TextView text_sync_note = (TextView)findCachedView(R.id.text_sync_note);
		j.e(text_sync_note, "text_sync_note");
		text_sync_note.setVisibility(View.GONE);

		CircularImageButton circularImageButton = (CircularImageButton)findCachedView(
				R.id.account_image);
		Resources resources = getResources();
		j.e(resources, "resources");
		circularImageButton.setImageDrawable(
				CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.ic_user_account,
						null, 2));
	}

	/**
	 * The inverse of showSignedOut, plus the account label and avatar.
	 */
	public final void showSignedIn(GoogleSignInAccount account) {
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		j.e(button_signin_google, "button_signin_google");
		button_signin_google.setVisibility(View.GONE);

		Button button_signout = (Button)findCachedView(R.id.button_signout);
		j.e(button_signout, "button_signout");
		button_signout.setVisibility(View.VISIBLE);

		Button button_synccode = (Button)findCachedView(R.id.button_synccode);
		j.e(button_synccode, "button_synccode");
		button_synccode.setVisibility(View.VISIBLE);

		TextView text_sync_note = (TextView)findCachedView(R.id.text_sync_note);
		j.e(text_sync_note, "text_sync_note");
		text_sync_note.setVisibility(View.VISIBLE);

		((TextView)findCachedView(R.id.account_label)).setText(account.i);

		j.f(this, "context");
		Bitmap bitmap = null;
		// A photo cached at <dataDir>/acctphoto.jpg is shown at once. If that file is missing or
		// undecodable, the avatar is left unchanged.
		File localThumb = new File(h.b.b.a.a.p(new StringBuilder(),
				getApplicationInfo().dataDir, "/acctphoto.jpg"));
		if ((localThumb.exists() ? localThumb : null) != null) {
			bitmap = BitmapFactory.decodeFile(
					h.b.b.a.a.p(new StringBuilder(), getApplicationInfo().dataDir,
							"/acctphoto.jpg"));
		}
		if (bitmap != null) {
			((CircularImageButton)findCachedView(R.id.account_image))
					.setImageBitmap(bitmap);
		}
		Uri photoUrl = account.k;
		// Without a photo URL, any earlier cached photo stays on screen.
		if (photoUrl != null) {
			// Caches the downloaded account photo and shows it
			final class AccountPhotoCallback extends k implements l {

				AccountPhotoCallback() {
					super(1);
				}

				@Override
				public Object m(Object o) {
					Bitmap bitmap = (Bitmap) o;
					// A null bitmap from a failed load leaves the current image in place.
					if (bitmap != null) {
						SignInActivity ctx = SignInActivity.this;
						j.f(ctx, "context");
						j.f(bitmap, "bitmap");
						String localThumb = h.b.b.a.a.p(new StringBuilder(),
								ctx.getApplicationInfo().dataDir, "/acctphoto.jpg");
						try {
							// Overwrites the cache as JPEG at quality 95, so the next showSignedIn
							// shows this photo before downloading.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 95, new FileOutputStream(localThumb));
						} catch (FileNotFoundException e) {
							// The checked exception is rethrown as-is out of the callback.
							throw SignInActivity.<RuntimeException>rethrow(e);
						}
						((CircularImageButton)SignInActivity.this.findCachedView(R.id.account_image))
								.setImageBitmap(bitmap);
					}
					return m.a;
				}
			}
			new BitmapLoadTask(new AccountPhotoCallback()).execute(new Uri[]{photoUrl});
		}
	}

	/**
	 * Lookups are cached by id. A null result is stored, but it reads back as null, so missing
	 * views are looked up again on every call.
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
		j.e(progress, "progress");
		// The progress bar is shown before the request code is checked, so any result makes it
		// visible.
		progress.setVisibility(View.VISIBLE);
		if (request != 4) {
			return;
		}
		try {
			GoogleSignInAccount account = (GoogleSignInAccount) h.c.b.b.a.w.a.a(intent)
					.l(h.c.b.b.d.j.b.class);
			// With an account, SignInCompleteListener takes over the UI. A null account or an
			// exception hides the progress bar and shows the failure text.
			if (account != null) {
				GoogleAuthCredential credential = new GoogleAuthCredential(account.h_3, null);
				FirebaseAuth firebaseAuth = this.auth;
				if (firebaseAuth != null) {
					firebaseAuth.b(credential).c(this, new SignInCompleteListener<>(this, account));
					return;
				}
				j.l("auth");
				throw null;
			}
			ProgressBar progress2 = (ProgressBar) findCachedView(R.id.progress);
			j.e(progress2, "progress");
			progress2.setVisibility(View.GONE);
			TextView accountLabel = (TextView)findCachedView(R.id.account_label);
			j.e(accountLabel, "account_label");
			accountLabel.setText(getString(R.string.sign_in_failed));
		} catch (h.c.b.b.d.j.b e) {
			ProgressBar progress3 = (ProgressBar) findCachedView(R.id.progress);
			j.e(progress3, "progress");
			progress3.setVisibility(View.GONE);
			TextView accountLabel2 = (TextView)findCachedView(R.id.account_label);
			j.e(accountLabel2, "account_label");
			accountLabel2.setText(getString(R.string.sign_in_failed));
			int code = e.f.l;
			j.f("SignInActivity", "tag");
		}
	}

	/**
	 * Order matters: auth, the sign-in client and analytics are set before the click listeners,
	 * whose branches throw when these fields are null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		FirebaseAuth init = FirebaseAuth.getInstance();
		j.e(init, "FirebaseAuth.getInstance()");
		this.auth = init;
		GoogleSignInOptions result = signInOptions.invoke();
		Objects.requireNonNull(result, "null reference");
		h.c.b.b.b.a.e.a init2 = new h.c.b.b.b.a.e.a(this, result);
		j.e(init2, "GoogleSignIn.getClient(this, signInOptions())");
		this.signInClient = init2;
		FirebaseAnalytics result2 = FirebaseAnalytics.getInstance(this);
		j.e(result2, "FirebaseAnalytics.getInstance(this)");
		this.firebaseAnalytics = result2;

		boolean nightMode;
		Resources resources = getResources();
		j.e(resources, "resources");
		// Masks the night bits (0x30) and compares them with "night yes" (0x20). For example,
		// uiMode 0x21 & 0x30 = 0x20 gives night.
		if ((resources.getConfiguration().uiMode & 48) == 32) {
			nightMode = true;
		} else {
			nightMode = false;
		}
		SignInButton button_signin_google = (SignInButton) findCachedView(R.id.button_signin_google);
		// Dark button scheme in night mode, light otherwise
		button_signin_google.setColorScheme(nightMode ? 0 : 1);
		SignInButton button_signin_google2 = (SignInButton) findCachedView(R.id.button_signin_google);
		l<View, m> cVar = clickListener;
		// clickListener is final and non-null, so an adapter is always attached.
		button_signin_google2.setOnClickListener((View.OnClickListener)(cVar != null ? new
				ViewClickAdapter(
				cVar) : cVar));

		Button button_privacypolicy = (Button) findCachedView(R.id.button_privacypolicy);
		l<View, m> cVar2 = clickListener;
		button_privacypolicy.setOnClickListener((View.OnClickListener)(cVar2 != null ? new
				ViewClickAdapter(
				cVar2) : cVar2));

		Button button_synccode = (Button) findCachedView(R.id.button_synccode);
		l<View, m> cVar3 = clickListener;
		button_synccode.setOnClickListener((View.OnClickListener)(cVar3 != null ? new
				ViewClickAdapter(
				cVar3) : cVar3));

		Button button_signout = (Button) findCachedView(R.id.button_signout);
		l<View, m> cVar4 = clickListener;
		button_signout.setOnClickListener((View.OnClickListener)(cVar4 != null ? new
				ViewClickAdapter(
				cVar4) : cVar4));
	}

	@Override
	public void onStart() {
		super.onStart();
		FirebaseAuth firebaseAuth = this.auth;
		if (firebaseAuth == null) {
			j.l("auth");
			throw null;
		} else if ((firebaseAuth.f != null)) {
			GoogleSignInAccount account;
			h.c.b.b.b.a.e.c.m lastSignIn = h.c.b.b.b.a.e.c.m.b(this);
			synchronized (lastSignIn) {
				account = lastSignIn.c;
			}
			if (account != null) {
				j.e(account, "googleAccount");
				showSignedIn(account);
			}
		} else {
			showSignedOut();
		}
	}

	@Override
	public void onStop() {
		// Cancels any sign-out dialog so it does not outlive the stop. The field keeps its
		// reference.
		Dialog signOutDialog2 = this.signOutDialog;
		if (signOutDialog2 != null) {
			signOutDialog2.cancel();
		}
		super.onStop();
	}
}
