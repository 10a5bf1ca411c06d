/*
 * Builds the home screen: onViewCreated looks up the layout's views, many into static fields, and
 * shows a secure or RISKY status from the date and hour saved in the "Scan" preferences. It then
 * starts two rotation animations and wires each menu tile. Most tiles follow one pattern: request
 * garbage collection, set MainActivity.working, hide or collapse the app bar, put a new tool
 * fragment into fram_layout on the back stack, then make fram_layout visible. Battery Saver starts
 * a separate activity and Rate Us opens the store listing. markSecure lets other code switch the
 * status to secure later, through the static views of the latest instance.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.BatteryActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models.SCANMODEL;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment
{
    /**
     * Menu tiles looked up in onViewCreated. Each one gets its click listener there.
     */
    LinearLayout  notification_cleaner,phone_boost,scan,scanning_layou,clean_junk,CUP_Cooler,vpn_layout,GameBooster,Bettery_Saver,Rate_Us;
    /**
     * Static, so these hold the views of the most recently created HomeFragment; markSecure() and
     * other classes reach the home screen through them.
     */
    public static  RelativeLayout scan_id,scanning_layout,safe_layout;
    public static NestedScrollView menu_layout;
    public static AppBarLayout app_bar_layout;
    private AdView mAdView;
    public static ImageView vulnerability_icon,virus_icon,privacy_icon,rot,rot2;
    public static TextView scanning,percentage,risky;
    public static FrameLayout fram_layout;
    List<SCANMODEL> scanmodelList=new ArrayList<>();
    public static int tt;
    /**
     * Stores someInt and someTitle in the argument Bundle. setArguments keeps them with the
     * fragment, so the framework can restore them when it recreates the fragment through its
     * default constructor.
     */
    public static HomeFragment newInstance(int someInt, String someTitle)
    {
        HomeFragment myFragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        myFragment.setArguments(args);

        return myFragment;
    }

    Animation slide_in,slide_in2;
    Animation slide_out,slide_out2;
    boolean isreach=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.home_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {

        // These lookups must run before everything below, because the status block, the animations
        // and the listeners all use these fields. Each onViewCreated overwrites the static ones,
        // so they point at the most recently created HomeFragment view.
        rot = view.findViewById(R.id.rot);
        rot2 = view.findViewById(R.id.rot2);
        scan_id = view.findViewById(R.id.scan_id);
        menu_layout = view.findViewById(R.id.menu_layout);
        scanning_layout = view.findViewById(R.id.scanning_layout);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        scanning = view.findViewById(R.id.scanning);
        percentage = view.findViewById(R.id.percentage);
        risky = view.findViewById(R.id.risky);
        safe_layout = view.findViewById(R.id.safe_layout);
        CUP_Cooler = view.findViewById(R.id.CUP_Cooler);
        fram_layout = view.findViewById(R.id.fram_layout);
        clean_junk = view.findViewById(R.id.clean_junk);
        notification_cleaner = view.findViewById(R.id.notification_cleaner);
        scanning_layou = view.findViewById(R.id.scanning_layou);
        phone_boost = view.findViewById(R.id.phone_boost);
        scan = view.findViewById(R.id.scan);
        vpn_layout = view.findViewById(R.id.vpn_layout);
        GameBooster = view.findViewById(R.id.GameBooster);
        Bettery_Saver = view.findViewById(R.id.Bettery_Saver);
        Rate_Us = view.findViewById(R.id.Rate_Us);
        // Calendar.HOUR_OF_DAY is the hour from 0 to 23, so 3 AM and 3 PM are different hours.
        int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // The date uses the default locale's format, so a stored date matches only if it was
        // written in the same format on the same day.
        String date= DateFormat.getDateInstance().format(new Date());

        // Reads through the static MainActivity.mainActivity rather than this fragment's context,
        // so that field must already be set when this view is created.
        SharedPreferences pref=MainActivity.mainActivity.getSharedPreferences("Scan",Context.MODE_PRIVATE);

        String time2= pref.getString("time","");
        String date2= pref.getString("date","");

        // Marked secure only if the last scan happened on the same date and hour
        if (time2!=null&&date2!=null)
            {
                // Both values are compared as strings. For example, a scan stored as date "Jan 5,
                // 2024" and time "3" is secure only while today formats the same and HOUR_OF_DAY is 3.
                if (date2.equals(date)&&time2.equals(time+""))
                {
                    // Secure look: the aur and aus backgrounds on the two rings and the skey text
                    // colour. markSecure applies the same look.
                    rot.setBackground(getResources().getDrawable(R.drawable.aur));
                    rot2.setBackground(getResources().getDrawable(R.drawable.aus));
                    risky.setTextColor(getResources().getColor(R.color.skey));
                    risky.setText("secure");
                }
                else
                    {
                    // A scan from an earlier hour of the same day lands here too, because the hour
                    // strings differ, so the rings get auu and aut and the label turns red.
                    rot.setBackground(getResources().getDrawable(R.drawable.auu));
                    rot2.setBackground(getResources().getDrawable(R.drawable.aut));
                    risky.setTextColor(getResources().getColor(R.color.light_red));
                    risky.setText("RISKY");
                }
            }

        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing and only returns the last battery intent.
        final IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = getActivity().registerReceiver(null, ifilter);
        batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // The right and left animations are started on rot and rot2 here, so the rings move as
        // soon as the screen appears.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right);
        Animation animation2 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.left);
        slide_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        slide_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        slide_out2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        slide_in2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        rot.startAnimation(animation);
        rot2.startAnimation(animation2);
        Rate_Us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //Rate US button
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                // The market scheme is handled by an installed store app. If none can take it,
                // startActivity throws ActivityNotFoundException and the catch opens the store's
                // web page with the same package name.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY drops the store screen from history once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own instead
                // of on top of this app's task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(goToMarket);
                }
                catch
                        (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        Bettery_Saver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                 // Battery Saver is a separate activity, not a fragment, so the menu, the app bar
                 // and fram_layout keep their current visibility.
                 Intent in=new Intent(getActivity(), BatteryActivity.class);
                 getActivity().startActivity(in);

            }
        });
        GameBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Asks the VM to collect garbage before the new screen loads; Runtime.gc is only a
                // request.
                Runtime.getRuntime().gc();
                MainActivity.working = false;

                // Game Booster, VPN and both scan tiles hide the app bar and menu_layout
                // completely. Phone Boost, Notification Cleaner, Clean Junk and CPU Cooler only
                // collapse the bar.
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                //Game Booster button
                Fragment fragment = new GameBoosterFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                // replace removes whatever fragment is currently in fram_layout.
                // addToBackStack(null) lets Back undo the transaction. Using the simple class name
                // as the tag lets findFragmentByTag locate the fragment.
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                // commit only schedules the transaction, so the new fragment's view appears on a
                // later frame, after this visibility change.
                fram_layout.setVisibility(View.VISIBLE);
            }
        });
        vpn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();
                // VPN sets working to false, like Game Booster, Notification Cleaner and Clean
                // Junk. Scan, Phone Boost and CPU Cooler set it to true.
                MainActivity.working = false;
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                // VPN button
                Fragment fragment = new VPNFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);
            }
        });

        //Scan button
        scan_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();

                MainActivity.working = true;
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                Fragment fragment = new ScanFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);

            }
        });

        // Second entry point to the scan, with the same steps as scan_id.
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runtime.getRuntime().gc();

                MainActivity.working=true;
                app_bar_layout.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                Fragment fragment=new ScanFragment();

                FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                String tag=fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout,fragment,tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);
            }
        });

        //Phone Boost button
        phone_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();

                MainActivity.working=true;

                // setExpanded(false) animates the bar to its collapsed state but leaves it and
                // menu_layout visible, unlike the tiles that set them to GONE.
                app_bar_layout.setExpanded(false);
                Fragment fragment=new PhoneBoostFragment();

                FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                String tag=fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout,fragment,tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);
            }
        });
        // An empty listener still makes the view clickable, so taps on it stop here instead of
        // reaching the views beneath.
        scanning_layou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            }
        });
        notification_cleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();
                MainActivity.working=false;

                app_bar_layout.setExpanded(false);
                // NotificationCleaner saves its own date and hour once it finishes cleaning. Those
                // values go to a different preferences file from the "Scan" file read above.
                Fragment fragment = new NotificationCleaner();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);

            }
        });
        clean_junk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();
                MainActivity.working=false;

              app_bar_layout.setExpanded(false);
                // Same fragment swap as the other tiles, with working set to false and the bar
                // only collapsed.
                Fragment fragment = new CleanJunkFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);

            }
        });
        CUP_Cooler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Runtime.getRuntime().gc();

                MainActivity.working=true;
               app_bar_layout.setExpanded(false);
                // CPU Cooler sets working to true and collapses the bar before swapping
                // CpuCoolerFragment into fram_layout.
                Fragment fragment = new CpuCoolerFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fram_layout, fragment, tag).addToBackStack(null).commit();

                fram_layout.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Works only after some HomeFragment view exists, because it dereferences the static rot, rot2
     * and risky set in onViewCreated. A static method has no fragment context, so it takes
     * resources from MainActivity.mainActivity.
     */
    public static void markSecure() {

        rot.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.aur));
        rot2.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.aus));
        risky.setTextColor(MainActivity.mainActivity.getResources().getColor(R.color.skey));
        risky.setText("secure");
    }

}
