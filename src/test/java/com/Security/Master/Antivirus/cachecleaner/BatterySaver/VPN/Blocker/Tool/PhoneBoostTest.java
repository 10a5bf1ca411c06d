/*
 * Checks the phone-boost screen under Robolectric. Four launcher activities with known icons are
 * registered in the shadow package manager before the boost is tapped. The test then expects those
 * icons on the four app slots, the percentage to read 60 at 7000 ms after the tap, and the done
 * view at 11000 ms. It also checks the "PhoneBoost" record, and that a reopened screen shows done
 * with R.id.rotatios hidden.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.PhoneBoostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    @Test
    public void boostShowsLauncherAppsCountsToSixtyAndIsDoneForTheHour() {
        MainActivity activity = AppHost.start();
        // There are four icons, one per app slot, and their order matters: drawn[i] is compared
        // with the i-th slot below.
        int[] icons = {R.drawable.worn, R.drawable.usb, R.drawable.copy, R.drawable.ampty};
        Drawable[] drawn = new Drawable[icons.length];
        for (int i = 0; i < icons.length; i++) {
            int icon = icons[i];
            drawn[i] = activity.getDrawable(icon);
            // The package manager hands back this exact Drawable for the icon id, so assertSame
            // can check identity rather than equal pixels.
            shadowOf(activity.getPackageManager()).addDrawableResolution(activity.getPackageName(), icon, drawn[i]);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = activity.getPackageName();
            // Each name is distinct, so the four ResolveInfos are four separate launcher
            // activities.
            launcher.activityInfo.name = "Main" + icon;
            launcher.activityInfo.icon = icon;
            launcher.activityInfo.applicationInfo = new ApplicationInfo();
            launcher.activityInfo.applicationInfo.packageName = activity.getPackageName();
            // All four are added for the same MAIN/LAUNCHER intent, so a query for it yields them
            // in this order.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }

        // The time is read before the tap so that the later idle can aim at a fixed point after
        // it.
        long start = SystemClock.uptimeMillis();
        AppHost.tap(activity, R.id.phone_boost);
        // Robolectric runs the chained icon animations through at once, moving the clock with them
        View boost = AppHost.screen(activity, PhoneBoostFragment.class);
        int[] apps = {R.id.first_app, R.id.second_app, R.id.third_app, R.id.fourth_app};
        for (int i = 0; i < apps.length; i++) {
            assertSame(drawn[i], boost.findViewById(apps[i]).getBackground());
        }
        assertTrue(AppHost.shown(boost, R.id.jhaz));
        // This tops the clock up to 7000 ms after start. For example, if the animations already
        // moved it 2500 ms, this idles 4500 more.
        AppHost.idle(7000 - (SystemClock.uptimeMillis() - start));
        assertEquals("60", ((TextView) boost.findViewById(R.id.percentage)).getText().toString());
        // The clock is now 11000 ms after the tap.
        AppHost.idle(4000);
        assertTrue(AppHost.shown(boost, R.id.done));

        CleaningTest.assertSavedNow(activity, "PhoneBoost");

        // The screen is reopened after the boost finished; done is shown and R.id.rotatios is
        // hidden, so the boost is not run again.
        View again = AppHost.reopen(activity, R.id.phone_boost, PhoneBoostFragment.class);
        assertTrue(AppHost.shown(again, R.id.done));
        assertFalse(AppHost.shown(again, R.id.rotatios));
    }
}
