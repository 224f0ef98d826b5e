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
 * Dialog is called when the user change design. It asks about an app restart.
 */
public class ChangeDesignRestartDialogFragment extends DialogFragment
{

    Context sourceActivityContext = null;

    /**
     * Interface to enable callback mechanism for calling activity on dialog close
     */
    public interface OnChangeDesignAlertCompleteListener
    {
        /**
         * Receives "RESTART_NOW" from the positive button or "RESTART_LATER" from the negative
         * button. These two literals are the only values sent.
         */
        void onChangeDesignAlertComplete(String result);
    }

    // Use this instance of the interface to deliver action events
    private OnChangeDesignAlertCompleteListener mListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.layout_change_design_dialog, null);
        builder.setView(view);

        // ...Views / Values for dialog elements
        builder.setPositiveButton(R.string.ChangeDesignAlertDialogPositiveButton, new DialogInterface.OnClickListener()
        {
            // mListener is assigned in onAttach, which throws if the host lacks the interface, so
            // it is set by the time a button is clicked.
            public void onClick(DialogInterface dialog, int id)
            {
                //send back to the activity
                mListener.onChangeDesignAlertComplete("RESTART_NOW");
            }
        });

        builder.setNegativeButton(R.string.ChangeDesignAlertDialogNegativeButton, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                //send back to the activity
                mListener.onChangeDesignAlertComplete("RESTART_LATER");
            }
        });

        // Dismissing with back or an outside touch runs neither button handler, so the host gets
        // no callback in that case.
        Dialog dialog = builder.create();
        return dialog;

    }


    @Override
    public void onAttach(Context context)
    {
        // Both onAttach overloads assign the listener, so it is set whichever one the platform
        // calls.
        super.onAttach(context);
        try
        {
            // Instantiate the OnChangeDesignAlertCompleteListener so we can send events to the host
            mListener = (OnChangeDesignAlertCompleteListener) context;

            sourceActivityContext = context;
        } catch (ClassCastException e)
        {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement OnChangeDesignAlertCompleteListener");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the OnChangeDesignAlertCompleteListener so we can send events to the host
            mListener = (OnChangeDesignAlertCompleteListener) activity;

            sourceActivityContext = activity;
        } catch (ClassCastException e)
        {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement OnChangeDesignAlertCompleteListener");
        }
    }


}
