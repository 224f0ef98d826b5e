package com.elvozo.babycounter.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.elvozo.babycounter.Handler.SharedPreferenceHelper;
import com.elvozo.babycounter.R;

/**
 * Dialog to enter the name of the baby.
 */
public class BabyNameDialogFragment extends DialogFragment
{

    Context sourceActivityContext = null;

    /**
     * Interface to enable callback mechanism for calling activity on dialog close
     */
    public interface OnCompleteBabyNameListener
    {
        void onCompleteBabyName(String babyName);
    }

    // Use this instance of the interface to deliver action events
    private OnCompleteBabyNameListener setNameListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //Preset the input with the saved name
        final EditText editTextBabyName = new EditText(getActivity());
        editTextBabyName.setText(SharedPreferenceHelper.getSharedPreferenceString(sourceActivityContext, "BABYNAME", ""));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.babyNameHint);
        builder.setView(editTextBabyName);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                //send back to the activity
                setNameListener.onCompleteBabyName(editTextBabyName.getText().toString());
            }
        });

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface (called on every API level)
        try
        {
            // Instantiate the OnCompleteBabyNameListener so we can send events to the host
            setNameListener = (OnCompleteBabyNameListener) activity;

            sourceActivityContext = activity;
        } catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteBabyNameListener");
        }
    }


}
