/*
 * Prints where each launch lands. It resolves this package's launcher activity, builds it with the
 * launcher intent, and names the screen shown, or the screen it started if it finished
 * immediately. On the first pass it also clicks the start button, so the second pass shows what a
 * repeat launch does.
 */
package com.jalralio.hengtaibaoxian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The README's start command, left out of the test suite. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        for (String when : new String[]{"first launch", "later launch"}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.jalralio.hengtaibaoxian");
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(when + ": " + (activity.isFinishing() ? next.getComponent().getClassName() : name));
            if (!activity.isFinishing()) {
                activity.findViewById(R.id.btn_start).performClick();
                // One second of looper time lets the work posted by the click finish before the
                // next pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }
}
