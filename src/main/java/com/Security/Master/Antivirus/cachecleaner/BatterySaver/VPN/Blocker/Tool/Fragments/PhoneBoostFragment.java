/*
 * Runs a timed phone-boost screen. When the view is created, it compares today's date and hour
 * with the pair saved in the "PhoneBoost" preferences. On a match it jumps straight to the done
 * state. Otherwise it starts the countUp timer and a chain of five rotation animations, each
 * ending by starting the next and showing up to four launcher icons, then a 4000 ms scanning view
 * and finally the done view. Only when that done animation ends are the date and hour saved, so
 * another visit in the same hour skips the chain. Every done path shows an interstitial and sets
 * MainActivity.working to false.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PhoneBoostFragment extends Fragment {
    RelativeLayout boostLayout;
    TextView percentage, memory;
    ImageView rotateIcon, doneIcon, app_one, app_two, app_three, app_four;
    RelativeLayout scanningLayout, rotateLayout, done;
    /**
     * Each Animation is its own instance, so every step's listener stays attached to its own step.
     * Setting a second listener on one shared instance would replace the first.
     */
    Animation startAnim, appOneAnim, appTwoAnim,appThreeAnim ,appFourAnim, doneAnim;
    /**
     * Counter shown in the percentage text by countUp(); it starts at 0 and stops being re-posted
     * once it passes 60.
     */
    int progress = 0;
    private AdView mAdView;
    /**
     * Launchable activities found when the chain starts; the nested listeners read it later by
     * index, so it must not change while the chain runs.
     */
    List<ResolveInfo> resolveInfoList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_boost_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        scanningLayout = view.findViewById(R.id.jhaz);
        rotateLayout = view.findViewById(R.id.rotatios);
        rotateIcon = view.findViewById(R.id.rotete);
        // All six animations come from the same resource. Each loadAnimation call builds a new
        // object, which keeps their listeners apart.
        startAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        appOneAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        appTwoAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        appThreeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        appFourAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        doneAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.three_time);
        percentage = view.findViewById(R.id.percentage);
        app_one = view.findViewById(R.id.first_app);
        app_two = view.findViewById(R.id.second_app);
        app_three = view.findViewById(R.id.third_app);
        app_four = view.findViewById(R.id.fourth_app);
        boostLayout = view.findViewById(R.id.pern);
        memory = view.findViewById(R.id.memory);
        done = view.findViewById(R.id.done);
        doneIcon = view.findViewById(R.id.rot2);
        // The ads SDK is initialised with the app id before the banner request below is built and
        // loaded.
        MobileAds.initialize(getActivity(), getActivity().getString(R.string.app_id));
         //FOR BANNER ADS
        mAdView =  view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is the hour from 0 to 23, so 3 AM and 3 PM are different slots on a
        // given day.
        int time = cal.get(Calendar.HOUR_OF_DAY);
        String currentDate = DateFormat.getDateInstance().format(new Date());
        // This is the same preferences file the done listener writes to, reached through the
        // static MainActivity reference rather than this fragment's context.
        SharedPreferences prefs = MainActivity.mainActivity.getSharedPreferences("PhoneBoost", Context.MODE_PRIVATE);
        // With nothing saved yet, both reads return the empty default, which does not match the
        // formatted date, so the first visit runs the full chain.
        String s_time = prefs.getString("time", "");
        String s_date = prefs.getString("date", "");
        if (s_time != null && s_date != null) {
            // Both parts must match. For example, a saved date of today with a saved hour of "14"
            // matches only while HOUR_OF_DAY is 14, and the next day's 14 fails on the date.
            if (s_date.equals(currentDate) && s_time.equals(time + "")) {
                // Skip path: the scanning and rotation views are hidden and done is shown at once.
                // Preferences are not rewritten here, so the saved hour stays as it was.
                scanningLayout.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                //FOR INTERSTITIAL AD
                MainActivity.showInterstitial();
                MainActivity.working = false;
                rotateLayout.setVisibility(View.GONE);
                doneIcon.startAnimation(doneAnim);
                boostLayout.setVisibility(View.GONE);
                // The listener is set after startAnimation. It still takes effect because the
                // animation only begins on a later draw pass on this same thread.
                doneAnim.setAnimationListener(new Animation.AnimationListener() {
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
                // The ad is shown directly only when it has already loaded; otherwise only the
                // showInterstitial call above runs.
                if (MainActivity.mInterstitialAd.isLoaded()){
                    MainActivity.mInterstitialAd.show();
                }
            } else {
                // The counter runs on its own timer, alongside the animation chain, from 0 each time
                // the view is made.
                progress = 0;
                countUp();
                // The first rotation starts the chain. Its listener, set at the size check below,
                // runs each step in order, and each step is started only from the previous step's
                // onAnimationEnd.
                rotateIcon.startAnimation(startAnim);
                // An ACTION_MAIN plus CATEGORY_LAUNCHER intent matches the activities that appear
                // in a launcher, which gives the icons shown during the chain.
                final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                resolveInfoList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
                // The chain below shows up to four of these icons; a step with no entry left
                // shows none.
                if (resolveInfoList.size()!=0) {

                    startAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The icons load through the views' own context, which stays when the
                            // fragment is detached mid-chain.
                            app_one.setBackground(resolveInfoList.get(0).loadIcon(app_one.getContext().getPackageManager()));
                            rotateIcon.startAnimation(appOneAnim);
                            appOneAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Each later step checks the size before reading its index.
                                    // With two launchable activities, for example, the third and
                                    // fourth icons are left as they were but their animations
                                    // still run.
                                    if (resolveInfoList.size() > 1) {
                                        app_two.setBackground(resolveInfoList.get(1).loadIcon(app_two.getContext().getPackageManager()));
                                    }
                                    rotateIcon.startAnimation(appTwoAnim);
                                    appTwoAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            if (resolveInfoList.size() > 2) {
                                                app_three.setBackground(resolveInfoList.get(2).loadIcon(app_three.getContext().getPackageManager()));
                                            }
                                            rotateIcon.startAnimation(appThreeAnim);
                                            appThreeAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    if (resolveInfoList.size() > 3) {
                                                        app_four.setBackground(resolveInfoList.get(3).loadIcon(app_four.getContext().getPackageManager()));
                                                    }
                                                    // The fourth rotation is the last step of the chain;
                                                    // its end hides the icons and the progress views and
                                                    // shows the scanning view.
                                                    rotateIcon.startAnimation(appFourAnim);
                                                    appFourAnim.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            app_one.setVisibility(View.GONE);
                                                            app_two.setVisibility(View.GONE);
                                                            app_three.setVisibility(View.GONE);
                                                            app_four.setVisibility(View.GONE);
                                                            rotateLayout.setVisibility(View.GONE);
                                                            boostLayout.setVisibility(View.GONE);
                                                            scanningLayout.setVisibility(View.VISIBLE);
                                                            // The Handler is created in onAnimationEnd, which
                                                            // runs on the main thread, so the runnable also runs
                                                            // there after about 4000 ms of scanning.
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    scanningLayout.setVisibility(View.GONE);
                                                                    done.setVisibility(View.VISIBLE);
                                                                    //FOR INTERSTITIAL AD
                                                                    MainActivity.showInterstitial();
                                                                    MainActivity.working = false;
                                                                    // This is the only path that saves the date and
                                                                    // hour, and it does so only once the done animation
                                                                    // finishes.
                                                                    doneIcon.startAnimation(doneAnim);
                                                                    doneAnim.setAnimationListener(new Animation.AnimationListener() {
                                                                        @Override
                                                                        public void onAnimationStart(Animation animation) {
                                                                        }

                                                                        @Override
                                                                        public void onAnimationEnd(Animation animation) {
                                                                            // The hour is read again here rather than reused
                                                                            // from the start. For example, a chain started at
                                                                            // 13:59 and finished at 14:00 saves "14".
                                                                            Calendar cal = Calendar.getInstance();
                                                                            int time = cal.get(Calendar.HOUR_OF_DAY);
                                                                            String currentDate = DateFormat.getDateInstance().format(new Date());
                                                                            SharedPreferences.Editor editor = MainActivity.mainActivity.getSharedPreferences("PhoneBoost", Context.MODE_PRIVATE).edit();
                                                                            editor.putString("date", currentDate);
                                                                            editor.putString("time", time + "");
                                                                            // apply writes the edit to disk in the background.
                                                                            // The next onViewCreated reads it back, and the
                                                                            // prefs object reflects the edit right away.
                                                                            editor.apply();

                                                                        }

                                                                        @Override
                                                                        public void onAnimationRepeat(Animation animation) {
                                                                        }
                                                                    });
                                                                    if (MainActivity.mInterstitialAd.isLoaded()){
                                                                        MainActivity.mInterstitialAd.show();
                                                                    }
                                                                }
                                                            }, 4000);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                } else {
                    // No launcher activities were found, so the fragment goes straight to the done
                    // state without saving, and the next visit runs the check again.
                    scanningLayout.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                    //FOR INTERSTITIAL AD
                    MainActivity.showInterstitial();
                    MainActivity.working = false;
                    rotateLayout.setVisibility(View.GONE);
                    doneIcon.startAnimation(doneAnim);
                    boostLayout.setVisibility(View.GONE);
                    doneAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    if (MainActivity.mInterstitialAd.isLoaded()){
                        MainActivity.mInterstitialAd.show();
                    }
            }
        }
        }
    }


    /**
     * Shows progress every 100 ms by posting itself again. It starts from whatever value progress
     * holds, which onViewCreated sets to 0 before the first call.
     */
    public void countUp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                percentage.setText(progress + "");
                // The values 0 to 60 are each shown once, 61 posts or about 6.1 s in all. After 60
                // is shown, progress becomes 61 and nothing more is posted.
                if (progress < 60) {
                    progress++;
                    countUp();
                } else {
                    progress++;
                }
            }
        }, 100);
    }


}
