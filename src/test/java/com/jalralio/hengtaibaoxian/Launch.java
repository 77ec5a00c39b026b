package com.jalralio.hengtaibaoxian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher does: a first launch, the guide's start button, then a
 * later launch; prints which screen shows each time. Not part of the test suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity first = launchApp("first launch");
        if (first instanceof GuideActivity) {
            first.findViewById(R.id.btn_start).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        launchApp("later launch");
    }

    private Activity launchApp(String when) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                intent).setup().get();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        String screen = activity.isFinishing() && next != null ? next.getComponent().getClassName() : activity.getClass().getName();
        System.out.println(when + ": " + screen);
        return activity;
    }
}
