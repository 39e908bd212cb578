/*
 * Builds a settings screen from an activity and a nested preference fragment. The activity
 * inflates its layout and then runs a toolbar routine that installs the toolbar as the action bar,
 * with an up arrow and a settings title, using a per-id view cache. The fragment inflates the
 * preference XML and fetches an analytics instance. It then runs one setup function per
 * preference: each looks its preference up by a string-resource key and attaches a click or change
 * listener that holds a small owner object pointing back at the fragment. Once the activity
 * exists, the fragment builds a user-messaging manager whose initialization callback runs consent
 * setup, and on stop it dismisses any sheet or dialog still showing.
 */
package com.weldera.cynedor.settings.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.weldera.cynedor.BaseAppCompatActivity;
import com.weldera.cynedor.R;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.ConsentRequiredCallback;
import app.ads.UserMessagingManager;
import app.settings.listeners.ChangelogBottomSheet;
import app.settings.listeners.ChangelogPreferenceListener;
import app.settings.listeners.ConsentStateHandler;
import app.settings.listeners.EmailPreferenceListener;
import app.settings.listeners.HideAdConsentAction;
import app.settings.listeners.LicensesBottomSheet;
import app.settings.listeners.LicensesPreferenceListener;
import app.settings.listeners.MarketRatePreferenceListener;
import app.settings.listeners.PrivacyPolicyPreferenceListener;
import app.settings.listeners.RestartAppChangeListener;
import app.settings.listeners.RestartNoticeChangeListener;
import app.settings.listeners.RestoreWelcomePreferenceListener;
import app.settings.listeners.UserMessagingPreferenceListener;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPreferencesActivity extends BaseAppCompatActivity {

    /**
     * Lazily created map from view id to the view found for it. findCachedViewById fills it and
     * nothing in this class clears it, so a found view is looked up only once per activity
     * instance.
     */
    public HashMap viewCache;

    /**
     * Run from onCreate only after setContentView, because it looks up toolbar views that exist
     * only once the layout is inflated.
     */
    public final Function0<Unit> toolbarSetup = new ToolbarSetup();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appprefs);
        toolbarSetup.invoke();
    }

    /**
     * Checks the cache first and falls back to findViewById on a miss. A null result is also
     * stored, but a stored null reads back as a miss, so an id with no view is searched again on
     * every call.
     */
    public View findCachedViewById(int i) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The Function0 fields are built once in the constructor and run from lifecycle callbacks. The
     * fields act, firebaseAnalytics and userMessaging stay null until onActivityCreated or
     * onCreatePreferences assigns them.
     */
    public static final class Fragment extends PreferenceFragmentCompat {
        public Activity act;
        public FirebaseAnalytics firebaseAnalytics;
        public UserMessagingManager userMessaging;
        /**
         * Nothing in this class assigns these three; they are only read by the dismiss actions
         * that onStop runs.
         */
        public Dialog dialog;
        public LicensesBottomSheet licensesSheet;
        public ChangelogBottomSheet changelogSheet;
        public final Function0<Unit> consentSetup = new ConsentSetup();
        /**
         * Dismisses whichever of the licenses and changelog sheets is showing; see
         * DismissConsentDialogAction.
         */
        public final Function0<ChangelogBottomSheet> dismissConsentDialog;
        public final Function0<Dialog> dismissDialog = new DismissDialogAction();

        /**
         * Each setup function finds its preference by key, attaches a listener, and returns the
         * preference, or null when the key is absent from the installed screen.
         */
        public final Function0<Preference> privacyPolicyPreference;
        public final Function0<Preference> changelogPreference;
        public final Function0<Preference> licensesPreference;
        public final Function0<ListPreference> fontFacePreference;
        public final Function0<Preference> emailPreference;
        public final Function0<String> debugInfoProvider;
        public final Function0<Preference> adConsentPreference;
        public final Function0<Preference> restoreWelcomeNotePreference;
        public final Function0<ListPreference> fontScalePreference;
        public final Function0<Preference> versionPreference;
        public final Function0<ListPreference> themePreference;
        public final Function0<Preference> removePinsPreference;
        public final Function0<Preference> ratePreference;

        /**
         * What a preference listener keeps to reach this fragment (its owner). Each listener names
         * its own kind below; all of them hold this fragment.
         */
        public class PreferenceOwner {
            /**
             * Holds a reference to the enclosing fragment rather than copies of its fields, so a
             * listener sees fields such as firebaseAnalytics once they are assigned.
             */
            public final Fragment owner = Fragment.this;
        }

        public final class AboutPreferenceFragment extends PreferenceOwner {
        }

        public final class ChangelogPreferenceFragment extends PreferenceOwner {
        }

        public final class ConsentPreferenceFragment extends PreferenceOwner {
        }

        public final class EmailPreferenceFragment extends PreferenceOwner {
        }

        public final class LicensesPreferenceFragment extends PreferenceOwner {
        }

        public final class PrivacyPreferenceFragment extends PreferenceOwner {
        }

        public final class RatePreferenceFragment extends PreferenceOwner {
        }

        public final class RestartPreferenceFragment extends PreferenceOwner {
        }

        public final class RestorePreferenceFragment extends PreferenceOwner {
        }

        public final class ThemePreferenceFragment extends PreferenceOwner {
        }

        /**
         * Builds a consent-state handler around a hide action. If the manager's consent info is
         * not yet updated, it initializes the manager and passes the handler on with it. Otherwise
         * it calls the handler directly with whether the current status is REQUIRED or OBTAINED.
         */
        public final class ConsentSetup extends Lambda implements Function0 {

            public ConsentSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                HideAdConsentAction hideAction = new HideAdConsentAction(new AboutPreferenceFragment());

                // userMessaging is assigned in onActivityCreated, so running this any earlier
                // throws instead of continuing.
                UserMessagingManager manager = Fragment.this.userMessaging;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userMessaging");
                    throw null;
                }

                ConsentStateHandler consentStateHandler = new ConsentStateHandler(hideAction);
                Intrinsics.checkNotNullParameter(consentStateHandler, "callback");

                // Before the first consent update the handler is not called here; it is handed,
                // together with the manager, to a ConsentRequiredCallback.
                if (!manager.consentInfoUpdated) {
                    manager.initialize(false, new ConsentRequiredCallback(manager, consentStateHandler));
                } else {
                    // For example, a status of OBTAINED gives the handler true, while NOT_REQUIRED
                    // or UNKNOWN gives it false.
                    List<Integer> consentFormStatuses = CollectionsKt.listOf(ConsentInformation.ConsentStatus.REQUIRED, ConsentInformation.ConsentStatus.OBTAINED);
                    ConsentInformation consentInformation = manager.consentInformation;
                    Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
                    consentStateHandler.invoke(consentFormStatuses.contains(consentInformation.getConsentStatus()));
                }

                return Unit.INSTANCE;
            }
        }

        /**
         * Passed to the first initialize call in onActivityCreated. It ignores the
         * ConsentInformation it receives and simply reruns consentSetup.
         */
        public final class ConsentCallback extends Lambda implements Function1 {

            public ConsentCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object result) {
                ConsentInformation consentInfo = (ConsentInformation) result;
                Fragment.this.consentSetup.invoke();
                return Unit.INSTANCE;
            }
        }

        /**
         * Clicks on the ad-consent preference go to a UserMessagingPreferenceListener that holds a
         * ConsentPreferenceFragment owner.
         */
        public final class AdConsentPreferenceSetup extends Lambda implements Function0 {

            public AdConsentPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                // findPreference returns null when the key is not on the current screen. In that
                // case no listener is attached and null is returned, and the other setup functions
                // follow the same pattern.
                Preference preference = fragment.findPreference(fragment.getString(R.string.adconsent_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new UserMessagingPreferenceListener(new ConsentPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * The changelog listener receives both the preference itself and its owner.
         */
        public final class ChangelogPreferenceSetup extends Lambda implements Function0 {

            public ChangelogPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.changelog_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new ChangelogPreferenceListener(preference, new ChangelogPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Builds a one-line label from a bracketed package name, the localized app name and a
         * fixed version string.
         */
        public final class DebugInfoProvider extends Lambda implements Function0 {

            public DebugInfoProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Example result: "[com.weldera.cynedor] " + app_name + " 0.12.5". The same
                // version literal appears in VersionPreferenceSetup, so change both together.
                return new StringBuilder("[com.weldera.cynedor] ").append(Fragment.this.getString(R.string.app_name)).append(" 0.12.5").toString();
            }
        }

        /**
         * Dismisses each of the licenses and changelog sheets that exists and is showing, and
         * leaves a null or hidden sheet alone. Only a dismissed changelog sheet is returned, so
         * the result is null when only the licenses sheet closed.
         */
        public final class DismissConsentDialogAction extends Lambda implements Function0 {

            public DismissConsentDialogAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                LicensesBottomSheet licensesSheet = Fragment.this.licensesSheet;
                ChangelogBottomSheet result = null;
                if (licensesSheet != null) {
                    // Clearing the local variable rather than the field skips a hidden sheet, but
                    // the field still references it.
                    if (!licensesSheet.isShowing()) {
                        licensesSheet = null;
                    }
                    if (licensesSheet != null) {
                        licensesSheet.dismiss();
                    }
                }
                ChangelogBottomSheet changelogSheet = Fragment.this.changelogSheet;
                if (changelogSheet != null) {
                    if (!changelogSheet.isShowing()) {
                        changelogSheet = null;
                    }
                    if (changelogSheet != null) {
                        changelogSheet.dismiss();
                        result = changelogSheet;
                    }
                }
                return result;
            }
        }

        /**
         * Dismisses the dialog only if it is showing and returns it, otherwise returns null. The
         * field keeps its reference either way.
         */
        public final class DismissDialogAction extends Lambda implements Function0 {

            public DismissDialogAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                Dialog currentDialog = Fragment.this.dialog;
                Dialog result = null;
                if (currentDialog != null) {
                    if (!currentDialog.isShowing()) {
                        currentDialog = null;
                    }
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        result = currentDialog;
                    }
                }
                return result;
            }
        }

        /**
         * Clicks on the email preference go to an EmailPreferenceListener that receives only its
         * owner.
         */
        public final class EmailPreferenceSetup extends Lambda implements Function0 {

            public EmailPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.email_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new EmailPreferenceListener(new EmailPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Font face and font scale both use RestartNoticeChangeListener with a
         * ThemePreferenceFragment owner, while the theme list uses RestartAppChangeListener.
         */
        public final class FontFacePreferenceSetup extends Lambda implements Function0 {

            public FontFacePreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                // The cast throws ClassCastException if the XML declares this key as something
                // other than a ListPreference.
                ListPreference preference = (ListPreference) fragment.findPreference(fragment.getString(R.string.fontface_key));
                if (preference != null) {
                    preference.setOnPreferenceChangeListener(new RestartNoticeChangeListener(preference, new ThemePreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        public final class FontScalePreferenceSetup extends Lambda implements Function0 {

            public FontScalePreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                // Uses the same listener kind and owner kind as the font face setup, keyed by
                // fontscale_key instead.
                ListPreference preference = (ListPreference) fragment.findPreference(fragment.getString(R.string.fontscale_key));
                if (preference != null) {
                    preference.setOnPreferenceChangeListener(new RestartNoticeChangeListener(preference, new ThemePreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        public final class LicensesPreferenceSetup extends Lambda implements Function0 {

            public LicensesPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.licenses_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new LicensesPreferenceListener(preference, new LicensesPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Inflates R.xml.appprefs_screen, optionally narrows it to the nested screen named by
         * rootKey, and installs it. The setup functions run last because findPreference searches
         * the installed screen.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceManager preferenceManager = getPreferenceManager();
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            // Inflate the preference hierarchy from XML and attach it to the manager
            Context ctx = getContext();
            PreferenceScreen preferenceScreen = preferenceManager.inflateFromResource(ctx, R.xml.appprefs_screen, null);
            Preference screen = preferenceScreen;
            // For example, a rootKey that names a plain preference, or that matches nothing (null
            // fails instanceof), throws IllegalArgumentException.
            if (rootKey != null) {
                screen = preferenceScreen.findPreference(rootKey);
                if (!(screen instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }

            PreferenceScreen rootScreen = (PreferenceScreen) screen;
            // The screen is only swapped when it differs from the current one.
            setPreferenceScreen(rootScreen);

            // Without a context, firebaseAnalytics stays null and getFirebaseAnalytics would
            // throw.
            Context context = getContext();
            if (context != null) {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(ctx)");
                this.firebaseAnalytics = instance;
            }

            // Each call only touches the preference under its own key, so their relative order
            // does not matter. debugInfoProvider is not among them.
            this.versionPreference.invoke();
            this.emailPreference.invoke();
            this.ratePreference.invoke();
            this.licensesPreference.invoke();
            this.changelogPreference.invoke();
            this.adConsentPreference.invoke();
            this.privacyPolicyPreference.invoke();
            this.themePreference.invoke();
            this.fontScalePreference.invoke();
            this.fontFacePreference.invoke();
            this.removePinsPreference.invoke();
            this.restoreWelcomeNotePreference.invoke();
        }

        /**
         * Stores the host activity, builds a UserMessagingManager for it, and initializes the
         * manager with ConsentCallback. That callback runs consentSetup, which needs userMessaging
         * to be already set.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            this.act = activity;
            super.onActivityCreated(savedInstanceState);
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("act");
                throw null;
            }
            // A fresh manager is created on every call, replacing any earlier one.
            UserMessagingManager userMessagingManager = new UserMessagingManager(activity);
            this.userMessaging = userMessagingManager;
            if (userMessagingManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userMessaging");
                throw null;
            }
            userMessagingManager.initialize(false, new Fragment.ConsentCallback());
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        /**
         * Sheets and the dialog are dismissed before super.onStop, so none is left showing once
         * the fragment stops.
         */
        @Override
        public void onStop() {
            this.dismissConsentDialog.invoke();
            this.dismissDialog.invoke();
            super.onStop();
        }

        /**
         * Static accessor that throws UninitializedPropertyAccessException instead of returning
         * null when firebaseAnalytics was never set.
         */
        public static final FirebaseAnalytics getFirebaseAnalytics(Fragment fragment) {
            FirebaseAnalytics firebaseAnalytics = fragment.firebaseAnalytics;
            if (firebaseAnalytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            return firebaseAnalytics;
        }

        /**
         * Builds each setup function once. They are inner classes bound to this instance, except
         * RemovePinsPreferenceSetup, which is top-level and receives the fragment explicitly.
         */
        public Fragment() {
            this.dismissConsentDialog = new DismissConsentDialogAction();
            this.versionPreference = new VersionPreferenceSetup();
            this.debugInfoProvider = new DebugInfoProvider();
            this.emailPreference = new EmailPreferenceSetup();
            this.ratePreference = new RatePreferenceSetup();
            this.licensesPreference = new LicensesPreferenceSetup();
            this.changelogPreference = new ChangelogPreferenceSetup();
            this.adConsentPreference = new AdConsentPreferenceSetup();
            this.privacyPolicyPreference = new PrivacyPolicyPreferenceSetup();
            this.themePreference = new ThemePreferenceSetup();
            this.fontScalePreference = new FontScalePreferenceSetup();
            this.fontFacePreference = new FontFacePreferenceSetup();
            this.removePinsPreference = new RemovePinsPreferenceSetup(this);
            this.restoreWelcomeNotePreference = new RestoreWelcomeNotePreferenceSetup();
        }

        /**
         * A theme change goes to a RestartAppChangeListener that holds the preference and a
         * RestartPreferenceFragment owner.
         */
        public final class ThemePreferenceSetup extends Lambda implements Function0 {

            public ThemePreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                ListPreference preference = (ListPreference) fragment.findPreference(fragment.getString(R.string.theme_key));
                if (preference != null) {
                    preference.setOnPreferenceChangeListener(new RestartAppChangeListener(preference, new RestartPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Clicks on the rate preference go to a MarketRatePreferenceListener that holds the
         * preference and its owner.
         */
        public final class RatePreferenceSetup extends Lambda implements Function0 {

            public RatePreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.rateapp_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new MarketRatePreferenceListener(preference, new RatePreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Clicks on the privacy-policy preference go to a PrivacyPolicyPreferenceListener that
         * receives only its owner.
         */
        public final class PrivacyPolicyPreferenceSetup extends Lambda implements Function0 {

            public PrivacyPolicyPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.privacy_policy_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new PrivacyPolicyPreferenceListener(new PrivacyPreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Clicks on the restore-welcome-note preference go to a RestoreWelcomePreferenceListener
         * that holds the preference and its owner.
         */
        public final class RestoreWelcomeNotePreferenceSetup extends Lambda implements Function0 {

            public RestoreWelcomeNotePreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = Fragment.this;
                Preference preference = fragment.findPreference(fragment.getString(R.string.restore_welcome_note_key));
                if (preference != null) {
                    preference.setOnPreferenceClickListener(new RestoreWelcomePreferenceListener(preference, new RestorePreferenceFragment()));
                } else {
                    preference = null;
                }
                return preference;
            }
        }

        /**
         * Attaches no listener. It titles the preference with the localized version label plus a
         * fixed version, for example "Version 0.12.5" when the label is "Version", and clears the
         * summary. Keep the literal in step with DebugInfoProvider.
         */
        public final class VersionPreferenceSetup extends Lambda implements Function0 {

            public VersionPreferenceSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Preference preference = Fragment.this.findPreference(Fragment.this.getString(R.string.version_key));
                if (preference != null) {
                    preference.setTitle(Fragment.this.getString(R.string.version) + " 0.12.5");
                    preference.setSummary("");
                }
                return preference;
            }
        }
    }

    /**
     * Both views come through findCachedViewById. The up arrow is enabled only when
     * setSupportActionBar leaves an action bar in place.
     */
    public final class ToolbarSetup extends Lambda implements Function0 {

        public ToolbarSetup() {
            super(0);
        }

        @Override
        public Object invoke() {
            AppPreferencesActivity activity = AppPreferencesActivity.this;
            activity.setSupportActionBar((Toolbar) activity.findCachedViewById(R.id.toolbar));
            ActionBar actionBar = AppPreferencesActivity.this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            TextView actionBarTitle = (TextView) AppPreferencesActivity.this.findCachedViewById(R.id.action_bar_title);
            // Fails at once with a message naming action_bar_title if the layout has no such view,
            // instead of failing inside setText.
            Intrinsics.checkNotNullExpressionValue(actionBarTitle, "action_bar_title");
            actionBarTitle.setText(AppPreferencesActivity.this.getString(R.string.settings));
            return Unit.INSTANCE;
        }
    }

    /**
     * Has no members; the constructor ignores its marker argument.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final AppPreferencesActivity.Companion Companion = new AppPreferencesActivity.Companion(null);
}
