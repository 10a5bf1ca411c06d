/*
 * Lists the device's running services right away, with a count message, unless a cleaning was
 * already recorded for the current date and hour in the "Clean" preferences. If one was recorded,
 * it shows the safe layout instead. An optimize tap trims the static CleanJunkAdapter.processes
 * list from its head and calls MainActivity helpers. When more than two rows remain, a 6-second
 * countdown keeps removing rows, then shows the safe layout and saves the date and hour.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.CleanJunkAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Unlike the battery screen there is no scan animation; the list, adapter and optimize listener
 * are all set up inside onViewCreated.
 */
public class CleanJunkFragment extends Fragment {

    CleanJunkAdapter runningAppsAdapter;
    AppBarLayout app_bar_layout;
    ScrollView menu_layout;
    Cursor imageCursor = null;
    TextView apps;
    Button optimize;
    RelativeLayout safe_layout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.junk_cleaner, container, false);
    }


    String now;

    int count = 0;

    int loopCount = 0;
    private StringBuffer deleted = new StringBuffer();


    RecyclerView running_apps;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        running_apps = view.findViewById(R.id.running_apps);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        menu_layout = view.findViewById(R.id.menu_layout);
        safe_layout = view.findViewById(R.id.safe_layout);
        apps = view.findViewById(R.id.apps);
        optimize = view.findViewById(R.id.optimize);


        // The ads SDK is initialised with the app id from resources before the banner requests an
        // ad.
        MobileAds.initialize(getActivity(), getActivity().getString(R.string.app_id));

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Calendar now = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY gives 0 to 23, so an hour in the morning and the same hour in the
        // afternoon are different slots for the skip check.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The date is formatted in the default locale's style and compared as text with the saved
        // value.
        String date = DateFormat.getDateInstance().format(new Date());

        // Already cleaned during this hour today: show the safe state directly
        SharedPreferences sp = MainActivity.mainActivity.getSharedPreferences("Clean", Context.MODE_PRIVATE);
        // The empty default means a first visit never matches an hour from "0" to "23", so the
        // list path runs.
        String time = sp.getString("time", "");
        String SavedDate = sp.getString("date", "");
        if(time!=null&&SavedDate!=null)
        {
            // Example: saved date equal to today with time "9" shows the safe layout at 9:50, but
            // the list at 10:00.
            if(SavedDate.equals(date)&&time.equals(""+hour))
            {
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                // The button is hidden in this branch, and no click listener is attached here.
                optimize.setVisibility(View.GONE);
                safe_layout.setVisibility(View.VISIBLE);
                MainActivity.working= false;
                MainActivity.showInterstitial();
            }
            else
            {

                loopCount = 0;
                running_apps.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Asks for at most 1000 running services and stores them in the static list shared
                // with the click handler below.
                CleanJunkAdapter.processes = ((ActivityManager) MainActivity.mainActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);

                // Fill with placeholder entries when no running services are reported
                if (CleanJunkAdapter.processes.size() == 0)
                {
                    // Four entries are added so that the first tap leaves three, which is more
                    // than two and takes the timer path.
                    ActivityManager.RunningServiceInfo i1 = new ActivityManager.RunningServiceInfo();
                    i1.process = "Delete Empty Folders";
                    CleanJunkAdapter.processes.add(i1);

                    i1 = new ActivityManager.RunningServiceInfo();
                    i1.process = "two";
                    CleanJunkAdapter.processes.add(i1);
                    i1 = new ActivityManager.RunningServiceInfo();
                    i1.process = "three";
                    CleanJunkAdapter.processes.add(i1);
                    i1 = new ActivityManager.RunningServiceInfo();
                    i1.process = "four";
                    CleanJunkAdapter.processes.add(i1);
                }
                // apps is set from this view just above; the check protects the text update if
                // the view had no such TextView.
                if(apps!=null)
                {
                    // Example: four entries give "4 apps need to clean phone cache". The text is
                    // set once and is not updated as rows are removed.
                    apps.setText(CleanJunkAdapter.processes.size()+" apps need to clean phone cache");
                }
                runningAppsAdapter = new CleanJunkAdapter();
                running_apps.setAdapter(runningAppsAdapter);


                // The listener is attached only on this path, after the adapter exists, so
                // runningAppsAdapter is set when a tap arrives.
                optimize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // cleanFolder runs on every tap, before any row is removed.
                        MainActivity.mainActivity.cleanFolder();
                        // A tap while the timer runs may find the list already emptied
                        if (!CleanJunkAdapter.processes.isEmpty()) {
                            CleanJunkAdapter.processes.remove(0);
                            runningAppsAdapter.notifyItemRemoved(0);
                        }

                        // The size is checked after the head row is removed, so only a list that
                        // started with four or more rows reaches the countdown.
                        if (CleanJunkAdapter.processes.size() > 2) {

                            MainActivity.mainActivity.killBackgroundProcess();

                            // Ticks come every 500 ms over 6000 ms, about twelve in all, and each
                            // removes the head row while any remain.
                            new CountDownTimer(6000, 500) {

                                public void onTick(long millisUntilFinished) {

                                    if (!CleanJunkAdapter.processes.isEmpty()) {
                                        CleanJunkAdapter.processes.remove(0);
                                        runningAppsAdapter.notifyItemRemoved(0);
                                    }

                                }

                                // Hides the list screen, then records the date and hour so the
                                // next visit within this hour shows the safe layout.
                                public void onFinish() {
                                    menu_layout.setVisibility(View.GONE);
                                    app_bar_layout.setVisibility(View.GONE);
                                    optimize.setVisibility(View.GONE);
                                    safe_layout.setVisibility(View.VISIBLE);
                                    MainActivity.mainActivity.killBackgroundProcessesAndClearCache();

                                    Calendar now = Calendar.getInstance();
                                    int hour = now.get(Calendar.HOUR_OF_DAY);
                                    String date = DateFormat.getDateInstance().format(new Date());
                                    SharedPreferences sp = MainActivity.mainActivity.getSharedPreferences("Clean", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edi = sp.edit();
                                    edi.putString("date", date);
                                    // The hour is stored as a decimal string to match the ""+hour
                                    // comparison in onViewCreated.
                                    edi.putString("time", ""+hour);
                                    edi.apply();
                                    MainActivity.showInterstitial();

                                }
                            }.start();
                        } else {
                            // With two or fewer rows left, this path shows the safe layout and
                            // sets working to false, but it saves nothing, so the list is shown
                            // again on the next visit.
                            menu_layout.setVisibility(View.GONE);
                            app_bar_layout.setVisibility(View.GONE);
                            safe_layout.setVisibility(View.VISIBLE);
                            MainActivity.working= false;
                            optimize.setVisibility(View.GONE);
                            MainActivity.showInterstitial();
                        }
                    }
                });

            }
        }
    }


    private AdView mAdView;
    private AdView adView1;

}
