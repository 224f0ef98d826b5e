/*
 * Robolectric tests that start MainActivity and check the countdown text, the static
 * MainActivity.currentSSW, the week-info dialog or toast, the dialog opened from a notification
 * intent, and the alert shown when there is no network connection. The due date is stored under
 * "BABYBIRTHDATE" before the activity is built, so the activity reads it during setup(). The
 * static helpers saveDueDateInDays and latestDialogMessage are shared with SettingsActivityTest
 * and WeekNotificationTest.
 */
package com.elvozo.babycounter.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.elvozo.babycounter.DroidPrefs;
import com.elvozo.babycounter.Handler.SharedPreferenceHelper;
import com.elvozo.babycounter.POJO.AlarmPOJO;
import com.elvozo.babycounter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The application whose shared preferences both the helpers and the activity under test read
     * and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves the due date in so many days as the settings do ("d.M.yyyy"). */
    public static void saveDueDateInDays(Context context, int days)
    {
        // Today plus the given days; adding to DAY_OF_YEAR rolls over into the next month or year
        // as needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        // Calendar months are zero-based, hence the + 1, and no zero padding is added, so 5 March
        // 2099 is stored as "5.3.2099".
        SharedPreferenceHelper.setSharedPreferenceString(context, "BABYBIRTHDATE",
                c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR));
    }

    private static String countdown(MainActivity activity)
    {
        return ((TextView) activity.findViewById(R.id.textViewCountdown)).getText().toString();
    }

    static String latestDialogMessage()
    {
        // Takes the most recently shown dialog and casts it to AlertDialog, so it fails if that
        // dialog is of another type or if no dialog was shown.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void countdownShowsSavedDueDateAndRefreshesEverySecond()
    {
        // 71 Tage: 2 Monate (28 Tage), 2 Wochen und ein Rest; 10 volle Wochen -> 30. SSW
        saveDueDateInDays(app, 71);
        // setup() takes the activity through create, start and resume, so the countdown has
        // already been computed from the saved date.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The actual countdown is passed as the failure message, so a failing run prints what was
        // shown.
        assertTrue(countdown(activity), countdown(activity).startsWith("2 Monate, 2 Wochen, "));
        assertTrue(countdown(activity), countdown(activity).endsWith("8. Schwangerschaftsmonat, 30. SSW"));
        assertEquals(30, MainActivity.currentSSW);

        // Moving the due date 28 days later makes the baby four weeks younger, so the expected
        // week drops from 30 to 26 and the month from 8 to 7.
        saveDueDateInDays(app, 71 + 28);
        // Advancing the main looper by one second lets the periodic refresh run and re-read the
        // changed preference; without it the text would still show week 30.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(countdown(activity), countdown(activity).endsWith("7. Schwangerschaftsmonat, 26. SSW"));
        assertEquals(26, MainActivity.currentSSW);
    }

    @Test
    public void countdownStaysEmptyWithoutDueDate()
    {
        // A non-zero start value, so the assertion below proves the activity sets the week to 0
        // instead of just leaving a default.
        MainActivity.currentSSW = 12;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Robolectric gives each test fresh preferences, so no due date is stored here and the
        // countdown stays empty.
        assertEquals("", countdown(activity));
        assertEquals(0, MainActivity.currentSSW);
    }

    @Test
    public void weekInfoButtonShowsCurrentWeekWithSizeAndWeight()
    {
        saveDueDateInDays(app, 71);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnSSWInfo).performClick();
        // The click may post work to the main looper, so it is drained before the dialog is looked
        // up.
        ShadowLooper.idleMainLooper();

        String message = latestDialogMessage();
        // With a due date 71 days ahead the dialog belongs to week 30, and by default size and
        // weight are shown in centimetres and grams.
        assertTrue(message, message.startsWith(app.getString(R.string.ssw30_pregnancyWeekInfo)));
        assertTrue(message, message.contains("39.9 Zentimeter (Scheitel-Fersen-Länge)"));
        assertTrue(message, message.contains("1319 Gramm"));
    }

    @Test
    public void weekInfoButtonWithoutDueDateShowsHint()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No looper idling is needed here, since the hint is checked as the latest toast right
        // after the click.
        activity.findViewById(R.id.btnSSWInfo).performClick();

        assertEquals(app.getString(R.string.infoText_IsEmpty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationTapShowsThatWeekAndMarksItShown()
    {
        // The same extra that the notification's tap intent carries in WeekNotificationTest, so
        // this imitates opening the app from a week notification.
        Intent intent = new Intent(app, MainActivity.class).putExtra("WeekOfPregnancyInt", 12);
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        String message = latestDialogMessage();
        assertTrue(message, message.startsWith(app.getString(R.string.ssw12_pregnancyWeekInfo)));
        // For week 12 the size is labelled as crown-rump length, unlike the crown-heel length of
        // week 30.
        assertTrue(message, message.contains("5.4 Zentimeter (Scheitel-Steiß-Länge)"));
        // Showing the dialog must also mark week 12 as shown in the AlarmPOJO stored under
        // "Alarm12".
        assertTrue(DroidPrefs.get(app, "Alarm12", AlarmPOJO.class).getInfoTextShown());
    }

    @Test
    public void offlineStartShowsConnectionAlertLeadingToWirelessSettings()
    {
        // A null active network makes the device appear offline when the activity starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The alert is a DialogFragment registered under the tag "ConnectionAlert", so it is
        // looked up through the fragment manager.
        DialogFragment alert = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ConnectionAlert");
        ((AlertDialog) alert.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The positive button must start the system wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
