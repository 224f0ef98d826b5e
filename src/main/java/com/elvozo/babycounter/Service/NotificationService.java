/*
 * Posts a notification that opens MainActivity when tapped, once for each start request; the
 * service cannot be bound and does no work after onStartCommand returns.
 */
package com.elvozo.babycounter.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;

import com.elvozo.babycounter.Activity.MainActivity;
import com.elvozo.babycounter.R;

import java.util.Calendar;
import java.util.Random;

/**
 * The Notification-Service-Class
 *
 */
public class NotificationService extends Service {

    private NotificationManager nManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Builds the notification and shows it.
     *
     * @param intent
     * @param flags
     * @param startId
     * @return START_NOT_STICKY
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Second of the current minute (0 to 59), appended to the expanded text; at 10:15:42 the
        // text ends with 42.
        int seconds = Calendar.getInstance().get(Calendar.SECOND);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        // The request code is the current time in milliseconds cast to int, so PendingIntents made
        // at different moments get different request codes.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent, 0);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext());
        nb.setSmallIcon(R.drawable.common_full_open_on_phone);
        nb.setContentTitle("BabyCounter Notification");
        nb.setContentText("Heute f\u00e4ngt die 30 SSW an....");
        nb.setTicker("BabyCounter");
        nb.setContentIntent(pIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText("\nDein Baby ist nun so gro\u00df wie " + seconds);

        nb.setStyle(bigTextStyle);

        Random ran = new Random();
        // The ID falls in 0 to 99; posting under an ID already in use replaces that notification
        // instead of adding another.
        int x = ran.nextInt(100);

        // Der Benachrichtigung wird zusätzlich noch eine zuvor erzeugte zufällige int-ID mitgegeben.
        notificationManager.notify(x, nb.build());

        // If the system kills the service, it is not recreated unless start intents are still
        // pending.
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
