/*
 * Routes clicks on MainActivity views by view id: the info button opens a pregnancy-week info
 * dialog, the baby-name text view opens a bare PregnancyWeekInfoDialogFragment, and the settings
 * button starts SettingsActivity. The host activity is found by unwrapping the clicked view's
 * context chain. The info path reads the static MainActivity.currentSSW, so that field must hold
 * the current week before the click arrives. Ids not listed fall through to default and do
 * nothing.
 */
package com.elvozo.babycounter.Listener;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvozo.babycounter.Activity.MainActivity;
import com.elvozo.babycounter.Activity.SettingsActivity;
import com.elvozo.babycounter.DialogAusloeser;
import com.elvozo.babycounter.Dialogs.PregnancyWeekInfoDialogFragment;
import com.elvozo.babycounter.PregnancyWeekInformation;
import com.elvozo.babycounter.R;

public class MainActivityOnClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {

        // The cast assumes the view lives in a MainActivity; every branch below calls methods on
        // this reference, so the listener only suits views hosted there.
        MainActivity mainActivity = (MainActivity) getActivity(v);

        switch (v.getId())
        {
            case R.id.btnSSWInfo:
                {
                    FragmentManager fm = mainActivity.getFragmentManager();
                    showPregnancyWeekInformationDialog(mainActivity, fm);
                }
                break;

            case R.id.textViewBabyNameInput1:
                {
                    FragmentManager fm = mainActivity.getFragmentManager();
                    PregnancyWeekInfoDialogFragment pregnancyWeekInfoDialog = new PregnancyWeekInfoDialogFragment();
                    // Shown with no arguments bundle, unlike the info-button path, so the fragment
                    // gets neither a source tag nor text.
                    pregnancyWeekInfoDialog.show(fm, "Infotext TEST");

                }
                break;

            case R.id.buttonSettings:
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;

            default:
                break;
        }

    }


    /**
     * Walks the context chain of the given view to find its Activity.
     *
     * @param v View to get the Activity from.
     * @return Activity from the view's context if available. If not, null is returned.
     */
    private Activity getActivity(View v)
    {
        Context context = v.getContext();

        // A view's context can be a wrapper such as a themed context around the Activity, so each
        // ContextWrapper is peeled via getBaseContext until an Activity turns up; reaching a
        // context that is not a wrapper ends the loop and returns null.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }


    //Show pregnancy information
    private void showPregnancyWeekInformationDialog(Context context, FragmentManager fragmentManager)
    {
        int HinweisTextID;
        String HinweisText;

        // Only weeks 1 to 40 fetch info text; for example currentSSW 12 looks up text, while 0, 41
        // or a negative week skip straight to a toast.
        if (MainActivity.currentSSW > 0 && MainActivity.currentSSW < 41)
        {
            //get info depending on weeks of pregnancy selected
            String sswInfoText = PregnancyWeekInformation.GetGesamteSSWInformation(context, MainActivity.currentSSW);

            //only open dialog if text inside this for pregnancy week
            if (!sswInfoText.equals(""))
            {
                PregnancyWeekInfoDialogFragment dialogFrag = new PregnancyWeekInfoDialogFragment();

                Bundle dialogBundle = new Bundle();
                // The dialog reads these keys: the source marks a button click, and the text is
                // what it displays.
                dialogBundle.putString("AUFRUFQUELLE", DialogAusloeser.BUTTONCLICK.name());
                dialogBundle.putString("strPregnancyWeekInfoText", sswInfoText);

                // Not cancelable, so back press or an outside touch does not close it.
                dialogFrag.setCancelable(false);
                dialogFrag.setArguments(dialogBundle);
                dialogFrag.show(fragmentManager, "Infotext");
            } else
            {
                // Looked up by name at runtime, so renaming the infoText_IsEmpty resource is only
                // noticed when this branch runs.
                HinweisTextID = context.getResources().getIdentifier("infoText_IsEmpty", "string", context.getPackageName());
                HinweisText = context.getResources().getString(HinweisTextID);
                Toast.makeText(context, HinweisText, Toast.LENGTH_LONG).show();
            }
        }
        //Otherwise show the "info text is empty" hint as toast
        else if (MainActivity.currentSSW == 0)
        {
            HinweisTextID = context.getResources().getIdentifier("infoText_IsEmpty", "string", context.getPackageName());
            HinweisText = context.getResources().getString(HinweisTextID);
            Toast.makeText(context, HinweisText, Toast.LENGTH_LONG).show();
        } else
        {
            // Reached for negative weeks and weeks above 40; it shows the same hint as week 0 and
            // an empty text.
            HinweisTextID = context.getResources().getIdentifier("infoText_IsEmpty", "string", context.getPackageName());
            HinweisText = context.getResources().getString(HinweisTextID);
            Toast.makeText(context, HinweisText, Toast.LENGTH_LONG).show();
        }
    }


}
