/*
 * Builds the launcher activity from the intent that the package manager resolves for this package,
 * so the printed screen follows the manifest rather than a class named in the code. It then writes
 * the activity's content view tree to standard output.
 */
package com.WelvaRio.EarthFriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Android (here Robolectric) creates MyApplication, then the activity that
 * the manifest's MAIN/LAUNCHER filter names, and this prints the screen a person sees: the visible
 * views with their ids and texts. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the resolved launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed so the activity receives the same intent a real launch would
        // give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Posted work runs before printing, so views shown by a post appear in the dump.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application " + app.getClass().getName() + ", launcher " + launcher.getName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints depth first, two spaces deeper per level. A view that is not VISIBLE is skipped with
     * its whole subtree, so GONE and INVISIBLE parts never print.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            // For a web view the page last loaded is printed in place of text.
            line.append(' ').append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
