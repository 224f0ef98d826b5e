package com.elvozo.babycounter.BroadcastReceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.elvozo.babycounter.Activity.MainActivity;
import com.elvozo.babycounter.DroidPrefs;
import com.elvozo.babycounter.POJO.AlarmPOJO;
import com.elvozo.babycounter.R;

import java.util.Random;

/**
 * Receives alarms carrying an "AlarmID" extra and posts the notification for that pregnancy week.
 * Nothing is posted if the stored alarm says its info text was already shown.
 */
public class AlarmReceiver extends BroadcastReceiver
{
    //Called when the alarm fires
    @Override
    public void onReceive(Context context, Intent intent)
    {

        // A missing extra yields 0, which loads "Alarm0". The same number is also used as the week
        // sent to MainActivity and in the resource name of the notification text.
        int AlarmID = intent.getIntExtra("AlarmID",0);


        //Load the saved alarm for this week of pregnancy
        AlarmPOJO activeAlarmPOJO = DroidPrefs.get(context, "Alarm" + AlarmID, AlarmPOJO.class);

        if (!activeAlarmPOJO.getInfoTextShown())
        {

            /** This is the Android's default system
             notification service.*/
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            //Create intent - handles what happens when user clicks on notification
            //this allows you to set what happens - like open a certain activity or do some before/afterwork when user opens the activty
            Intent notificationIntent = new Intent(context, MainActivity.class);

            //get week of pregnancy number out of intent extra and put as extra to intent
            notificationIntent.putExtra("WeekOfPregnancyInt",AlarmID);

            //Start in a new task and clear activities above MainActivity
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code comes from the current time, truncated to int. With flags 0, a
            // PendingIntent matching an existing one on request code and intent would be reused
            // with its old extras. A new code keeps each week's extra separate.
            PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis() , notificationIntent, 0);

            //Build the notification

            //Notification builder
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            nb.setSmallIcon(R.drawable.notification_icon_96x96);
            nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.launcher_icon));

            //get the Title for the notification
            String stringNotificationTitleID = "notificationPregnancyWeekTitle";
            // getIdentifier returns 0 when no string has this name, and getString(0) then throws
            // Resources.NotFoundException.
            int intNotificationTitleID = context.getResources().getIdentifier(stringNotificationTitleID, "string", context.getPackageName());
            String stringNotificationTitle = context.getResources().getString(intNotificationTitleID);

            nb.setContentTitle(stringNotificationTitle);
            nb.setTicker(stringNotificationTitle);

            //open the correct activity (main) when clicked
            nb.setContentIntent(pIntent);

            //Setting the notificaiton text - add click here part to text if it exceeds 250 limit
            //get notification-text
            String stringID = "ssw" + AlarmID + "_notificationtext";
            // For example, AlarmID 12 looks up "ssw12_notificationtext", so every week that can
            // fire needs such a string.
            int nTextID = context.getResources().getIdentifier(stringID, "string", context.getPackageName());
            String nTextString = context.getResources().getString(nTextID);

            //get Click-here text (is added if nTextID is too long
            String stringID2 = "ssw_notificationtext_click_here";
            int nTextID2 = context.getResources().getIdentifier(stringID2, "string", context.getPackageName());
            String nTextString2 = context.getResources().getString(nTextID2);

            // Texts of 250 characters or more are cut to their first 99 characters, and the
            // click-here text is appended. A 300-character text becomes 99 characters plus the
            // suffix.
            if (nTextString.length() > 249)
            {
                nTextString = nTextString.substring(0, 99) + nTextString2;
            }
            nb.setContentText(nTextString);


            //set big text style
            android.support.v4.app.NotificationCompat.BigTextStyle s = new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(nTextString);
            // The big-text style shows the same, possibly shortened, text when the notification is
            // expanded.
            nb.setStyle(s);

            //need to close the notification on click
            nb.setAutoCancel(true);

            Random r = new Random();
            // The notification ID is random in 0..99. A later notification that draws the same ID
            // replaces the earlier one.
            int x = r.nextInt(100);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            nb.setSound(uri);
            // The first value is the delay before vibrating, then the values alternate on and off:
            // wait 1s, on 1s, off 1s, on 1s, off 1s.
            nb.setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L});
            notificationManager.notify(x, nb.build());


        }


    }
}
