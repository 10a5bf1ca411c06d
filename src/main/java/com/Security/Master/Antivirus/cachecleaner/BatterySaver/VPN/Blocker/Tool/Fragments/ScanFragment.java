/*
 * Runs a timed scan screen and lists the findings. When the view is created it reads a saved date
 * and hour from the "Scan" preferences. If both match the current date and hour, it shows the safe
 * layout and, if one is loaded, the activity's interstitial ad. Otherwise a six-second
 * CountDownTimer moves the virus, vulnerability and privacy indicators through their states on its
 * ticks. On finish it builds findings from heap use, the USB debugging setting and the clipboard,
 * and hands them to ScanFragmentAdapter. Most views sit in static fields that each onViewCreated
 * overwrites, and onDestroyView cancels the timer.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.ScanFragmentAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models.SCANMODEL;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScanFragment extends Fragment {
    public static ImageView  scanning_icon1;
    public static ImageView scanning_icon2;
    public static ImageView scanning_icon3;
    public static ImageView virus_icon;
    public static ImageView vulnerability_icon;
    public static ImageView privacy_icon;
    Animation slide_out;
    Animation slide_in;
    Animation slide_out2;
    Animation slide_in2;
    ProgressBar virus;
    ProgressBar vulnerability;
    ProgressBar privacy;
    RelativeLayout work;
    public static TextView count_number;
    public static TextView Securty_Threats;
    RecyclerView after_clean_recyclerview;
    /**
     * Findings shown in the result list; onFinish appends to it and this class never clears it,
     * and its size becomes the shown count.
     */
    List<SCANMODEL> scanmodelList = new ArrayList<SCANMODEL>();
    public static ImageView scann;
    public static RelativeLayout safe_layout,scanning_layout;
    public static RelativeLayout rotation_layout,scan_id;
    public static ImageView rot,rot2,safe_icon,safe_rot;
    LinearLayout thread_count,three_small_layout;
    public static int tt;
    /**
     * Set to true once the scan timer reaches onFinish.
     */
    boolean isreach =false;
    private AdView mAdView;
    /**
     * Kept as a field only so onDestroyView can cancel it; it stays null when the saved slot
     * matches and no scan runs.
     */
    CountDownTimer countDownTimer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_fragment,
                container, false);
    }
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Each slide animation is its own instance, so the listener set on slide_out2 for the
        // second transition does not replace the one on slide_out for the first.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right);        slide_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
         slide_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        slide_out2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        slide_in2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        scann = view.findViewById(R.id.scann);
        scanning_icon1 = view.findViewById(R.id.scanning_icon1);
        scanning_icon2 = view.findViewById(R.id.scanning_icon2);
        scanning_icon3 = view.findViewById(R.id.scanning_icon3);
        safe_layout= view.findViewById(R.id.safe_layout);
       virus= view.findViewById(R.id.virus);
        virus_icon=view.findViewById(R.id.virus_icon);
       vulnerability= view.findViewById(R.id.vulnerability);
       vulnerability_icon=view.findViewById(R.id.vulnerability_icon);
        privacy= view.findViewById(R.id.privacy);
        privacy_icon=view.findViewById(R.id.privacy_icon);
        work=view.findViewById(R.id.work);
        thread_count=view.findViewById(R.id.thread_count);
        count_number=view.findViewById(R.id.count_number);
        Securty_Threats=view.findViewById(R.id.Securty_Threats);
        after_clean_recyclerview=view.findViewById(R.id.after_clean_recyclerview);
        rotation_layout= view.findViewById(R.id.rotation_layout);
        three_small_layout = view.findViewById(R.id.three_small_layout);
        // The ad SDK is initialised with the app id string before the banner request is built.
        MobileAds.initialize(getActivity(),getActivity().getString(R.string.app_id));

        // Initialize AdMob
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The listener only logs the error code of a failed load under the "adTesting" tag; the
        // other callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
                Log.d("adTesting", i+"");
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // Before any tick, the virus step shows its progress bar instead of its done icon; the
        // other two steps start as the layout defines them.
        scann.startAnimation(animation);
        virus.setVisibility(View.VISIBLE);
        virus_icon.setVisibility(View.GONE);
        // Calendar.HOUR_OF_DAY is the hour from 0 to 23, so 3 AM and 3 PM are different slots.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The date is formatted in the default locale's date style, so together with the hour it
        // forms a one-hour slot: a saved pair from a date at 14:xx matches only while the current
        // hour is still 14 on that same date.
        String currentDateString = DateFormat.getDateInstance().format(new Date());
        // Preferences are opened through the static MainActivity.mainActivity rather than this
        // fragment's activity; both values are read as strings.
        SharedPreferences shared= MainActivity.mainActivity.getSharedPreferences("Scan", Context.MODE_PRIVATE);
        String time = shared.getString("time", "");
        String savedDate = shared.getString("date", "");
        if(time!=null&&savedDate!=null) {
            // The hour is compared as decimal text, so a saved "14" matches currentHour 14 through
            // 14 + "".
            if (savedDate.equals(currentDateString) && time.equals(currentHour+"")) {
                    // Skip path: the scan views are hidden, the safe layout is shown and
                    // MainActivity.working is cleared; the interstitial is shown only if it has
                    // already loaded.
                    work.setVisibility(View.GONE);
                safe_layout.setVisibility(View.VISIBLE);
                MainActivity.working=false;
                if (MainActivity.mInterstitialAd.isLoaded())
                {
                    MainActivity.mInterstitialAd.show();
                }

            }
            else {

                // 6000 ms in total with a tick every 1000 ms; the two tick windows below are
                // exclusive ranges, so only a tick whose remaining time falls strictly inside one
                // (e.g. 3995 ms or 1995 ms) switches a step.
                countDownTimer = new CountDownTimer(6000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // First switch: virus is shown as done, vulnerability goes into progress,
                        // and scanning icon 1 slides out while icon 2 slides in.
                        if (millisUntilFinished < 4000 && millisUntilFinished > 3000) {
                            vulnerability_icon.setVisibility(View.GONE);
                            vulnerability.setVisibility(View.VISIBLE);
                            virus.setVisibility(View.GONE);
                            virus_icon.setVisibility(View.VISIBLE);
                            scanning_icon1.startAnimation(slide_out);
                            scanning_icon2.setVisibility(View.VISIBLE);
                            scanning_icon2.startAnimation(slide_in);


                            // The listener is attached just after the slide starts and still gets
                            // its end callback, so icon 1 is hidden only after its slide has
                            // played.
                            slide_out.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    scanning_icon1.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        } else if (millisUntilFinished < 2000 && millisUntilFinished > 1000) {
                            vulnerability_icon.setVisibility(View.VISIBLE);
                            vulnerability.setVisibility(View.GONE);
                            privacy.setVisibility(View.VISIBLE);
                            privacy_icon.setVisibility(View.GONE);
                            scanning_icon2.startAnimation(slide_out2);
                            scanning_icon3.setVisibility(View.VISIBLE);
                            scanning_icon3.startAnimation(slide_in2);
                            slide_out2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    scanning_icon2.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        Log.d("millisUntilFinished", millisUntilFinished + "");
                    }

                    // All three steps are set to done here whichever tick windows were hit, so the
                    // end state does not depend on tick timing.
                    public void onFinish() {
                        isreach = true;
                        vulnerability_icon.setVisibility(View.VISIBLE);
                        vulnerability.setVisibility(View.GONE);
                        privacy.setVisibility(View.GONE);
                        privacy_icon.setVisibility(View.VISIBLE);
                        virus.setVisibility(View.GONE);
                        virus_icon.setVisibility(View.VISIBLE);
                        // The rotation and three-step layouts give way to the findings list and
                        // the count.
                        rotation_layout.setVisibility(View.GONE);
                        three_small_layout.setVisibility(View.GONE);
                        // Measures this process's Java heap in use as total minus free; a non-zero
                        // value adds the clean-your-data finding.
                        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                        if (usedMemory != 0) {
                            SCANMODEL scanmodel = new SCANMODEL();
                            scanmodel.setNAME("You are at risk! Clean your Data");
                            scanmodel.setDESCRIPTION("Clean Your Data Now");
                            scanmodel.setIcon(R.drawable.worn);
                            scanmodelList.add(scanmodel);
                        }
                        // Checked through the system setting on each finish, so toggling USB
                        // debugging between scans changes the result.
                        if(isUsbDebuggingEnabled()){
                            SCANMODEL scanmodel = new SCANMODEL();
                            scanmodel.setNAME("USEB Debuggging Enabled");
                            scanmodel.setDESCRIPTION("Other applications can obtain your private data without you knowing.");
                            scanmodel.setIcon(R.drawable.usb);
                            scanmodelList.add(scanmodel);
                        }

                        ClipboardManager clipBoard = (ClipboardManager) MainActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // A clip with a non-empty description label counts as a clipboard finding;
                        // an empty or missing label or no clip adds nothing.
                        if (clipBoard != null && clipBoard.getPrimaryClipDescription() != null && clipBoard.getPrimaryClipDescription().getLabel() != null && !clipBoard.getPrimaryClipDescription().getLabel().toString().equals("")) {
                            SCANMODEL scanmodel = new SCANMODEL();
                            scanmodel.setNAME("Clipboard privacy Error");
                            scanmodel.setDESCRIPTION("Content coped to the clipboard");
                            scanmodel.setIcon(R.drawable.copy);
                            scanmodelList.add(scanmodel);
                        }
                        // The same slide_up animation instance is started on both the list and the
                        // count layout.
                        thread_count.setVisibility(View.VISIBLE);
                        after_clean_recyclerview.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
                        after_clean_recyclerview.startAnimation(animation);
                        // The count shows the list size, e.g. a heap finding plus a clipboard
                        // finding with USB debugging off gives "2".
                        ScanFragmentAdapter findingsAdapter = new ScanFragmentAdapter(getActivity(),scanmodelList);
                        after_clean_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        after_clean_recyclerview.setAdapter(findingsAdapter);
                        count_number.setText(scanmodelList.size() + "");
                        thread_count.startAnimation(animation);

                    }
                }.start();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan's timer works on this view and its activity, so it ends with the view
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Reads Settings.Secure.ADB_ENABLED with 0 as its default and reports true only for the value
     * 1; without an attached activity it returns false.
     */
    public boolean isUsbDebuggingEnabled() {
        if(getActivity()!=null){
            return (Settings.Secure.getInt(
                    getActivity().getContentResolver(),
                    Settings.Secure.ADB_ENABLED,
                    0) == 1);
        }else {
            return false;
        }
    }
}
