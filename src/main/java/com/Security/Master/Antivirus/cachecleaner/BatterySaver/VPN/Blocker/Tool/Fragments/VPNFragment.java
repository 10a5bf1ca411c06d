/*
 * Offers a connect/disconnect toggle for MyVpnService, keeping its state in the "isRunning" flag
 * of the "MyVpnService" preferences. On view creation that flag picks the starting labels, and
 * each tap chooses its action from the button's current text. Connecting sets the flag and asks
 * for permission through MyVpnService.prepare. onActivityResult then starts the service or undoes
 * the flag and labels. Disconnecting stops the service through its static instance and clears the
 * flag. Either tap shows an interstitial.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.MyVpnService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class VPNFragment extends Fragment {
    TextView connect,DISCONNECTED;
    SharedPreferences shared;
    private AdView mAdView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vpn_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MobileAds.initialize(getActivity(),getActivity().getString(R.string.app_id));
        // Initialize AdMob
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        connect = view.findViewById(R.id.connect);
        DISCONNECTED = view.findViewById(R.id.DISCONNECTED);
        // Held as a field because the click handler and onActivityResult also write the flag;
        // onActivityResult therefore relies on this view set-up having run first.
        shared = getActivity().getSharedPreferences("MyVpnService", Context.MODE_PRIVATE);
        boolean isRunning = shared.getBoolean("isRunning", false);

                // The labels carry space padding, and the click handler compares against these
                // exact padded strings, so both places must change together.
                if (isRunning) {
                    DISCONNECTED.setText("      CONNECTED      ");
                    DISCONNECTED.setTextColor(getResources().getColor(R.color.light_gray));
                    connect.setText("      DISCONNECT      ");
                } else {
                    DISCONNECTED.setText("      DISCONNECTED      ");
                    DISCONNECTED.setTextColor(getResources().getColor(R.color.light_gray));
                    connect.setText("      CONNECT      ");
                }

        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connect.getText().toString().equals("      DISCONNECT      ")) {
                    DISCONNECTED.setText("      DISCONNECTED      ");
                    DISCONNECTED.setTextColor(getResources().getColor(R.color.light_gray));
                    connect.setText("      CONNECT      ");
                    // The service is stopped only if the flag says it runs; any exception from the
                    // call, such as a null static instance, shows a toast and the flag is still
                    // cleared.
                    if (shared.getBoolean("isRunning", false))
                    {
                        try {
                            MyVpnService.myVpnService.StopMyVPN();
                        }catch (Exception e){
                            Toast.makeText(getActivity(),"The Service is stoped",Toast.LENGTH_LONG).show();
                        }
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putBoolean("isRunning", false);
                        editor.commit();
                    }
                    MainActivity.showInterstitial();

                } else if(connect.getText().toString().equals("      CONNECT      ")) {
                    // The flag is set to true before the VPN permission is granted; a declined
                    // system dialog clears it again in onActivityResult.
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putBoolean("isRunning", true);
                    editor.commit();
                    // A non-null intent means the system must ask the user first; a null one means
                    // no dialog is needed, so onActivityResult is called directly with RESULT_OK
                    // to start the service.
                    Intent intent = MyVpnService.prepare(getActivity().getApplicationContext());
                    if (intent != null) {
                        // Request code 0; onActivityResult does not look at the request code.
                        startActivityForResult(intent, 0);
                    } else {
                        onActivityResult(0, Activity.RESULT_OK, null);
                    }
                    // The UI switches to connected immediately, without waiting for the permission
                    // result, and back if the permission is declined.
                    DISCONNECTED.setText("      CONNECTED      ");
                    DISCONNECTED.setTextColor(getResources().getColor(R.color.light_gray));
                    connect.setText("      DISCONNECT      ");
                    MainActivity.showInterstitial();
                }

            }
        });
    }
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Any result other than RESULT_OK, including a declined dialog, clears the flag and
        // restores the disconnected labels.
        if (result == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), MyVpnService.class);
            getActivity().startService(intent);
        } else {
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("isRunning", false);
            editor.commit();
            DISCONNECTED.setText("      DISCONNECTED      ");
            connect.setText("      CONNECT      ");
        }
    }
}
