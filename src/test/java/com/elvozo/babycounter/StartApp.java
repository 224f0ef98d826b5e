/*
 * Starts the app under Robolectric the way a launcher would and prints the title and the visible
 * text of the first screen. start() finds the launcher activity through the package manager, and
 * print walks the view tree from the decor view depth first.
 */
package com.elvozo.babycounter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Startet die App unter Robolectric wie Android (Launcher-Activity aus dem Manifest)
 * und druckt, was die Hauptseite zeigt: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; if there is none this is null and the next
        // line fails.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails with a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Buttons and edit fields are TextViews as well, so they are printed too, each with its
        // simple class name.
        if (view instanceof TextView)
        {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
