package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolRowsAndRiskyWithoutScan() {
        MainActivity activity = AppHost.start();

        int[] rows = {R.id.scan, R.id.phone_boost, R.id.notification_cleaner, R.id.clean_junk, R.id.CUP_Cooler,
                R.id.vpn_layout, R.id.GameBooster, R.id.Bettery_Saver, R.id.Rate_Us};
        String[] labels = {"Scan", "Phone Boost", "Notification Cleaner", "Clean Junk", "CPU Cooler", "VPN",
                "Game Booster", "Battery Saver", "Rate Us"};
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = activity.findViewById(rows[i]);
            assertEquals(labels[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
        assertTrue(AppHost.shown(activity, R.id.scan_id));
        assertEquals("RISKY", ((TextView) activity.findViewById(R.id.risky)).getText().toString());
    }
}
