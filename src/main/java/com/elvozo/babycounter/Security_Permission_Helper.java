/*
 * Checks the READ_CONTACTS runtime permission for an activity and asks for it when it is missing
 * and no rationale is due. It then reports whether the permission is granted at that moment.
 */
package com.elvozo.babycounter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Security_Permission_Helper extends Activity{
    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0x90;

    public boolean checkPermissionWriteExternalStorage(Activity ActivityContext) {

        /* Prüfen, ob wir die Berechtigung zum Lesen von Kontakten haben */
        if (ContextCompat.checkSelfPermission(ActivityContext, android.Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {

            /* Nur fragen, wenn keine Begründung angezeigt werden soll */
            if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityContext, android.Manifest.permission.READ_CONTACTS)){
                // The request is asynchronous and its answer arrives in the activity's
                // onRequestPermissionsResult with this request code, so the return below still
                // shows the state before the user replies.
                ActivityCompat.requestPermissions(ActivityContext, new String[]{android.Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }

        return ContextCompat.checkSelfPermission(ActivityContext, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
