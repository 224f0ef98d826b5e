/*
 * Shows a countdown to the stored birth date, refreshed once a second while the screen is visible,
 * and reloads the baby photo each time the screen resumes. The timer is started in onResume and
 * removed in onPause, so it only runs between those two calls. Each tick also updates the public
 * static currentSSW. When started from a notification carrying a week number, it opens that week's
 * info dialog. Without an active network it shows an alert whose OK result opens the wireless
 * settings.
 */
package com.elvozo.babycounter.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvozo.babycounter.BirthdayTimerHelper;
import com.elvozo.babycounter.DialogAusloeser;
import com.elvozo.babycounter.Dialogs.ConnectionAlertDialogFragment;
import com.elvozo.babycounter.Dialogs.PregnancyWeekInfoDialogFragment;
import com.elvozo.babycounter.Listener.MainActivityOnClickListener;
import com.elvozo.babycounter.PhotoManagerHelperClass;
import com.elvozo.babycounter.PregnancyWeekInformation;
import com.elvozo.babycounter.R;
import com.elvozo.babycounter.ThemeChangeHelper;

public class MainActivity extends Activity implements ConnectionAlertDialogFragment.OnAlertCompleteListener
{
    // Aktuelle SSW, 0 solange kein Geburtstermin gespeichert ist
    public static int currentSSW = 0;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread, so the runnable may touch views.
     */
    private final Handler timerHandler = new Handler();
    private TextView textViewCountdown;

    // Aktualisiert den Countdown jede Sekunde
    private final Runnable timerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            showCountdown();
            // The runnable reschedules itself, so the loop continues until onPause removes it;
            // without that removal it would keep running after the screen is left.
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ThemeChangeHelper.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_main);

        textViewCountdown = (TextView) findViewById(R.id.textViewCountdown);

        MainActivityOnClickListener clickListener = new MainActivityOnClickListener();
        findViewById(R.id.btnSSWInfo).setOnClickListener(clickListener);
        findViewById(R.id.buttonSettings).setOnClickListener(clickListener);

        // Start über die Benachrichtigung: Infos der SSW zeigen
        int weekOfPregnancy = getIntent().getIntExtra("WeekOfPregnancyInt", 0);
        // A normal launch has no extra, so the default 0 skips the dialog.
        if (weekOfPregnancy > 0)
        {
            showPregnancyWeekInfoFromNotification(weekOfPregnancy);
        }

        if (!isNetworkConnected())
        {
            new ConnectionAlertDialogFragment().show(getFragmentManager(), "ConnectionAlert");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // post runs the first tick without waiting, so the countdown appears at once instead of
        // after one second.
        timerHandler.post(timerRunnable);

        ImageView imageViewBaby = (ImageView) findViewById(R.id.imageViewBaby);
        // The photo is reloaded on every resume, so an image chosen in SettingsActivity shows up
        // when the user returns here.
        PhotoManagerHelperClass.getInstance().loadImageToImageview(fileList(), getFilesDir().toString(), this, imageViewBaby);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        timerHandler.removeCallbacks(timerRunnable);
    }

    private void showCountdown()
    {
        String[] arrBirthdateValues = BirthdayTimerHelper.getInstance().getBirthdateCalculatedValues(this);

        // A null result is treated as no birth date, which resets the week to 0 and clears the
        // text.
        if (arrBirthdateValues == null)
        {
            currentSSW = 0;
            textViewCountdown.setText("");
        } else
        {
            currentSSW = PregnancyWeekInformation.GetCurrentPregnancyWeek(this);
            // Each array element fills one placeholder of countdown_format, in array order.
            textViewCountdown.setText(getString(R.string.countdown_format, (Object[]) arrBirthdateValues));
        }
    }

    private void showPregnancyWeekInfoFromNotification(int weekOfPregnancy)
    {
        String sswInfoText = PregnancyWeekInformation.GetGesamteSSWInformation(this, weekOfPregnancy);

        // When there is no info text for the week, a toast is shown instead of an empty dialog.
        if (sswInfoText.equals(""))
        {
            Toast.makeText(this, R.string.infoText_IsEmpty, Toast.LENGTH_LONG).show();
            return;
        }

        // These keys must match the ones PregnancyWeekInfoDialogFragment reads. The BROADCAST
        // source makes that dialog mark this week's stored alarm as shown.
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("AUFRUFQUELLE", DialogAusloeser.BROADCAST.name());
        dialogBundle.putString("strPregnancyWeekInfoText", sswInfoText);
        dialogBundle.putInt("WeekOfPregnancyInt", weekOfPregnancy);

        PregnancyWeekInfoDialogFragment dialogFrag = new PregnancyWeekInfoDialogFragment();
        // Not cancelable, so the dialog closes only through its OK button.
        dialogFrag.setCancelable(false);
        dialogFrag.setArguments(dialogBundle);
        dialogFrag.show(getFragmentManager(), "Infotext");
    }

    private boolean isNetworkConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onAlertComplete(String result)
    {
        // OK: WLAN-Einstellungen öffnen, Abbrechen: nur schließen
        if (result.equals("OK_Button"))
        {
            // The result string must equal the one ConnectionAlertDialogFragment sends. Any other
            // value just lets the dialog close.
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
