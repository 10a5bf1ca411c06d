/*
 * Shows a Clean Now button that sends a clearall command broadcast when a notification listener
 * service is running. On a tap, isNLServiceRunning looks for NLService among the running services.
 * If it is found, the broadcast is sent, a GIF plays for about two seconds, then the safe layout
 * appears, an interstitial ad is offered, and the date and hour are saved in the
 * NotificationCleaner preferences. If it is not found, the system's notification listener settings
 * open instead. A receiver for notification events is registered in onViewCreated and unregistered
 * in onDestroyView.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.NLService;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

public class NotificationCleaner  extends Fragment
{
    Button clean_now;
    GifImageView ani;
    /**
     * Created and registered in onViewCreated and unregistered in onDestroyView. Both calls must
     * receive this same instance.
     */
    private NotificationReceiver nReceiver;
    GifImageView ani2;
    RelativeLayout safe_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.notification_cleaner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {Runtime.getRuntime().gc();

        ani2 = view.findViewById(R.id.ani2);
        clean_now = view.findViewById(R.id.clean_now);
        ani = view.findViewById(R.id.ani);
        safe_layout = view.findViewById(R.id.safe_layout);
        nReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach nReceiver.
        filter.addAction("com.kpbird.nlsexample.NOTIFICATION_LISTENER_EXAMPLE");
        MainActivity.mainActivity.registerReceiver(nReceiver,filter);

        clean_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(isNLServiceRunning()) {

                    // This action differs from the one nReceiver listens for, so the command is
                    // not delivered back to this fragment's receiver.
                    Intent i = new  Intent("com.kpbird.nlsexample.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                    i.putExtra("command","clearall");
                    MainActivity.mainActivity.sendBroadcast(i);

                    // Hides the idle GIF and the button so it cannot be tapped again, and shows
                    // ani in their place.
                    ani2.setVisibility(View.GONE);
                    clean_now.setVisibility(View.GONE);
                    ani.setVisibility(View.VISIBLE);
                    // Counts down 2000 ms with a tick every 1000 ms. onTick is empty, so only
                    // onFinish acts, about two seconds after the tap.
                    new CountDownTimer(2000,1000)
                    {

                        @Override
                        public void onFinish()
                        {
                            ani2.setVisibility(View.GONE);
                            clean_now.setVisibility(View.GONE);
                            ani.setVisibility(View.GONE);
                            safe_layout.setVisibility(View.VISIBLE);
                            MainActivity.showInterstitial();
                            // Calendar.HOUR_OF_DAY gives the hour 0 to 23, stored as a string
                            // such as "15".
                            int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                            String date= DateFormat.getDateInstance().format(new Date());

                            // Uses the same date and time keys and string formats that
                            // HomeFragment reads, but writes them to the NotificationCleaner file
                            // rather than Scan. apply writes to disk asynchronously.
                            SharedPreferences.Editor editor=MainActivity.mainActivity.getSharedPreferences("NotificationCleaner",Context.MODE_PRIVATE).edit();
                            editor.putString("date",date);
                            editor.putString("time",time+"");
                            editor.apply();
                            if (MainActivity.mInterstitialAd.isLoaded())
                            {
                                MainActivity.mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                } else {
                    // Opens the list of apps allowed to read notifications, where the user can
                    // grant access. Nothing is cleaned on this tap, so the user must tap again
                    // afterwards.
                    Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(i);

                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the receiver lives as long as this
        // fragment's view.
        getActivity().unregisterReceiver(nReceiver);

    }
    class NotificationReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reads the notification_event extra of each received broadcast.
            String temp = intent.getStringExtra("notification_event") + "\n";
        }
    }

    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The comparison uses the fully
        // qualified class name, so a class with the same simple name in another package does not
        // match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NLService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        // Reached when no entry names NLService, which includes an empty list.
        return false;
    }
}
