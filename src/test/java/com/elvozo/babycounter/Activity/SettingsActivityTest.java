/*
 * Robolectric tests that click views in SettingsActivity, answer the dialog or picker they open,
 * and check stored preferences, started intents, scheduled alarms and copied files. Two tests then
 * build MainActivity to see a unit or design setting take effect there. JUnit makes a new test
 * instance for each test method, so the activity field gives every test its own freshly set up
 * SettingsActivity. The click helpers drain the main looper after each click, so posted work has
 * run before anything is asserted.
 */
package com.elvozo.babycounter.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.elvozo.babycounter.Handler.SharedPreferenceHelper;
import com.elvozo.babycounter.R;
import com.elvozo.babycounter.Security_Permission_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in a field initializer, so it runs once per test method through create, start and
     * resume.
     */
    private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private void click(int viewId)
    {
        activity.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Static because it uses only the latest dialog and not the activity.
     */
    private static void clickDialogButton(int whichButton)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(whichButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int viewId)
    {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void dueDateFromPickerIsSavedShownAndSetsWeekAlarms()
    {
        click(R.id.textViewBabyBirthdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 means March and the expected stored text is
        // "5.3.2099"; the far-off year leaves many week starts in the future to get alarms.
        picker.updateDate(2099, 2, 5);
        clickDialogButton(DatePickerDialog.BUTTON_POSITIVE);

        assertEquals("5.3.2099", SharedPreferenceHelper.getSharedPreferenceString(app, "BABYBIRTHDATE", ""));
        assertEquals("5.3.2099", text(R.id.textViewBabyBirthdate));
        // Saving a due date must also schedule week alarms, so at least one alarm has to exist.
        assertFalse(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void nameFromDialogIsSavedAndShown()
    {
        click(R.id.textViewBabyNameInput1);
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("Mia");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        // The positive button hands the typed name back to the activity, which must store it under
        // "BABYNAME" and show it.
        assertEquals("Mia", SharedPreferenceHelper.getSharedPreferenceString(app, "BABYNAME", ""));
        assertEquals("Mia", text(R.id.textViewBabyNameInput1));
    }

    @Test
    public void pickedImageLandsInAppFiles() throws Exception
    {
        click(R.id.buttonGallery);
        // The gallery button must start a picker for a result, asking for any image type.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        byte[] image = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the content resolver return these four bytes for this URI,
        // as a media provider would.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // Delivers the picker's answer with the chosen image URI, as if the user had picked it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The bytes must arrive unchanged in "BabyMainImage.jpg" in the app's files directory.
        assertArrayEquals(image, Files.readAllBytes(new File(app.getFilesDir(), "BabyMainImage.jpg").toPath()));
    }

    @Test
    public void permissionCheckBeforePickingReportsWhetherGranted()
    {
        Security_Permission_Helper helper = new Security_Permission_Helper();
        // No permission has been granted yet in this test, so the check reports false.
        assertFalse(helper.checkPermissionWriteExternalStorage(activity));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        assertTrue(helper.checkPermissionWriteExternalStorage(activity));
    }

    @Test
    public void shareSendsTheAppWithPlaystoreName()
    {
        click(R.id.imageButtonShareApp);

        // The share button must start a send intent whose subject is the app's store name.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.playstoreAppName), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void inchChosenInSettingsShowsInchAndOunceInWeekInfo()
    {
        // With a due date 71 days ahead the main screen shows week 30, whose metric values in
        // MainActivityTest are 39.9 cm and 1319 g.
        MainActivityTest.saveDueDateInDays(app, 71);
        click(R.id.radioButtonInch);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSSWInfo).performClick();
        ShadowLooper.idleMainLooper();

        String message = MainActivityTest.latestDialogMessage();
        // The expected text is built from the same float division, so it matches the activity's
        // float-to-text output: 2.54 cm per inch and 28.35 g per ounce.
        assertTrue(message, message.contains(39.9F / 2.54F + " Zoll"));
        assertTrue(message, message.contains(1319F / 28.35F + " Unzen"));
    }

    @Test
    public void girlDesignWithRestartLaterAppliesAtNextStart()
    {
        click(R.id.radioButtonGirl);
        // The design change opens a dialog; the negative button postpones the restart.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The postponed choice must still apply to an activity created afterwards.
        assertEquals(R.style.AppTheme_Girl, main.getThemeResId());
    }
}
