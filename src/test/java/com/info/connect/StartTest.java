/*
 * Drives the app's entry the way Android does: it resolves the MAIN/LAUNCHER activity from the
 * manifest, builds it, then builds whatever activity it started, so callers get the screen that
 * the stored session routes to. describe walks a window's views depth first and writes each shown
 * field, button and non-empty text as one line, and other tests search that output for expected
 * wording. The tests check that a first launch lands on LoginActivity, and that a launch after a
 * login lands on MainActivity once HomeFragment is visible.
 */
package com.info.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.info.connect.fragments.HomeFragment;
import com.info.connect.view.LoginActivity;
import com.info.connect.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher from the manifest routes by the stored session. */
public class StartTest extends PortalTest {

    /** Launches the MAIN/LAUNCHER activity as Android does and returns the screen it routes to. */
    static Activity launch() throws ClassNotFoundException {
        // setPackage keeps the query to this app's own activities, so another package's launcher
        // cannot be resolved.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher is required; with none, get(0) below would throw.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        // The intent gets the resolved component, so the launcher is built with the same intent
        // the system would give it.
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity launcher = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // setup has run create, start and resume, so any routing done in those steps is captured;
        // if nothing was started, routed is null and the next line throws.
        Intent routed = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(routed.getComponent().getClassName()).asSubclass(Activity.class), routed)
                .setup().get();
    }

    /** What a person sees: the activity, then its visible texts, fields and buttons. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button both extend TextView, so they must be tested first or they would
        // print as plain text lines.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // A null hint prints as empty; for example, a hint "Password" over empty text gives "
            // field: Password []".
            out.append("  field: ").append(field.getHint() == null ? "" : field.getHint()).append(" [")
                    .append(field.getText()).append("]\n");
        } else if (view instanceof Button) {
            out.append("  button: ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "  link: " : "  text: ").append(((TextView) view).getText()).append('\n');
        }
        // A parent's own line is written before its children's, so lines follow the on-screen tree
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcher() throws Exception {
        Activity screen = launch();
        System.out.println(describe(screen));
        assertTrue(screen instanceof LoginActivity);
    }

    @Test
    public void storedSessionOpensTheHomeDashboard() throws Exception {
        // The login stores the session, so the second launch in the same test finds it.
        LoginTest.login(launch(), "ravi.kumar01", "drive2024");
        Activity screen = launch();
        assertTrue(screen instanceof MainActivity);
        // The fragment may be added after the activity is set up, so the check waits for
        // HomeFragment to be visible.
        idleUntil(() -> ((MainActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
    }
}
