/*
 * Runs a timed scan animation, then lists the device's running services and lets an optimize tap
 * clear them with a short countdown before showing a finished ("safe") screen. The scan repeats an
 * animation pair on the line view until loopCount passes 5, then fills the static
 * BatteryCoolingAdapter.processes list and attaches a new adapter. The optimize handler trims that
 * same static list from its head and calls MainActivity helpers. On the timed path it stores
 * today's date and hour in the "BatteryCoolingFragment" preferences, so reopening within that hour
 * skips the scan.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.BatteryCoolingAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * All view and animation fields are assigned in onViewCreated, but runningAppsAdapter is created
 * only when the scan animation ends.
 */
public class BatteryCoolingFragment extends Fragment {

    BatteryCoolingAdapter runningAppsAdapter;
    RecyclerView running_apps;
    RelativeLayout safe_layout, first_layout, second_layout;
    Button optimize;

    Animation move_up, move_down;
    /**
     * Counts animation ends across both listeners and is reset to 0 once the list is shown, so a
     * later scan starts from zero.
     */
    int loopCount = 0;
    RelativeLayout line;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.battery_cooling_fragment, container, false);
    }

    private AdView mAdView;
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Initialises the ads SDK with the app id from resources before the banner in this layout
        // requests an ad.
        MobileAds.initialize(getActivity(), getActivity().getString(R.string.app_id));

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        line = view.findViewById(R.id.line);
        running_apps = view.findViewById(R.id.running_apps);
        second_layout = view.findViewById(R.id.second_layout);
        first_layout = view.findViewById(R.id.first_layout);
        safe_layout = view.findViewById(R.id.safe_layout);
        optimize = view.findViewById(R.id.optimize);
        move_down = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down);
        move_up = AnimationUtils.loadAnimation(getActivity(), R.anim.move_up);

        Calendar now = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is the hour from 0 to 23, so 2 a.m. and 2 p.m. are different hours.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The date text uses the default locale's date style and is compared as text with the
        // saved value, so a locale change between visits makes the check fail and the scan run
        // again.
        String date = DateFormat.getDateInstance().format(new Date());

        // Already cooled during this hour today: show the safe state directly
        SharedPreferences sp = MainActivity.mainActivity.getSharedPreferences("BatteryCoolingFragment", Context.MODE_PRIVATE);
        // The empty default means a first visit never matches an hour string from "0" to "23" and
        // takes the scan path.
        String time = sp.getString("time", "");
        String SavedDate = sp.getString("date", "");
        if(time!=null&&SavedDate!=null)
        {
            // Example: saved date equal to today with time "14" skips the scan at 14:35 but runs
            // it at 15:00 or on any other day.
            if(SavedDate.equals(date)&&time.equals(""+hour))
            {
                first_layout.setVisibility(View.GONE);
                second_layout.setVisibility(View.GONE);
                safe_layout.setVisibility(View.VISIBLE);
                MainActivity.showInterstitial();
            }
            else
            {
                // Starts the scan; move_down's end listener starts move_up, and move_up's end
                // listener either restarts move_down or builds the list.
                line.startAnimation(move_down);

            }
        }

        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // cleanFolder runs on every tap, before the list is touched and whichever branch
                // follows.
                MainActivity.mainActivity.cleanFolder();
                // Removes the head entry at once; runningAppsAdapter and the list exist only after
                // the scan animation has finished, so a tap before then has nothing to remove, and
                // a tap while the timer runs may find the list already emptied.
                if (!BatteryCoolingAdapter.processes.isEmpty()) {
                    BatteryCoolingAdapter.processes.remove(0);
                    runningAppsAdapter.notifyItemRemoved(0);
                }

                // The size is checked after the head entry is removed. With the four fallback
                // entries, a tap leaves 3 and takes the timer path, while a list of 3 leaves 2 and
                // goes straight to the else branch.
                if (BatteryCoolingAdapter.processes.size() > 2) {

                    MainActivity.mainActivity.killBackgroundProcess();

                    // Ticks come every 500 ms over 6000 ms, about twelve in all. Each tick drops
                    // the head row, so a list longer than that still has rows left when onFinish
                    // runs.
                    new CountDownTimer(6000, 500) {

                        public void onTick(long millisUntilFinished) {

                            if (!BatteryCoolingAdapter.processes.isEmpty()) {
                                BatteryCoolingAdapter.processes.remove(0);
                                runningAppsAdapter.notifyItemRemoved(0);
                            }

                        }

                        // Hides both scan layouts and shows the safe layout before saving, so the
                        // screen switches even if the later calls take time.
                        public void onFinish() {
                            first_layout.setVisibility(View.GONE);
                            second_layout.setVisibility(View.GONE);
                            safe_layout.setVisibility(View.VISIBLE);
                            MainActivity.showInterstitial();
                            MainActivity.mainActivity.killBackgroundProcessesAndClearCache();

                            Calendar now = Calendar.getInstance();
                            int hour = now.get(Calendar.HOUR_OF_DAY);
                            String date = DateFormat.getDateInstance().format(new Date());
                            SharedPreferences sp = MainActivity.mainActivity.getSharedPreferences("BatteryCoolingFragment", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edi = sp.edit();
                            edi.putString("date", date);
                            // The hour is stored as a decimal string so it matches the ""+hour
                            // comparison made when the view is created.
                            edi.putString("time", ""+hour);
                            edi.apply();
                            // After showInterstitial, the interstitial is shown directly as well,
                            // but only if it has finished loading.
                            if(MainActivity.mInterstitialAd.isLoaded()) {
                                MainActivity.mInterstitialAd.show();
                            }

                        }
                    }.start();
                } else {
                    // With two or fewer rows left, this path shows the safe layout and hides the
                    // button, but it saves no date or hour, so the next visit scans again.
                    safe_layout.setVisibility(View.VISIBLE);
                    MainActivity.showInterstitial();
                    MainActivity.working = false;

                    optimize.setVisibility(View.GONE);
                    if(MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                    }
                }
            }
        });

        // Every end of move_down starts move_up and adds one to loopCount.
        move_down.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                line.startAnimation(move_up);
                loopCount++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        move_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The line runs down and up until loopCount passes 5; each down end and each up
                // end adds one, so the scan lasts about three full down-and-up cycles.
                if(loopCount > 5)
                {
                    loopCount = 0;
                    MainActivity.working = false;
                    first_layout.setVisibility(View.GONE);
                    second_layout.setVisibility(View.VISIBLE);
                    running_apps.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // Asks for at most 1000 running services and stores them in the static list
                    // that the optimize handler later trims.
                    BatteryCoolingAdapter.processes = ((ActivityManager) MainActivity.mainActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);

                    // Fill with placeholder entries when no running services are reported
                    if (BatteryCoolingAdapter.processes.size() == 0)
                    {
                        // Four entries are added so that the first tap leaves three, which is more
                        // than two and takes the timer path.
                        ActivityManager.RunningServiceInfo i1 = new ActivityManager.RunningServiceInfo();
                        i1.process = "Delete Empty Folders";
                        BatteryCoolingAdapter.processes.add(i1);

                        i1 = new ActivityManager.RunningServiceInfo();
                        i1.process = "two";
                        BatteryCoolingAdapter.processes.add(i1);
                        i1 = new ActivityManager.RunningServiceInfo();
                        i1.process = "three";
                        BatteryCoolingAdapter.processes.add(i1);
                        i1 = new ActivityManager.RunningServiceInfo();
                        i1.process = "four";
                        BatteryCoolingAdapter.processes.add(i1);
                    }
                    // The adapter is created only after the static list is filled, and it is also
                    // the reference the optimize handler notifies.
                    runningAppsAdapter = new BatteryCoolingAdapter();
                    running_apps.setAdapter(runningAppsAdapter);

                }
                else
                {
                    // Tracing from 0, the checks here see 1, 3, 5 and then 7, so the line moves
                    // down and up four times before the list appears.
                    line.startAnimation(move_down);
                    loopCount++;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
