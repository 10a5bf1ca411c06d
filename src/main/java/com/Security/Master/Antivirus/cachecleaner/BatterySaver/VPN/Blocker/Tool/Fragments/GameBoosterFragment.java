/*
 * Shows a game boost screen whose single button, when tapped, shows an interstitial, runs the main
 * activity's folder cleanup and its background process kill with cache clearing, and then shows a
 * toast with a boost percentage. It then switches HomeFragment's static views back from the frame
 * layout to the app bar and menu, which requires HomeFragment to have set them first.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

import java.util.Random;

public class GameBoosterFragment extends Fragment {
    TextView boost_now;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.game_booster, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boost_now = view.findViewById(R.id.boost_now);
        boost_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.showInterstitial();
                MainActivity.mainActivity.cleanFolder();
                MainActivity.mainActivity.killBackgroundProcessesAndClearCache();
                // The percentage is random and is not derived from the results of the cleanup
                // calls above.
                Random rand = new Random();
                // nextInt(151) yields 0 to 150, so boostPercent ranges from 150 to 300 inclusive.
                int boostPercent = rand.nextInt((300 - 150) + 1) + 150;
                Toast.makeText(getActivity(), boostPercent + "% Boosted", Toast.LENGTH_LONG).show();
                // These static views belong to HomeFragment; hiding fram_layout and showing the
                // bar and menu returns the user to the home layout.
                HomeFragment.app_bar_layout.setVisibility(View.VISIBLE);
                HomeFragment.menu_layout.setVisibility(View.VISIBLE);
                HomeFragment.fram_layout.setVisibility(View.GONE);

            }
        });
    }
}
