/*
 * Runs a timed optimize screen over the device's running services. When the view is created, a
 * five-second timer swaps the first layout for a second one. That layout lists up to ten running
 * services through BatteryCoolingAdapter's static processes list. When the system returns none,
 * four placeholder entries are added so the list has rows. Tapping optimize starts a four-second
 * timer that shows one listed service's app icon per half-second tick, then shows the safe layout
 * and an interstitial. Both timers end with the view.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.BatteryCoolingAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SuperSaverFragment extends Fragment {
    RecyclerView running_apps;
    ImageView apps_icon;
    RelativeLayout second_layout,first_layout,safe_layout;
    Button optimize;
    Animation move_down,move_up;
    BatteryCoolingAdapter runningAppsAdapter;
    RelativeLayout line;
    int loopCount=0;
    /**
     * Index into BatteryCoolingAdapter.processes for the icon steps; it is never reset, so a
     * second tap continues from where the first stopped.
     */
    int position=0;
    private AdView mAdView;
    CountDownTimer countDownTimer, optimizeTimer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.super_saver_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        MobileAds.initialize(getActivity(),getActivity().getString(R.string.app_id));
        // Initialize AdMob
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
                running_apps=view.findViewById(R.id.running_apps);
        second_layout=view.findViewById(R.id.second_layout);
        first_layout=view.findViewById(R.id.first_layout);
        safe_layout=view.findViewById(R.id.safe_layout);
        optimize=view.findViewById(R.id.optimize);
        apps_icon=view.findViewById(R.id.apps_icon);
            // Only the finish matters: the tick callback does nothing, and after 5000 ms the list
            // layout replaces the first one.
            countDownTimer = new CountDownTimer(5000, 500) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    first_layout.setVisibility(View.GONE);
                    second_layout.setVisibility(View.VISIBLE);
                    running_apps.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter takes no data in its constructor; the static processes list it
                    // shows is filled below, before setAdapter is called.
                    runningAppsAdapter = new BatteryCoolingAdapter();
                    ActivityManager activityManager = (ActivityManager) MainActivity.mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
                    // The system returns at most ten running services here.
                    BatteryCoolingAdapter.processes = activityManager.getRunningServices(10);
                    // Placeholder entries set only the process name, so the adapter receives four
                    // rows even when the system reports no services.
                    if(BatteryCoolingAdapter.processes.size()==0){
                        ActivityManager.RunningServiceInfo runningServiceInfo = new ActivityManager.RunningServiceInfo();
                        runningServiceInfo.process="Delete Empty Folders";
                        BatteryCoolingAdapter.processes.add(runningServiceInfo);
                        ActivityManager.RunningServiceInfo runningServiceInfo2 = new ActivityManager.RunningServiceInfo();
                        runningServiceInfo2.process="two";
                        BatteryCoolingAdapter.processes.add(runningServiceInfo2);
                        ActivityManager.RunningServiceInfo runningServiceInfo3 = new ActivityManager.RunningServiceInfo();
                        runningServiceInfo3.process="three";
                        BatteryCoolingAdapter.processes.add(runningServiceInfo3);
                        ActivityManager.RunningServiceInfo runningServiceInfo4 = new ActivityManager.RunningServiceInfo();
                        runningServiceInfo4.process="four";
                        BatteryCoolingAdapter.processes.add(runningServiceInfo4);
                    }

                    running_apps.setAdapter(runningAppsAdapter);

                }
            }.start();

        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_layout.setVisibility(View.VISIBLE);
                second_layout.setVisibility(View.GONE);
                safe_layout.setVisibility(View.GONE);
                apps_icon.setVisibility(View.VISIBLE);
                // Roughly eight ticks at 500 ms within 4000 ms, and each tick advances position by
                // one whether or not an icon was found.
                optimizeTimer = new CountDownTimer(4000, 500) {
                    public void onTick(long millisUntilFinished) {
                        try {
                            // the timer ticks more often than there may be listed services
                            if (position < BatteryCoolingAdapter.processes.size()) {
                                // The service's process name is used as a package name; a name
                                // with no installed package throws NameNotFoundException, which is
                                // logged, and the previous icon stays.
                                apps_icon.setBackground(MainActivity.mainActivity.getPackageManager().getApplicationIcon(BatteryCoolingAdapter.processes.get(position).process + ""));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        position++;

                    }

                    public void onFinish() {
                        first_layout.setVisibility(View.GONE);
                        second_layout.setVisibility(View.GONE);
                        safe_layout.setVisibility(View.VISIBLE);
                        // The interstitial is requested only after the safe layout is shown.
                        MainActivity.showInterstitial();

                    }
                }.start();

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both timers work on this view, so they end with it; a new view starts the wait again
        countDownTimer.cancel();
        if (optimizeTimer != null) {
            optimizeTimer.cancel();
        }
    }
}
