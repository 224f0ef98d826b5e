/*
 * Edits the settings stored through SharedPreferenceHelper: baby name, birth date, unit of
 * measure, boy or girl design, and the baby photo. The name, date and restart dialogs report back
 * through listener interfaces that this activity implements. Each callback saves the value and
 * updates the matching view. A new birth date also reschedules the pregnancy week alarms. A picked
 * image is copied into a private app file, which MainActivity loads again when it resumes.
 */
package com.elvozo.babycounter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvozo.babycounter.Dialogs.BabyNameDialogFragment;
import com.elvozo.babycounter.Dialogs.BirthdatePickerDialogFragment;
import com.elvozo.babycounter.Dialogs.ChangeDesignRestartDialogFragment;
import com.elvozo.babycounter.Handler.SharedPreferenceHelper;
import com.elvozo.babycounter.Listener.SettingsActivityOnClickListener;
import com.elvozo.babycounter.NotifyAlarmHelper;
import com.elvozo.babycounter.PhotoManagerHelperClass;
import com.elvozo.babycounter.R;
import com.elvozo.babycounter.Security_Permission_Helper;
import com.elvozo.babycounter.ThemeChangeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingsActivity extends Activity implements BirthdatePickerDialogFragment.OnCompleteBabyBirthdateListener,
        ChangeDesignRestartDialogFragment.OnChangeDesignAlertCompleteListener, BabyNameDialogFragment.OnCompleteBabyNameListener
{
    private TextView textViewBabyName;
    private TextView textViewBabyBirthdate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ThemeChangeHelper.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_settings);

        textViewBabyName = (TextView) findViewById(R.id.textViewBabyNameInput1);
        textViewBabyBirthdate = (TextView) findViewById(R.id.textViewBabyBirthdate);
        // The keys "BABYNAME" and "BABYBIRTHDATE" are shared with the dialogs.
        // BabyNameDialogFragment prefills its input from the same name key. Unset values show as
        // empty text.
        textViewBabyName.setText(SharedPreferenceHelper.getSharedPreferenceString(this, "BABYNAME", ""));
        textViewBabyBirthdate.setText(SharedPreferenceHelper.getSharedPreferenceString(this, "BABYBIRTHDATE", ""));

        SettingsActivityOnClickListener clickListener = new SettingsActivityOnClickListener();
        textViewBabyName.setOnClickListener(clickListener);
        textViewBabyBirthdate.setOnClickListener(clickListener);
        findViewById(R.id.buttonGallery).setOnClickListener(clickListener);
        findViewById(R.id.imageButtonShareApp).setOnClickListener(clickListener);

        // Maßeinheit: 0 = Zentimeter/Gramm, 1 = Zoll/Unzen
        RadioGroup radioGroupMeasure = (RadioGroup) findViewById(R.id.radioGroupMeasure);
        // Any stored value other than 1, including the default 0, selects centimetres.
        radioGroupMeasure.check(SharedPreferenceHelper.getSharedPreferenceInt(this, "measureMethod", 0) == 1 ? R.id.radioButtonInch : R.id.radioButtonCm);
        // The listener is attached after check(), so setting the initial selection does not write
        // the preference again.
        radioGroupMeasure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Stores 1 for inch and 0 for any other checked button.
                SharedPreferenceHelper.setSharedPreferenceInt(SettingsActivity.this, "measureMethod", checkedId == R.id.radioButtonInch ? 1 : 0);
            }
        });

        // Design Junge oder Mädchen, gilt nach einem Neustart
        RadioGroup radioGroupDesign = (RadioGroup) findViewById(R.id.radioGroupDesign);
        // With no stored theme it defaults to THEME_BOY. Any value other than THEME_GIRL selects
        // the boy button.
        radioGroupDesign.check(SharedPreferenceHelper.getSharedPreferenceInt(this, "designTheme", ThemeChangeHelper.THEME_BOY) == ThemeChangeHelper.THEME_GIRL ? R.id.radioButtonGirl : R.id.radioButtonBoy);
        // The listener is attached after check(), so opening the screen does not trigger the
        // restart dialog.
        radioGroupDesign.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // The theme is saved before the dialog is shown, so it is already stored whether
                // the user restarts now or later.
                SharedPreferenceHelper.setSharedPreferenceInt(SettingsActivity.this, "designTheme", checkedId == R.id.radioButtonGirl ? ThemeChangeHelper.THEME_GIRL : ThemeChangeHelper.THEME_BOY);
                new ChangeDesignRestartDialogFragment().show(getFragmentManager(), "ChangeDesign");
            }
        });
    }

    @Override
    public void onCompleteBirthDatePicker(String dateString)
    {
        SharedPreferenceHelper.setSharedPreferenceString(this, "BABYBIRTHDATE", dateString);
        textViewBabyBirthdate.setText(dateString);

        // Runs after the new date has been saved and shown, so the week alarms are rescheduled for
        // each newly picked date.
        NotifyAlarmHelper.getInstance().setWeekOfPregnancyAlarms(this);
    }

    @Override
    public void onCompleteBabyName(String babyName)
    {
        SharedPreferenceHelper.setSharedPreferenceString(this, "BABYNAME", babyName);
        textViewBabyName.setText(babyName);
    }

    @Override
    public void onChangeDesignAlertComplete(String result)
    {
        // RESTART_LATER: das Design gilt beim nächsten Start
        if (result.equals("RESTART_NOW"))
        {
            // Reads back the value saved when the radio button changed. For example, THEME_GIRL is
            // applied right away through changeToTheme.
            ThemeChangeHelper.changeToTheme(this, SharedPreferenceHelper.getSharedPreferenceInt(this, "designTheme", ThemeChangeHelper.THEME_BOY));
        }
    }

    public void pickAImage(View view)
    {
        // The permission check runs before the picker starts, and the picker is started right
        // after it.
        new Security_Permission_Helper().checkPermissionWriteExternalStorage(this);

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // The request code ties the picker's result to the branch in onActivityResult.
        startActivityForResult(photoPickerIntent, PhotoManagerHelperClass.SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks leave the current photo untouched.
        if (requestCode == PhotoManagerHelperClass.SELECT_PHOTO && resultCode == RESULT_OK)
        {
            // Das gewählte Bild in die Dateien der App kopieren, die Hauptseite lädt es von dort
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = openFileOutput(PhotoManagerHelperClass.getInstance().BABYIMAGEFILENAME, MODE_PRIVATE))
            {
                // The image is copied in 8192-byte chunks. The loop ends when read returns -1 at
                // the end of the stream.
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0)
                {
                    // Only the bytes actually read are written. For a 10000-byte image this writes
                    // 8192 bytes and then 1808.
                    out.write(buffer, 0, length);
                }
            } catch (IOException e)
            {
                // Bild konnte nicht kopiert werden, das bisherige Bild bleibt
            }
        }
    }
}
