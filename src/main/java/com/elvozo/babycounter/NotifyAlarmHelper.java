/*
 * Schedules one-shot AlarmManager broadcasts to AlarmReceiver for pregnancy weeks, each keyed by
 * an ID that is also its PendingIntent request code. setWeekOfPregnancyAlarms takes the weekly
 * dates from BirthdayTimerHelper and cancels any alarm already registered for each ID. It stores
 * each date under an SSW key and as an AlarmPOJO under an Alarm key, then arms alarms from the
 * third slot on. refreshSavedWeekOfPregnancyAlarms reads those AlarmPOJO entries back and re-arms
 * the ones still ahead. Both fill the shared alarmManager field before using it.
 */
package com.elvozo.babycounter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elvozo.babycounter.BroadcastReceiver.AlarmReceiver;
import com.elvozo.babycounter.Handler.SharedPreferenceHelper;
import com.elvozo.babycounter.POJO.AlarmPOJO;

import java.util.Calendar;

public class NotifyAlarmHelper {

    /***********************************************
     * Singleton
     ***********************************************/
    private static NotifyAlarmHelper instance = null;
    AlarmManager alarmManager = null;
    int requestCodePendingIntent = 15;

    private NotifyAlarmHelper() {
    }

    public static synchronized NotifyAlarmHelper getInstance() {
        if (instance == null) {
            instance = new NotifyAlarmHelper();
        }

        return instance;
    }

    /**********************************************
     * Singleton End
     **********************************************/

    public void refreshSavedWeekOfPregnancyAlarms(Context context) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The cutoff is now plus one hour, so a stored alarm due within the next hour is not
        // re-armed.
        Calendar now = Calendar.getInstance();
        // In einer Stunde
        now.add(Calendar.HOUR_OF_DAY, 1);

        // Probes keys Alarm1 to Alarm40 and skips any that are not stored.
        for (int i = 1; i < 41; i++) {
            if (DroidPrefs.contains(context, "Alarm" + i)) {
                AlarmPOJO tempAlarmObj = DroidPrefs.get(context, "Alarm" + i, AlarmPOJO.class);
                // Nur wenn der Alarm-Zeitpunkt in der Zukunft liegt
                if (tempAlarmObj.getLongDateWeekOfPregnancy() - now.getTimeInMillis() >= 0) {
                    // set the alarm time
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    // PendingIntent matching compares action, component and request code but not
                    // extras, so this action has to equal the one used when scheduling.
                    intent.setAction("android.media.action.DISPLAY_NOTIFICATION");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Below KitKat the flags set above are cleared again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setFlags(0);
                    }

                    // pass the alarm id
                    intent.putExtra("AlarmID", tempAlarmObj.getIntPendingIntentID());

                    // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and swaps its extras,
                    // and setting an alarm with the same PendingIntent replaces the earlier one
                    // rather than adding a second.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, tempAlarmObj.getIntPendingIntentID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Only keys from Alarm4 on are re-armed.
                    if (i > 3) {
                        // RTC does not wake the device; the broadcast is delivered when the device
                        // is next awake.
                        alarmManager.set(AlarmManager.RTC, tempAlarmObj.getLongDateWeekOfPregnancy(), pendingIntent);
                    }
                }
            }
        }
    }

    public void setWeekOfPregnancyAlarms(Context context) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // One slot per week, null for past weeks; it is indexed directly below, so a stored birth
        // date is expected.
        Long[] arrWeeksOfPregnancyDates = BirthdayTimerHelper.getInstance().getDatesOfWeekOfPregnant(context);

        for (int i = 0; i < 40; i++) {
            // Both equal i + 2, so slot 0 maps to ID 2 and slot 39 to ID 41.
            int IntentAlarmID = i + 2;
            int SSW = i + 2;

            // set the alarm time
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("android.media.action.DISPLAY_NOTIFICATION");
            intent.putExtra("AlarmID", IntentAlarmID);

            // All alarms share action and component, so the request code alone keeps the 40
            // PendingIntents apart.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, IntentAlarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // FLAG_NO_CREATE returns null instead of creating, so exist is true only when a
            // matching PendingIntent is registered.
            boolean exist = PendingIntent.getBroadcast(context, IntentAlarmID, intent, PendingIntent.FLAG_NO_CREATE) != null;

            // Clears the old alarm and its three stored records before the slot is written again.
            if (exist) {
                alarmManager.cancel(pendingIntent);
                SharedPreferenceHelper.removeSharedPreferenceKey(context, "SSW" + IntentAlarmID + "AlarmIntentId");
                SharedPreferenceHelper.removeSharedPreferenceKey(context, "SSW" + IntentAlarmID);
                DroidPrefs.remove(context, "Alarm" + IntentAlarmID);
            }

            if (arrWeeksOfPregnancyDates[i] != null) {
                // E.g. slot 0 is stored under SSW2.
                SharedPreferenceHelper.setSharedPreferenceLong(context, "SSW" + SSW, arrWeeksOfPregnancyDates[i]);

                AlarmPOJO alarmPOJO = DroidPrefs.get(context, "Alarm" + IntentAlarmID, AlarmPOJO.class);
                alarmPOJO.setDateWeekOfPregnancy(arrWeeksOfPregnancyDates[i]);

                // Slots 0 and 1 (IDs 2 and 3) store their date under SSW but get no alarm and no
                // committed AlarmPOJO.
                if (i > 1) {
                    alarmManager.set(AlarmManager.RTC, arrWeeksOfPregnancyDates[i], pendingIntent);

                    SharedPreferenceHelper.setSharedPreferenceInt(context, "SSW" + IntentAlarmID + "AlarmIntentId", IntentAlarmID);

                    alarmPOJO.setPendingIntentID(IntentAlarmID);
                    alarmPOJO.setWeekOfPregnancy(IntentAlarmID);

                    // Only this commit saves the updated AlarmPOJO; the refresh later reads it
                    // back under the same key.
                    DroidPrefs.commit(context, "Alarm" + IntentAlarmID, alarmPOJO);
                }
            }
        }
    }
}
