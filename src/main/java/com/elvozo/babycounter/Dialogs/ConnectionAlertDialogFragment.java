package com.elvozo.babycounter.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elvozo.babycounter.R;

/**
 * Two-button dialog that reports the user's choice to the host activity as a string.
 */
public class ConnectionAlertDialogFragment extends DialogFragment
{

    Context sourceActivityContext = null;

    /**
     * Interface to enable callback mechanism for calling activity on dialog click
     */
    public interface OnAlertCompleteListener
    {
        /**
         * Receives "OK_Button" from the positive button or "Cancel_Button" from the negative
         * button.
         */
        void onAlertComplete(String result);
    }

    // Use this instance of the interface to deliver action events
    private OnAlertCompleteListener mListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.layout_connection_alert_dialog_fragment, null);
        builder.setView(view);

        // ...Views / Values for dialog elements
        builder.setPositiveButton(R.string.connectionAlertDialogPositiveButton, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                //send back to the activity
                mListener.onAlertComplete("OK_Button");
            }
        });

        builder.setNegativeButton(R.string.connectionAlertDialogNegativeButton, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                //send back to the activity
                mListener.onAlertComplete("Cancel_Button");
            }
        });

        // Cancelling with back or an outside touch sends no result to the host.
        Dialog dialog = builder.create();
        return dialog;

    }


    /**
     * Only the Activity overload is overridden, so the host must be an Activity that implements
     * OnAlertCompleteListener. Otherwise attaching throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Instantiate the OnAlertCompleteListener so we can send events to the host
            mListener = (OnAlertCompleteListener) activity;

            sourceActivityContext = activity;
        } catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement OnAlertCompleteListener");
        }
    }


}
