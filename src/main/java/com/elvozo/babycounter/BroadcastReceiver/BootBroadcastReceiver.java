/*
 * Refreshes the saved week-of-pregnancy alarms through the NotifyAlarmHelper singleton for any
 * broadcast it receives, without checking the intent action.
 */
package com.elvozo.babycounter.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvozo.babycounter.NotifyAlarmHelper;

public class BootBroadcastReceiver extends BroadcastReceiver
{

    public BootBroadcastReceiver()
    {

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        NotifyAlarmHelper.getInstance().refreshSavedWeekOfPregnancyAlarms(context);

    }
}
