/*
 * Runs a CPU cooler screen that first checks stored preferences for a run in the same date and
 * hour, and if one exists it goes straight to the finished layout with an interstitial ad.
 * Otherwise it shows a temperature read from thermal zone 0, fills the adapter's static process
 * list with running services (or four placeholder entries), and plays a line animation whose two
 * listeners hand control back and forth until the list and optimize button appear. Tapping
 * optimize stores the current date and hour, removes list entries, and, when more than two remain,
 * kills background processes and empties the list on a timer before showing the finished layout.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.CpuCoolerAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class CpuCoolerFragment extends Fragment {

    RecyclerView running_apps;
    /**
     * Counts finished line animation passes, shared by both line listeners; it is reset to 0
     * before the first pass and again after the last.
     */
    int loopCount = 0;
    ImageView rot2;
    TextView apps;

    private AdView mAdView;
    RelativeLayout animationLayout, done;
    TextView temp;
    ImageView line;
    ScrollView menu_layout;
    Button optimize;
    Animation rot, move_down, move_down_lines, move_up_lines, move_up;
    AppBarLayout app_bar_layout;
    TextView phone_temp;
    int count = 0;
    /**
     * Created only in the scanning branch; in the other branch the optimize button is hidden, so
     * the click handler that uses this adapter is not reachable.
     */
    CpuCoolerAdapter runningAppsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.cpu_cooler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        temp = view.findViewById(R.id.temp);
        running_apps = view.findViewById(R.id.running_apps);
        line = view.findViewById(R.id.line);
        phone_temp = view.findViewById(R.id.phone_temp);
        animationLayout = view.findViewById(R.id.animation);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        menu_layout = view.findViewById(R.id.menu_layout);
        done = view.findViewById(R.id.safe_layout);
        // Initializes the Mobile Ads SDK with the app id resource before the banner request below
        // is built.
        MobileAds.initialize(getActivity(), getActivity().getString(R.string.app_id));

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        rot = AnimationUtils.loadAnimation(getActivity(), R.anim.two_rot);
        rot2 = view.findViewById(R.id.rot2);
        move_up_lines = AnimationUtils.loadAnimation(getActivity(), R.anim.move_up_lines);
        move_down_lines = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down_lines);
        move_down = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down);
        move_up = AnimationUtils.loadAnimation(getActivity(), R.anim.move_up);
        apps = view.findViewById(R.id.apps);


        optimize = view.findViewById(R.id.optimize);

        // The hour of day and the locale's default date string together key a run, so a run at
        // 14:30 stored as hour "14" matches until 15:00 on the same day, and any later hour
        // rescans.
        Calendar calendar = Calendar.getInstance();
        int time = calendar.get(Calendar.HOUR_OF_DAY);
        String date = DateFormat.getDateInstance().format(new Date());
        SharedPreferences pref = MainActivity.mainActivity.getSharedPreferences("CpuCoolerFragment", Context.MODE_PRIVATE);
        String time_s = pref.getString("time", "");
        String date_s = pref.getString("date", "");
        if (time_s != null && date_s != null) {
            if (date_s.equals(date) && time_s.equals(time + "")) {
                // Clears the activity-wide working flag here, as the animation path does when it
                // ends and the optimize paths do when they finish.
                MainActivity.working = false;
                animationLayout.setVisibility(View.GONE);
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                optimize.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                MainActivity.showInterstitial();
            } else {

                // getCpuTemp() gives degrees Celsius, or 0 when the read fails, so in that case this
                // shows "32.0 ℉".
                temp.setText(getCpuTemp() * 9 / 5 + 32 + " ℉");
                phone_temp.setText("Phone temperature is High");
                rot2.setBackground(getResources().getDrawable(R.drawable.aut));
                loopCount = 0;
                // Starts the first down pass; the listeners attached later in this same method are
                // in place before the pass can end, and they chain all further passes.
                line.startAnimation(move_down);
                running_apps.setLayoutManager(new LinearLayoutManager(getActivity()));
                ActivityManager mActivityManager = (ActivityManager)
                        MainActivity.mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
                // Stores up to 1000 running services in the static list shared with
                // CpuCoolerAdapter; the optimize handler later shrinks this same list in place.
                CpuCoolerAdapter.processes = mActivityManager.getRunningServices(1000);
                // On newer Android versions this call reports only the caller's own services, so
                // an empty result is possible; four entries with fixed labels are then added so
                // the list has rows to show and remove.
                if (CpuCoolerAdapter.processes.size() == 0) {
                    ActivityManager.RunningServiceInfo rss = new ActivityManager.RunningServiceInfo();
                    rss.process = "Delete Empty Folders";
                    CpuCoolerAdapter.processes.add(rss);
                    ActivityManager.RunningServiceInfo rss2 = new ActivityManager.RunningServiceInfo();
                    rss2.process = "two";
                    CpuCoolerAdapter.processes.add(rss2);
                    ActivityManager.RunningServiceInfo rss3 = new ActivityManager.RunningServiceInfo();
                    rss3.process = "three";
                    CpuCoolerAdapter.processes.add(rss3);
                    ActivityManager.RunningServiceInfo rss4 = new ActivityManager.RunningServiceInfo();
                    rss4.process = "four";
                    CpuCoolerAdapter.processes.add(rss4);
                }
                // The count text uses the list size after any placeholders, so an empty system
                // result shows "4 apps".
                if (apps != null) {
                    apps.setText(CpuCoolerAdapter.processes.size() + " apps are causes to heat up phone");
                }
                // Built after the list is filled so its first layout already sees every entry.
                runningAppsAdapter = new CpuCoolerAdapter();
                running_apps.setAdapter(runningAppsAdapter);
            }
        }
        // Along with move_up, this forms a down/up loop, and both listeners increment loopCount.
        // Starting from 0, the counter reaches 1, 2, 3, 4 and 5, and move_up's check first passes
        // at 5. So the line runs three down passes and three up passes before the results are
        // shown.
        move_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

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
                // Once the count passes 3 the scan ends: the line stops, the animation layout is
                // hidden, and the app bar, list and optimize button are shown; the reset to 0
                // readies the counter for another run.
                if (loopCount > 3) {
                    loopCount = 0;
                    MainActivity.working = false;
                    animationLayout.setVisibility(View.GONE);
                    app_bar_layout.setVisibility(View.VISIBLE);
                    menu_layout.setVisibility(View.VISIBLE);
                    optimize.setVisibility(View.VISIBLE);
                } else {
                    line.startAnimation(move_down);
                    loopCount++;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the date and hour before anything else, so reopening the fragment within
                // the same hour goes straight to the done layout.
                Calendar calendar = Calendar.getInstance();
                int time = calendar.get(Calendar.HOUR_OF_DAY);
                String date = DateFormat.getDateInstance().format(new Date());
                SharedPreferences.Editor editor = MainActivity.mainActivity.getSharedPreferences("CpuCoolerFragment",
                        Context.MODE_PRIVATE).edit();
                editor.putString("date", date);
                editor.putString("time", time + "");
                editor.apply();
                // One entry is removed at once so the list visibly shrinks on tap; a tap while the
                // timer runs may find the list already emptied.
                if (!CpuCoolerAdapter.processes.isEmpty()) {
                    CpuCoolerAdapter.processes.remove(0);
                    runningAppsAdapter.notifyItemRemoved(0);
                }
                // Checked after the first removal: with 4 entries 3 remain, so processes are
                // killed and the timer runs; with 3 entries 2 remain, and the done layout appears
                // at once without killing anything.
                if (CpuCoolerAdapter.processes.size() > 2) {
                    MainActivity.mainActivity.killBackgroundProcess();
                    // Ticks about every 500 ms over 6000 ms, roughly a dozen ticks, each removing
                    // the top entry so the list drains row by row before onFinish swaps layouts.
                    new CountDownTimer(6000, 500) {
                        public void onTick(long millisUntilFinished) {
                            // The timer ticks more often than there may be entries left
                            if (!CpuCoolerAdapter.processes.isEmpty()) {
                                CpuCoolerAdapter.processes.remove(0);
                                runningAppsAdapter.notifyItemRemoved(0);
                            }
                        }

                        public void onFinish() {

                            animationLayout.setVisibility(View.GONE);
                            menu_layout.setVisibility(View.GONE);
                            app_bar_layout.setVisibility(View.GONE);
                            optimize.setVisibility(View.GONE);
                            done.setVisibility(View.VISIBLE);
                            MainActivity.showInterstitial();
                            MainActivity.working = false;
                            // Spins the image in the done layout; the listener attached after this
                            // call has empty callbacks and adds no behavior.
                            rot2.startAnimation(rot);
                            rot.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            MainActivity.showInterstitial();
                        }
                    }.start();
                } else {
                    // Same end state as the timer's onFinish, reached immediately and without
                    // killing processes or starting the rotation.
                    animationLayout.setVisibility(View.GONE);
                    menu_layout.setVisibility(View.GONE);
                    app_bar_layout.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                    MainActivity.working = false;
                    optimize.setVisibility(View.GONE);
                    MainActivity.showInterstitial();
                }
            }
        });
    }

    /**
     * Runs cat on thermal zone 0's temp file in a separate process, waits for it, reads the first
     * output line and divides by 1000, since the file holds millidegrees Celsius; "42000" gives
     * 42.0. Any failure, including no output making parseFloat throw on null, is printed and
     * returns 0.
     */
    public float getCpuTemp() {
        Process process;
        try {
            process = Runtime.getRuntime().exec("cat sys/class/thermal/thermal_zone0/temp");
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.destroy();
            return Float.parseFloat(line) / 1000.0f;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
