/*
 * Loads the saved baby picture into an ImageView with Picasso when a file of the expected name
 * appears in a directory listing. The caller passes the listing and its directory path. The image
 * is fitted and centre-cropped to the view without a fade.
 */
package com.elvozo.babycounter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PhotoManagerHelperClass extends Activity{

    /***********************************************
     * Singleton
     ***********************************************/
    private static PhotoManagerHelperClass instance = null;

    private PhotoManagerHelperClass() {
    }

    public static synchronized PhotoManagerHelperClass getInstance() {
        if (instance == null) {
            instance = new PhotoManagerHelperClass();
        }

        return instance;
    }
    /**********************************************
     * Singleton End
     **********************************************/

    public final String BABYIMAGEFILENAME = "BabyMainImage.jpg";
    private final String BABYIMAGEFILEEXAMPLE = "BabyImageExample.jpg";
    public static final int SELECT_PHOTO = 100;

    /**
     * Matches names exactly; with an empty array or no match, the view is left as it is.
     */
    public void loadImageToImageview(String[] appFiles, String FilesDir, Context ActivityContext, ImageView view) {
        for (String s : appFiles) {
            if (s.equals(BABYIMAGEFILENAME)) {
                try {
                    String Filepath = "file://" + FilesDir + "/" + BABYIMAGEFILENAME;

                    // Picasso loads asynchronously and fit() waits for the view to be measured, so
                    // the catch below sees only errors raised while the request is set up, not
                    // failed loads.
                    Picasso
                    .with(ActivityContext)
                    .load(Filepath)
                            .fit()
                    .centerCrop()
                            .noFade()
                            .into(view);

                } catch (Exception e) {
                    // Bild konnte nicht geladen werden, die View bleibt unverändert
                }
            }
        }
    }


}
