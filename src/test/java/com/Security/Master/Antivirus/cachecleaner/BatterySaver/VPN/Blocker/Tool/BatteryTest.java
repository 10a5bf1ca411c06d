/*
 * Checks the Battery Saver tools that open from MainActivity. Each test starts the app with
 * AppHost and then builds BatteryActivity from the intent the home row fired. It moves the paused
 * main looper forward with idle so that each tool goes through its timed steps: the scan, the
 * service list, optimize, and the safe screen.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.BatteryActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.BatteryCoolingFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.SuperSaverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /** Battery Saver on the home screen opens BatteryActivity. */
    private static BatteryActivity open(MainActivity home) {
        // Robolectric only records the started intent, so the test builds the activity from that
        // intent itself.
        AppHost.tap(home, R.id.Bettery_Saver);
        Intent opened = shadowOf(home).getNextStartedActivity();
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class, opened).setup().get();
        AppHost.idle(100);
        return battery;
    }

    @Test
    public void batteryLevelIsShownAsPercentageOrMinusOneWithoutLevel() {
        MainActivity home = AppHost.start();
        // AppHost.start sent level 42 on scale 100, which shows as 42%.
        assertEquals("42%", CleaningTest.text(open(home).getWindow().getDecorView(), R.id.time_of_finish));

        // This replaces the sticky broadcast with one that has no EXTRA_LEVEL, so the next
        // BatteryActivity reads -1.
        AppHost.sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("-1%", CleaningTest.text(open(home).getWindow().getDecorView(), R.id.time_of_finish));
    }

    @Test
    public void batteryCoolingListsServicesAndOptimizeCoolsToSafeForTheHour() throws Exception {
        MainActivity home = AppHost.start();
        // keep.txt stops the storage root from being empty. The await waits for Download, the
        // parent of the empty folder, which is expected to go once Old is deleted.
        new File(Environment.getExternalStorageDirectory(), "keep.txt").createNewFile();
        File empty = AppHost.emptyFolder("Download/Old");
        BatteryActivity battery = open(home);

        AppHost.tap(battery, R.id.battery_cooler);
        // Robolectric runs the scan line's down and up passes through at once
        View cooling = AppHost.screen(battery, BatteryCoolingFragment.class);
        assertTrue(AppHost.shown(cooling, R.id.second_layout));
        assertEquals("Delete Empty Folders", CleaningTest.row(cooling, 0));

        // The first tap starts optimizing and the list is expected to be empty after 2 s. The
        // second tap on that empty list starts the folder cleanup.
        AppHost.tap(battery, R.id.optimize);
        AppHost.idle(2000);
        AppHost.tap(battery, R.id.optimize);
        // await polls at most 500 times at 10 ms, about 5 s, and never fails by itself, so the
        // checks after it decide the result.
        AppHost.await(() -> !empty.getParentFile().exists());
        // 6100 ms of looper time gets past the delayed switch to the safe layout.
        AppHost.idle(6100);
        assertTrue(AppHost.shown(cooling, R.id.safe_layout));
        // Optimizing stores today's date and hour. Reopening reads them, which is why the second
        // screen opens already safe and without first_layout.
        CleaningTest.assertSavedNow(home, "BatteryCoolingFragment");

        View again = AppHost.reopen(battery, R.id.battery_cooler, BatteryCoolingFragment.class);
        assertTrue(AppHost.shown(again, R.id.safe_layout));
        assertFalse(AppHost.shown(again, R.id.first_layout));
    }

    @Test
    public void superSaverListsServicesAfterFiveSecondsAndShowsEachAppIconInTurn() throws Exception {
        MainActivity home = AppHost.start();
        AppHost.runApps("com.example.a", "com.example.b", "com.example.c");
        BatteryActivity battery = open(home);

        AppHost.tap(battery, R.id.super_saver);
        View saver = AppHost.screen(battery, SuperSaverFragment.class);
        // 4.9 s and then 5.1 s bracket the expected 5 s delay before the list is shown.
        AppHost.idle(4900);
        assertFalse(AppHost.shown(saver, R.id.second_layout));
        AppHost.idle(200);
        assertTrue(AppHost.shown(saver, R.id.second_layout));
        assertEquals("App com.example.a", CleaningTest.row(saver, 0));

        AppHost.tap(battery, R.id.optimize);
        // One icon is expected every 500 ms, in the order of the running services: a, then b, then
        // c.
        for (String app : new String[] {"com.example.a", "com.example.b", "com.example.c"}) {
            assertTrue(AppHost.shown(saver, R.id.apps_icon));
            assertSame(home.getPackageManager().getApplicationIcon(app),
                    saver.findViewById(R.id.apps_icon).getBackground());
            AppHost.idle(500);
        }
        // After the last icon, 3 s more reaches the safe layout.
        AppHost.idle(3000);
        assertTrue(AppHost.shown(saver, R.id.safe_layout));
    }

    @Test
    public void savingModeChecksOneRowAndSwitchesWifi() throws Exception {
        MainActivity home = AppHost.start();
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so a row that turns it on is visible on the first tap.
        wifi.setWifiEnabled(false);
        AppHost.runApps("com.example.a");
        BatteryActivity battery = open(home);
        AppHost.tap(battery, R.id.saving_mode);

        int[] rows = {R.id.Classic_Mode, R.id.Long_life, R.id.Mine, R.id.Sleep};
        int[] radios = {R.id.radio, R.id.Long_liferadio, R.id.Mineradio, R.id.Sleepradio};
        // Classic and Mine turn Wi-Fi on, Long life and Sleep turn it off, and each tap checks
        // only its own radio.
        boolean[] wifiOn = {true, false, true, false};
        for (int i = 0; i < rows.length; i++) {
            AppHost.tap(battery, rows[i]);
            for (int j = 0; j < radios.length; j++) {
                assertEquals(i == j, ((RadioButton) battery.findViewById(radios[j])).isChecked());
            }
            assertEquals(wifiOn[i], wifi.isWifiEnabled());
        }
        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // The background kill runs off the main thread, so the test waits until Robolectric has
        // recorded a package.
        AppHost.await(() -> shadowOf(am).getBackgroundPackage() != null);
        assertEquals("com.example.a", shadowOf(am).getBackgroundPackage());
    }
}
