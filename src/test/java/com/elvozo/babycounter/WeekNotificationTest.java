/*
 * Tests the week-of-pregnancy alarms: before each test a due date 71 days ahead is saved and
 * NotifyAlarmHelper schedules the alarms. scheduledAlarms reads them from the shadow AlarmManager
 * keyed by the "AlarmID" extra of each PendingIntent, and fireAlarmOfWeek sends one and collects
 * the posted notifications. The tests check the alarm times, the notification's text and tap
 * intent, skipping a week already marked shown in DroidPrefs, rescheduling after boot, and
 * NotificationService's own notification.
 */
package com.elvozo.babycounter;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elvozo.babycounter.Activity.MainActivity;
import com.elvozo.babycounter.Activity.MainActivityTest;
import com.elvozo.babycounter.POJO.AlarmPOJO;
import com.elvozo.babycounter.Service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekNotificationTest
{
    /**
     * Milliseconds in a week as a long, so (41 - week) * WEEK does not overflow: 10 weeks is
     * 6,048,000,000 ms, beyond the int range.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setWeekAlarmsForDueDateIn71Days()
    {
        // Geburtstermin in 71 Tagen: die 31. SSW beginnt morgen
        MainActivityTest.saveDueDateInDays(app, 71);
        NotifyAlarmHelper.getInstance().setWeekOfPregnancyAlarms(app);
    }

    /** The scheduled alarms by the week of pregnancy that they carry. */
    private TreeMap<Integer, ShadowAlarmManager.ScheduledAlarm> scheduledAlarms()
    {
        TreeMap<Integer, ShadowAlarmManager.ScheduledAlarm> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
        {
            // A missing extra gives key 0, and a second alarm with the same id replaces the first
            // in the map.
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("AlarmID", 0), alarm);
        }
        return alarms;
    }

    private List<Notification> fireAlarmOfWeek(int week) throws Exception
    {
        // Fails if no alarm exists for that week; sending the PendingIntent and draining the
        // looper lets its receiver post the notification.
        scheduledAlarms().get(week).operation.send();
        ShadowLooper.idleMainLooper();
        // Returns every notification posted so far in this test, not only the one from this alarm.
        return shadowOf(notificationManager).getAllNotifications();
    }

    @Test
    public void alarmsAreSetOnlyForComingWeekStarts()
    {
        Calendar dueDate = Calendar.getInstance();
        dueDate.add(Calendar.DAY_OF_YEAR, 71);
        dueDate.set(Calendar.HOUR_OF_DAY, 0);
        dueDate.set(Calendar.MINUTE, 0);
        // Milliseconds are not cleared, so this time can differ from the scheduled one by up to
        // 999 ms, which the tolerance below allows for.
        dueDate.set(Calendar.SECOND, 0);

        TreeMap<Integer, ShadowAlarmManager.ScheduledAlarm> alarms = scheduledAlarms();
        // Week 30 has already begun, so only the week starts from 31 to 41 that lie ahead get
        // alarms.
        assertEquals("[31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41]", alarms.keySet().toString());
        for (int week : alarms.keySet())
        {
            // Die SSW N beginnt (41 - N) Wochen vor dem Geburtstermin
            long weekStart = dueDate.getTimeInMillis() - (41 - week) * WEEK;
            // For week 31 this is 10 weeks, that is 70 days, before a due date 71 days away, so
            // tomorrow at midnight.
            assertEquals(weekStart, alarms.get(week).getTriggerAtMs(), 1000);
        }
    }

    @Test
    public void alarmPostsWeekNotificationOpeningThatWeek() throws Exception
    {
        List<Notification> notifications = fireAlarmOfWeek(31);

        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals(app.getString(R.string.ssw31_notificationtext), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open MainActivity for that week, using the extra
        // MainActivityTest feeds in.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(31, tap.getIntExtra("WeekOfPregnancyInt", 0));
    }

    @Test
    public void alarmOfWeekAlreadyShownPostsNothing() throws Exception
    {
        // Loads the saved state of week 31 and marks it shown; commit writes it synchronously, so
        // the receiver sees it.
        AlarmPOJO alarm = DroidPrefs.get(app, "Alarm31", AlarmPOJO.class);
        alarm.setInfoTextShown(true);
        DroidPrefs.commit(app, "Alarm31", alarm);

        assertTrue(fireAlarmOfWeek(31).isEmpty());
        // The notification list is cumulative, so a size of 1 means week 31 posted nothing and
        // week 32 posted its notification.
        assertEquals(1, fireAlarmOfWeek(32).size());
    }

    @Test
    public void bootCompletedSetsSavedAlarmsAgain()
    {
        // All alarms are cancelled first, so any alarm found later must have been set by the boot
        // handling.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
        {
            alarmManager.cancel(alarm.operation);
        }

        // The boot broadcast reaches the app's receiver, which must reschedule the alarms it has
        // saved.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        // Checks a sample of weeks, and prints all found weeks if any are missing.
        assertTrue(scheduledAlarms().keySet().toString(), scheduledAlarms().keySet().containsAll(List.of(31, 35, 40)));
    }

    @Test
    public void notificationServicePostsItsNotification()
    {
        // Creates the service and starts it once with no flags and start id 1.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
    }
}
