/*
 * Robolectric tests for reminders built from the timestamps in notes, and for the settings screen.
 * Reminders are driven through NotificationScheduler, the boot receiver and AppService. Alarms are
 * read back from the shadow AlarmManager and fired by hand through AlarmReceiver, so a test can
 * follow a timestamp from parse to alarm to notification to the intent that opens the note. The
 * settings tests build AppPreferencesActivity and change preferences the way the UI would, then
 * check that the stored values reach the editor and the app theme. Consent status is a static
 * field on UserMessagingPlatform, so @After puts it back for the next test.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.weldera.cynedor.notifications.AlarmReceiver;
import com.weldera.cynedor.settings.view.AppPreferencesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.notify.NotificationScheduler;
import app.prefs.SettingsStore;

/** Reminders for the notes' timestamps, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class RemindersSettingsTest {
    private EditorDriver d;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        d = new EditorDriver();
        // All scheduling in these tests goes through this one AlarmManager, whose shadow records
        // every alarm set or cancelled.
        alarms = (AlarmManager) d.app.getSystemService(Context.ALARM_SERVICE);
    }

    @After
    public void consentAsDefault() {
        // The field is static and survives across tests in the same JVM, so without this reset a
        // test that sets REQUIRED would change the next test's settings screen and banner.
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    /**
     * Locale.ENGLISH keeps the day-name token in the same form as the note's own text, such as
     * Sun, whatever the host's locale.
     */
    private static String stamp(Calendar time, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(time.getTime());
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the result equals an alarm set for that
        // exact minute; month - 1 converts to Calendar's months, which count from zero.
        time.clear();
        time.set(year, month - 1, day, hour, minute);
        return time;
    }

    private List<Long> armed() {
        List<Long> times = new ArrayList<>();
        // Only trigger times are kept, sorted ascending, so assertions compare times without
        // caring which alarm was set first.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        times.sort(null);
        return times;
    }

    /** Delivers the alarm armed for the time, as the system does: the alarm goes and its broadcast arrives. */
    private void fire(long time) {
        // Iterates over a copy because cancel removes the alarm from the shadow's list. Cancelling
        // before delivery means armed() afterwards shows only what the receiver set again.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            if (alarm.triggerAtTime == time) {
                alarms.cancel(alarm.operation);
                new AlarmReceiver().onReceive(d.app, shadowOf(alarm.operation).getSavedIntent());
            }
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aTimestampWithATimeRingsAndItsNotificationOpensTheNote() {
        d.note("Plans", "* TODO Dentist\n- call <2099-12-20 Sun 09:30> back\n");
        // rescheduleAll scans every note for timestamps; the only one here has a time, so exactly
        // one alarm is set, for 09:30 on that day.
        new NotificationScheduler(d.app).rescheduleAll();
        long time = at(2099, 12, 20, 9, 30).getTimeInMillis();
        assertEquals(List.of(time), armed());

        fire(time);
        Notification notification = notifications().get(0);
        assertEquals("Plans", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dentist", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The big text joins the heading and the item line with the timestamp cut out, which
        // leaves two spaces between call and back.
        assertEquals("Dentist\ncall  back", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ListCreateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Plans", open.getStringExtra("ListName"));
        // Position 1 is the item line under the heading at position 0, so the opened editor
        // selects the line that holds the timestamp.
        assertEquals(1, open.getIntExtra("SelectPosition", -1));
        // A timestamp that does not repeat is not armed again after it fires.
        assertTrue(armed().isEmpty());
    }

    @Test
    public void aRepeatingTimestampIsArmedAgainAndADateOnlyOneAtMidnight() {
        // a daily repeat set a day and a minute ago is next due tomorrow, a minute before now
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        past.add(Calendar.MINUTE, -1);
        // Example: at 12:00 on the 10th, past is 11:59 on the 9th and next is 11:59 on the 11th.
        // Only minutes are compared below, because past keeps the seconds of now.
        Calendar next = (Calendar) past.clone();
        next.add(Calendar.DAY_OF_MONTH, 2);
        // Three items: a daily repeat in the past, a date with no time in the future, and a past
        // one-time timestamp that should be skipped, which is why only two alarms are expected.
        d.note("Plans", "- water <" + stamp(past, "yyyy-MM-dd EEE HH:mm") + " .+1d>\n- pay <2099-12-24 Thu>\n- old <2020-01-01 Wed 10:00>\n");
        new NotificationScheduler(d.app).rescheduleAll();
        List<Long> times = armed();
        assertEquals(2, times.size());
        assertEquals(stamp(next, "yyyy-MM-dd HH:mm"), stamp(calendar(times.get(0)), "yyyy-MM-dd HH:mm"));
        // A date without a time is armed at midnight at the start of that day.
        assertEquals(at(2099, 12, 24, 0, 0).getTimeInMillis(), (long) times.get(1));

        fire(times.get(0));
        assertEquals(1, notifications().size());
        // Firing the repeat posts one notification and arms it again at the same next time, so the
        // count stays at two.
        assertEquals(2, armed().size());
        assertEquals(stamp(next, "yyyy-MM-dd HH:mm"), stamp(calendar(armed().get(0)), "yyyy-MM-dd HH:mm"));
    }

    private static Calendar calendar(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time;
    }

    @Test
    public void alarmsFollowABootAndASavedNote() {
        d.note("Plans", "#+CYNEDOR_HASH: p1\n- a <2099-01-01 Thu 08:00>\n- b <2099-02-01 Sun 08:00>\n");
        // The boot broadcast alone has to set both alarms again, as after a restart.
        new BootDoneReceiver().onReceive(d.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, armed().size());

        d.open("Plans");
        // Replaces row 1's text with a plain b, removing its timestamp; leaving the editor should
        // then start AppService.
        d.select(1).setText("b");
        d.leave();
        Intent service = null;
        // Drains every started service and keeps the last AppService intent; Robolectric only
        // records started services, so the test runs onHandleIntent itself.
        for (Intent started = shadowOf(d.app).getNextStartedService(); started != null; started = shadowOf(d.app).getNextStartedService()) {
            if (AppService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        assertNotNull(service);
        Robolectric.buildService(AppService.class, service).create().get().onHandleIntent(service);
        // After the service runs, only the January alarm is left, because the February timestamp
        // was removed from the note.
        assertEquals(List.of(at(2099, 1, 1, 8, 0).getTimeInMillis()), armed());
    }

    private PreferenceFragmentCompat settings() {
        AppPreferencesActivity activity = Robolectric.buildActivity(AppPreferencesActivity.class).setup().visible().get();
        // Each call builds a new visible activity, so a second call gives a screen that reads the
        // settings as they are now.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    private static void choose(ListPreference preference, String value) {
        // The value is stored only if the listener accepts it, the same order in which a
        // preference applies a user's choice.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }

    @Test
    public void aThemeChoiceAppliesThatThemeWithARestartNotice() {
        PreferenceFragmentCompat settings = settings();
        String[] themes = d.app.getResources().getStringArray(R.array.theme_values);
        choose(settings.findPreference(d.app.getString(R.string.theme_key)), themes[2]);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Changing the theme applies it at once and also shows a toast about restarting.
        assertEquals(d.app.getString(R.string.notify_restart_app), ShadowToast.getTextOfLatestToast());
        // A new settings screen, to check that a second change is applied from the stored state
        // and not only the first.
        choose(settings().findPreference(d.app.getString(R.string.theme_key)), themes[1]);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void fontFaceAndScaleReachTheScreens() {
        d.note("N", "- text\n");
        d.open("N");
        float normal = ((TextView) d.row(0).findViewById(R.id.item_text)).getTextSize();
        // The editor is destroyed so that the next open builds a new activity, which reads the
        // font settings in onCreate.
        d.controller.pause().stop().destroy();

        PreferenceFragmentCompat settings = settings();
        choose(settings.findPreference(d.app.getString(R.string.fontface_key)), "serif");
        choose(settings.findPreference(d.app.getString(R.string.fontscale_key)), "largest");
        assertEquals(d.app.getString(R.string.notify_only_restart_app), ShadowToast.getTextOfLatestToast());
        d.open("N");
        // The serif face should select the AppTheme_Serif style for the editor, and the largest
        // scale should enlarge the item text beyond the size measured before.
        assertEquals(R.style.AppTheme_Serif, (int) shadowOf(d.editor).callGetThemeResId());
        assertTrue(((TextView) d.row(0).findViewById(R.id.item_text)).getTextSize() > normal);
    }

    @Test
    public void theSwitchesAreStoredWhereTheEditorReadsThem() {
        SwitchPreferenceCompat autosave = settings().findPreference(d.app.getString(R.string.autosave_key));
        // Autosave starts checked; the click stores false under the key that the editor reads with
        // true as its default.
        assertTrue(autosave.isChecked());
        autosave.performClick();
        assertFalse(SettingsStore.getBooleanSetting(d.app, R.string.autosave_key, true));
        d.note("N", "- text\n");
        d.open("N");
        // With autosave off, the editor shows its save action in the toolbar.
        assertTrue(((Toolbar) d.editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save_list).isVisible());
    }

    @Test
    public void eachSettingsEntryDoesWhatItSays() {
        SettingsStore.setPinnedNote(d.app, "Pinned", true);
        PreferenceFragmentCompat settings = settings();
        assertEquals(d.app.getString(R.string.version) + " 0.12.5", settings.findPreference(d.app.getString(R.string.version_key)).getTitle().toString());
        Preference pins = settings.findPreference(d.app.getString(R.string.remove_pins_key));
        pins.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, SettingsStore.getPinnedNotes(d.app).size());
        pins.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SettingsStore.getPinnedNotes(d.app).isEmpty());

        // Restoring the welcome note writes the file back into the notes folder and confirms with
        // a toast.
        settings.findPreference(d.app.getString(R.string.restore_welcome_note_key)).performClick();
        assertTrue(new File(d.lists, "Welcome to Cynedor!").exists());
        assertEquals(d.app.getString(R.string.restore_welcome_note_msg), ShadowToast.getTextOfLatestToast());

        settings.findPreference(d.app.getString(R.string.changelog_key)).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Both the changelog and the licenses open in the same kind of sheet, read through its
        // sheet_content text.
        assertTrue(((TextView) sheet.findViewById(R.id.sheet_content)).getText().toString().startsWith("Version 0.12.5"));
        settings.findPreference(d.app.getString(R.string.licenses_key)).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content)).getText().toString().contains("Apache License"));

        settings.findPreference(d.app.getString(R.string.email_key)).performClick();
        // The email entry starts a chooser; the SENDTO intent it wraps is read from its
        // EXTRA_INTENT extra.
        Intent email = shadowOf(settings.requireActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        settings.findPreference(d.app.getString(R.string.rateapp_key)).performClick();
        assertEquals("market://details?id=com.weldera.cynedor", shadowOf(settings.requireActivity()).getNextStartedActivity().getDataString());
        // with no store app to take the link, the tap does nothing
        shadowOf(d.app).checkActivities(true);
        settings.findPreference(d.app.getString(R.string.rateapp_key)).performClick();
        shadowOf(d.app).checkActivities(false);
        settings.findPreference(d.app.getString(R.string.privacy_policy_key)).performClick();
        Intent policy = shadowOf(settings.requireActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
    }

    @Test
    public void theAdConsentEntryFollowsTheConsentState() {
        // Under the default NOT_REQUIRED status the consent entry is removed from the screen.
        assertNull(settings().findPreference(d.app.getString(R.string.adconsent_key)));

        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        Preference consent = settings().findPreference(d.app.getString(R.string.adconsent_key));
        assertNotNull(consent);
        // Tapping the entry shows the consent form; once it completes, the status reads OBTAINED.
        consent.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.consentStatus);
    }
}
