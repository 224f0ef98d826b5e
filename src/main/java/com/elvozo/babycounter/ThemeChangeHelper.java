/*
 * Applies the boy or girl style to an activity according to the stored designTheme preference. It
 * can also restart the app by scheduling MainActivity one second ahead and then ending the
 * process.
 */
package com.elvozo.babycounter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvozo.babycounter.Activity.MainActivity;
import com.elvozo.babycounter.Handler.SharedPreferenceHelper;

public class ThemeChangeHelper {
    /**
     * Last value read from preferences, rewritten on each onActivityCreateSetTheme call.
     */
    private static int sTheme;

    public final static int THEME_BOY = 0;
    public final static int THEME_GIRL = 1;

    /**
     * Set the theme of the Activity, then restart the app by scheduling MainActivity and exiting the process.
     */
    public static void changeToTheme(Activity activity, int theme) {
        // The style comes from the stored preference, so the new value must be saved before this
        // call.
        onActivityCreateSetTheme(activity);

        Intent mStartActivity = new Intent(activity, MainActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT drops any earlier pending restart with the same request code before
        // creating this one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId,    mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        // Ends the process at once; the alarm set above relaunches MainActivity about a second
        // later.
        System.exit(0);
    }

    /**
     * Set the theme of the activity, according to the configuration.
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        // setTheme takes effect only if it runs before the activity sets its content view.
        sTheme = SharedPreferenceHelper.getSharedPreferenceInt(activity, "designTheme", THEME_BOY);
        switch (sTheme) {
            // default shares THEME_BOY's branch, so any unknown stored value falls back to
            // AppTheme.
            default:
            case THEME_BOY:
                activity.setTheme(R.style.AppTheme);
                break;
            case THEME_GIRL:
                activity.setTheme(R.style.AppTheme_Girl);
                break;
        }
    }
}
