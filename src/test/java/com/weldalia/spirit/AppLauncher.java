/*
 * Boots the app under Robolectric as a launcher would and prints the resulting screen as an
 * indented view tree. Without the folio_dir system property it sets up LibraryActivity; with it,
 * it creates FolioActivity for that folder, restarts it once in the orientation it requests, then
 * drives it to visible unless it is finishing. After draining the main looper it prints the
 * activity name, the action bar title and each view under the content root.
 */
package com.weldalia.spirit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldalia.spirit.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would and prints what the screen shows. Not a test: run it with
 * mvn -B test -Dtest=AppLauncher [-Dfolio_dir=/path/to/folio]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Unset means the library screen is shown; set, it names the folio folder passed as the
        // "folio_dir" extra.
        String folioDir = System.getProperty("folio_dir");
        Activity activity;
        if (folioDir == null) {
            activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("folio_dir", folioDir);
            // Only create() runs here, so the requested orientation set during creation can be
            // read before the activity starts.
            ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
            // As a device does, turn to the orientation the activity asks for when in another; the activity is
            // destroyed and starts again in it.
            String turned = orientation(controller.get().getRequestedOrientation());
            // Current qualifiers use the "-port" form while setQualifiers takes "+port", hence the
            // swap; e.g. "+land" is checked as "-land". An activity that already finished in
            // onCreate is not restarted.
            if (turned != null && !RuntimeEnvironment.getQualifiers().contains(turned.replace('+', '-')) && !controller.get().isFinishing()) {
                RuntimeEnvironment.setQualifiers(turned);
                // The old instance is finished and destroyed before a fresh one is created with
                // the same intent under the new qualifiers.
                controller.get().finish();
                controller.destroy();
                controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
            }
            // A finishing activity is printed as it is; driving it further through start and
            // resume is skipped.
            activity = controller.get().isFinishing() ? controller.get() : controller.start().postCreate(null).resume().visible().get();
        }
        // Runs tasks posted to the main thread so views built after resume appear in the printout.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity.getActionBar() != null) {
            System.out.println("Action bar: " + activity.getActionBar().getTitle());
        }
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * Maps a requested orientation to a Robolectric qualifier to add; sensor, unspecified and
     * other values give null, meaning no turn.
     */
    private static String orientation(int requested) {
        switch (requested) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return "+land";
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                return "+port";
            default:
                return null;
        }
    }

    /**
     * Prints depth first, adding two spaces per level, e.g. "  TextView #title \"Hello\" [Back]":
     * class, resource name, text for TextViews, and content description in brackets.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + description);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
