/*
 * Checks the home screen of MainActivity: the tool rows, the start of BackGroundService, Game
 * Booster, Rate Us and the back button. Tools open into fram_layout in place of menu_layout. Each
 * test checks which of the two is shown, because the app hides one when it shows the other.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.ScanFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.BackGroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolRowsAndRiskyWithoutScan() {
        MainActivity activity = AppHost.start();

        // Rows and labels match by index, and each row's first child is its label.
        int[] rows = {R.id.scan, R.id.phone_boost, R.id.notification_cleaner, R.id.clean_junk, R.id.CUP_Cooler,
                R.id.vpn_layout, R.id.GameBooster, R.id.Bettery_Saver, R.id.Rate_Us};
        String[] labels = {"Scan", "Phone Boost", "Notification Cleaner", "Clean Junk", "CPU Cooler", "VPN",
                "Game Booster", "Battery Saver", "Rate Us"};
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = activity.findViewById(rows[i]);
            assertEquals(labels[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
        // With no scan done yet, the scan prompt shows and the status reads RISKY.
        assertTrue(AppHost.shown(activity.getWindow().getDecorView(), R.id.scan_id));
        assertEquals("RISKY", ((TextView) activity.findViewById(R.id.risky)).getText().toString());
        // Opening the home screen starts BackGroundService with the KEY1 extra.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(BackGroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("Value to be used by the service", service.getStringExtra("KEY1"));
    }

    @Test
    public void gameBoosterBoostsCleansAndShowsTheMenuAgain() throws Exception {
        MainActivity activity = AppHost.start();
        View home = activity.getWindow().getDecorView();
        new File(Environment.getExternalStorageDirectory(), "keep.txt").createNewFile();
        File empty = AppHost.emptyFolder("Games");
        AppHost.runApps("com.example.game");
        // The app's own service is listed first, as on a phone
        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        // This replaces the list that runApps set. Only the process's own pid is listed, and it
        // must survive the boost.
        own.pid = Process.myPid();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(own));
        AppHost.tap(activity, R.id.GameBooster);
        assertFalse(AppHost.shown(home, R.id.menu_layout));

        AppHost.tap(activity, R.id.boost_now);
        // The toast reads, for example, "212% Boosted".
        Matcher boosted = Pattern.compile("(\\d+)% Boosted").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(boosted.matches());
        int percent = Integer.parseInt(boosted.group(1));
        // 150 and 300 are both allowed.
        assertTrue(percent >= 150 && percent <= 300);
        // The folder cleanup and the background kill both run off the main thread, so one await
        // covers both.
        AppHost.await(() -> !empty.exists() && shadowOf(am).getBackgroundPackage() != null);
        assertFalse(empty.exists());
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // com.example.game is installed but not in the service list set above, yet it is still
        // expected to be killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(AppHost.shown(home, R.id.menu_layout));
        assertFalse(AppHost.shown(home, R.id.fram_layout));
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() {
        MainActivity activity = AppHost.start();
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // While only the web link has a handler, the tap therefore ends on the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.store";
        handler.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, handler);

        AppHost.tap(activity, R.id.Rate_Us);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Once the market link also resolves, the store app is opened instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, handler);
        AppHost.tap(activity, R.id.Rate_Us);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsTheMenuAgainOnceTheToolIsNotWorking() {
        MainActivity activity = AppHost.start();
        View home = activity.getWindow().getDecorView();
        // Back pressed during the scan leaves the tool on screen.
        AppHost.tap(activity, R.id.scan);
        activity.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.shown(home, R.id.fram_layout));
        assertFalse(AppHost.shown(home, R.id.menu_layout));

        // After 6100 ms the scan is done, so back removes ScanFragment and shows the menu again.
        AppHost.idle(6100);
        activity.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.shown(home, R.id.menu_layout));
        assertFalse(AppHost.shown(home, R.id.fram_layout));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getSimpleName()));
    }
}
