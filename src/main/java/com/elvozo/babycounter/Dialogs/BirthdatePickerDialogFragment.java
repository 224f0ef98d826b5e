package com.elvozo.babycounter.Dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.elvozo.babycounter.Handler.SharedPreferenceHelper;

import java.text.MessageFormat;
import java.util.Calendar;

/**
 * Date picker for the baby's birthdate. The chosen date goes back to the host as a
 * "day.month.year" string through OnCompleteBabyBirthdateListener.
 */
public class BirthdatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{


    /**
     * Set in onAttach. onCreateDialog reads the saved birthdate through it, so it is only valid
     * after attach.
     */
    Context sourceActivityContext = null;

    /**
     * Interface to enable callback mechanism for calling activity on dialog close
     */
    public interface OnCompleteBabyBirthdateListener
    {
        void onCompleteBirthDatePicker(String dateString);
    }

    // Use this instance of the interface to deliver action events
    private OnCompleteBabyBirthdateListener setDateListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Switch the host window to fullscreen
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int year = 0;
        int month = 0;
        int day = 0;

        //Preset the picker with the saved birthdate string. If we have one - use it
        String savedBirthdateString = SharedPreferenceHelper.getSharedPreferenceString(sourceActivityContext, "BABYBIRTHDATE", "");

        if (!savedBirthdateString.equals(""))
        {
            // The saved format is "day.month.year". The dot is escaped because split takes a
            // regex. "7.3.2015" gives day 7, month index 2, year 2015.
            String[] splitBirthdateString = savedBirthdateString.split("\\.");

            int intYear = Integer.parseInt(splitBirthdateString[2]);
            int intMonth = Integer.parseInt(splitBirthdateString[1]) - 1;
            int intDay = Integer.parseInt(splitBirthdateString[0]);

            Calendar c = Calendar.getInstance();
            // Going through a lenient Calendar normalises out-of-range parts. For example, day 31
            // with month index 3 becomes 1 May.
            c.set(intYear, intMonth, intDay); //Calendar counts months beginning at zero
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else
        {
            // With no saved date, the picker opens on today.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }


        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        //generate string and return to calling activity
        String strYear = String.valueOf(year);
        String strDayOfMonth = String.valueOf(dayOfMonth);
        // DatePicker months start at zero. Adding 1 stores March as "3", which matches the -1
        // applied when loading.
        String strMonth = String.valueOf(monthOfYear + 1);

        // The arguments are already strings, so MessageFormat adds no grouping or padding. The
        // result looks like "7.3.2015".
        setDateListener.onCompleteBirthDatePicker(MessageFormat.format("{0}.{1}.{2}", strDayOfMonth, strMonth, strYear));

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the OnCompleteBabyBirthdateListener so we can send events to the host
            setDateListener = (OnCompleteBabyBirthdateListener) context;

            sourceActivityContext = context;
        } catch (ClassCastException e)
        {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnCompleteListener");
        }
    }

    /**
     * Older platforms call only this overload. Both overloads assign the same listener, so it is
     * set on every API level.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the OnCompleteBabyBirthdateListener so we can send events to the host
            setDateListener = (OnCompleteBabyBirthdateListener) activity;

            sourceActivityContext = activity;
        } catch (ClassCastException e)
        {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }


}
