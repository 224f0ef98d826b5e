/*
 * Builds an alert dialog that shows the pregnancy week text passed in its arguments. OK simply
 * closes it. When the caller passes the BROADCAST source, the dialog first loads that week's
 * AlarmPOJO, marks its info text as shown, and writes it back through DroidPrefs.
 */
package com.elvozo.babycounter.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elvozo.babycounter.DialogAusloeser;
import com.elvozo.babycounter.DroidPrefs;
import com.elvozo.babycounter.POJO.AlarmPOJO;

/**
 * Shows the information text of a week of pregnancy.
 */
public class PregnancyWeekInfoDialogFragment extends DialogFragment
{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle dialogBundle = getArguments();

        // Aufruf über die Benachrichtigung: die Infos dieser SSW als gezeigt merken
        if (DialogAusloeser.BROADCAST.name().equals(dialogBundle.getString("AUFRUFQUELLE")))
        {
            // The key joins "Alarm" with the week number, for example "Alarm12" for week 12. If
            // the key is missing, DroidPrefs.get returns a new instance, so the commit creates the
            // entry.
            String alarmKey = "Alarm" + dialogBundle.getInt("WeekOfPregnancyInt");
            AlarmPOJO alarmPOJO = DroidPrefs.get(getActivity(), alarmKey, AlarmPOJO.class);
            alarmPOJO.setInfoTextShown(true);
            DroidPrefs.commit(getActivity(), alarmKey, alarmPOJO);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(dialogBundle.getString("strPregnancyWeekInfoText"));
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }


}
