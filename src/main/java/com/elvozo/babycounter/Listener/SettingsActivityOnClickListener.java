/*
 * Dispatches clicks inside SettingsActivity by view id: sharing the app's link as plain text,
 * forwarding the gallery button to the activity's image picker, and opening the baby-name or
 * birthdate dialog fragments. Ids not listed do nothing.
 */
package com.elvozo.babycounter.Listener;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvozo.babycounter.Activity.SettingsActivity;
import com.elvozo.babycounter.Dialogs.BabyNameDialogFragment;
import com.elvozo.babycounter.Dialogs.BirthdatePickerDialogFragment;
import com.elvozo.babycounter.R;

public class SettingsActivityOnClickListener implements View.OnClickListener
{

    Uri imageUri = null;

    @Override
    public void onClick(View v)
    {

        // Cast directly, without unwrapping, so the view's context must be the SettingsActivity
        // itself.
        SettingsActivity settingsActivity = (SettingsActivity) v.getContext();

        switch (v.getId())
        {
            case R.id.imageButtonShareApp:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.elvozo.babycounter");
                // The share subject comes from the playstoreAppName string, resolved by name at
                // runtime.
                String stringPlaystoreAppName = "playstoreAppName";
                int intPlaystoreAppNameID = settingsActivity.getResources().getIdentifier(stringPlaystoreAppName, "string", settingsActivity.getPackageName());
                String stringShareButtonContentTitle = settingsActivity.getResources().getString(intPlaystoreAppNameID);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT,stringShareButtonContentTitle);
                // A plain-text ACTION_SEND with no chooser; the system resolves which app receives
                // it.
                sendIntent.setType("text/plain");
                v.getContext().startActivity(sendIntent);
                break;

            case R.id.buttonGallery:
                settingsActivity.pickAImage(v);
                break;



            case R.id.textViewBabyNameInput1:
                FragmentManager fm = settingsActivity.getFragmentManager();
                BabyNameDialogFragment babyNameDialog = new BabyNameDialogFragment();
                babyNameDialog.show(fm, "Test");
                break;

            case R.id.textViewBabyBirthdate:
                FragmentManager fm1 = settingsActivity.getFragmentManager();
                // The picker casts its host to OnCompleteBabyBirthdateListener in onAttach, so
                // SettingsActivity must implement that interface or showing it throws
                // ClassCastException.
                BirthdatePickerDialogFragment birthdatePickerDialog = new BirthdatePickerDialogFragment();
                birthdatePickerDialog.show(fm1, "BirthdayPicker");
                break;

            default:
                break;
        }
    }



}
