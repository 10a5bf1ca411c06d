/*
 * Shows the current battery charge as a percentage and opens one of three battery screens on
 * demand. On creation it reads the sticky battery-changed broadcast once, so the percentage is a
 * snapshot that does not refresh while the screen stays open. Tapping any of the three rows
 * reveals the frame container and swaps the matching fragment into it. Each swap is added to the
 * back stack, so Back returns to the previous content.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.BatteryCoolingFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.SavingModeFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.SuperSaverFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

public class BatteryActivity extends AppCompatActivity {
    LinearLayout battery_cooler, super_saver, saving_mode;
    FrameLayout fram_layout;
    TextView time_of_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bettery_saver_fragment);

        battery_cooler = findViewById(R.id.battery_cooler);
        super_saver = findViewById(R.id.super_saver);
        saving_mode = findViewById(R.id.saving_mode);
        fram_layout = findViewById(R.id.fram_layout);

        time_of_finish = findViewById(R.id.time_of_finish);
        int batteryPercentage;

        // Registering a null receiver registers nothing and returns the last sticky battery
        // broadcast, which is where level and scale are read from.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // A missing extra yields -1 and a zero scale would divide by zero, so either case shows
        // -1%. Otherwise integer division truncates: level 45 of scale 100 gives 45, and level 7
        // of scale 9 gives 700 / 9 = 77.
        if (level < 0 || scale <= 0) {
            batteryPercentage = -1;
        } else {
            batteryPercentage = ((level * 100) / (scale));
        }
        time_of_finish.setText(batteryPercentage + "%");


        battery_cooler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is made visible before the fragment is placed in it. The tag is
                // the fragment's simple class name, so findFragmentByTag can find it later; the
                // three listeners differ only in the fragment class.
                fram_layout.setVisibility(View.VISIBLE);
                BatteryCoolingFragment batteryCoolingFragment = new BatteryCoolingFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fram_layout, batteryCoolingFragment, batteryCoolingFragment.getClass().getSimpleName()).addToBackStack(null).commit();

            }
        });
        super_saver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fram_layout.setVisibility(View.VISIBLE);
                SuperSaverFragment superSaverFragment = new SuperSaverFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fram_layout, superSaverFragment, superSaverFragment.getClass().getSimpleName()).addToBackStack(null).commit();

            }
        });
        saving_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fram_layout.setVisibility(View.VISIBLE);
                SavingModeFragment savingModeFragment = new SavingModeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fram_layout, savingModeFragment, savingModeFragment.getClass().getSimpleName()).addToBackStack(null).commit();

            }
        });


    }

}
