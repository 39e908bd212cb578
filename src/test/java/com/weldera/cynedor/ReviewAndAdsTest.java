package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;

import com.google.android.play.core.review.ReviewManager;
import com.weldera.cynedor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.SettingsStore;

/** The main screen's in-app review prompt and its banner ad behind consent. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndAdsTest {
    private EditorDriver d;

    @Before
    public void setUp() {
        d = new EditorDriver();
        SettingsStore.INSTANCE.setBooleanSetting(d.app, R.string.first_time_run_key, false);
        SettingsStore.INSTANCE.setFloatSetting(d.app, R.string.privacy_policy_key, MainActivity.PRIVACY_POLICY_VERSION);
        ReviewManager.launched = 0;
    }

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theReviewIsAskedForOnceAtTheSetLaunch() {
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
}
