/*
 * Robolectric tests for two parts of MainActivity's startup: the in-app review prompt and the
 * banner ad. Both keep their state in static fields, ReviewManager.launched and
 * UserMessagingPlatform.consentStatus, so setUp and @After reset them around each test. Launch
 * counts are kept in SettingsStore and the subscriber flag in SecurePrefsHelper, which is why
 * repeated launches in one test build on one another.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.weldera.cynedor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.SettingsStore;
import h.a.a.crypto.SecurePrefsHelper;

/** The main screen's in-app review prompt and its banner ad behind consent. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndAdsTest {
    private EditorDriver d;

    @Before
    public void setUp() {
        d = new EditorDriver();
        EditorDriver.pastFirstRunAndPrompt(d.app);
        // Static counter of review flows started; reset here so each test counts only its own
        // launches.
        ReviewManager.launched = 0;
    }

    @After
    public void consentAsDefault() {
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theReviewIsAskedForOnceAtTheSetLaunch() {
        // With a threshold of N, launches 1 through N-1 only raise the stored count; launch N asks
        // for the review once, and later launches do not ask again.
        for (int i = 1; i < MainActivity.REVIEW_AFTER_LAUNCHES; i++) {
            launch();
        }
        assertEquals(0, ReviewManager.launched);
        assertEquals(MainActivity.REVIEW_AFTER_LAUNCHES - 1, SettingsStore.INSTANCE.getIntSetting(d.app, R.string.launch_count_key, 0));
        launch();
        assertEquals(1, ReviewManager.launched);
        launch();
        assertEquals(1, ReviewManager.launched);
    }

    /** The banner's last ad request, as the ad view received it (null: none). */
    private static AdRequest request(AdView banner) {
        // Reads the AdView's private request field by reflection; it stays null when loadAd was
        // never called.
        return ReflectionHelpers.getField(banner, "request");
    }

    @Test
    public void theBannerLoadsWhenConsentIsNotRequiredAndShowsAsTheListenerSays() {
        AdView banner = launch().findViewById(R.id.main_ad);
        AdRequest request = request(banner);
        // The banner loads at once under NOT_REQUIRED, and the request carries an npa extra of 1
        // for the AdMob adapter.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // the stand-in fills no ad; the listener shows the banner's place all the same
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theBannerWaitsForConsentAndIsNotShownToSubscribers() {
        // With an unknown status the activity neither loads an ad nor shows the banner.
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
        AdView banner = launch().findViewById(R.id.main_ad);
        assertNull(request(banner));
        assertEquals(View.GONE, banner.getVisibility());

        // required: the form is shown, and once consent is obtained the banner loads
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        banner = launch().findViewById(R.id.main_ad);
        // The consent form runs during the launch and leaves the status OBTAINED, after which the
        // banner is shown.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.consentStatus);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A stored complete flag marks a subscriber, and a subscriber gets neither an ad request
        // nor a visible banner.
        SecurePrefsHelper.instance.storeCompleteFlag(true, d.app);
        banner = launch().findViewById(R.id.main_ad);
        assertNull(request(banner));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
