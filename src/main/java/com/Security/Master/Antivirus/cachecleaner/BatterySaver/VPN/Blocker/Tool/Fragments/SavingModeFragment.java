/*
 * Shows four power-saving mode rows, each paired with a radio button. Clicking a row shows an
 * interstitial, runs a MainActivity action and sets all four radio buttons so that only that row's
 * button is checked. Classic Mode and Mine both kill background processes, clear the cache and
 * enable WLAN and data, while Long-life and Sleep both only call disableWLAN_DATA. The selected
 * mode is held only in the radio buttons' checked state and is not stored by this fragment.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models.SCANMODEL;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class SavingModeFragment extends Fragment {
    LinearLayout Classic_Mode,Long_life,Sleep,Mine;
    RadioButton radio,Long_liferadio,Sleepradio,Mineradio;
    private AdView mAdView;

    /**
     * Built at construction and appended to on every onViewCreated, so a second view of the same
     * fragment instance adds four more entries.
     */
    List<SCANMODEL> scanmodelList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saving_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MobileAds.initialize(getActivity(), getActivity().getString(R.string.app_id));
        //FOR BANNER ADS
        mAdView =  view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Classic_Mode=view.findViewById(R.id.Classic_Mode);
        Long_life=view.findViewById(R.id.Long_life);
        Sleep=view.findViewById(R.id.Sleep);
        Mine=view.findViewById(R.id.Mine);
        radio=view.findViewById(R.id.radio);
        Long_liferadio=view.findViewById(R.id.Long_liferadio);
        Sleepradio=view.findViewById(R.id.Sleepradio);
        Mineradio=view.findViewById(R.id.Mineradio);



        // Four name and description entries are added in row order: Classic Mode, Long-life, Sleep
        // and Mine.
        SCANMODEL scanmodel=new SCANMODEL();
        scanmodel.setNAME("Classic Mode");
        scanmodel.setDESCRIPTION("Kill processes running in the background when locking screen");
        scanmodelList.add(scanmodel);
        SCANMODEL scanmodel1=new SCANMODEL();
        scanmodel1.setNAME("Long-life");
        scanmodel1.setDESCRIPTION("Disable data and WLAN");
        scanmodelList.add(scanmodel1);
        SCANMODEL scanmodel2=new SCANMODEL();
        scanmodel2.setNAME("Sleep");
        scanmodel2.setDESCRIPTION("Disable all network functions(calls, SMS, WLAN and data...");
        scanmodelList.add(scanmodel2);
        SCANMODEL scanmodel3=new SCANMODEL();
        scanmodel3.setNAME("Mine");
        scanmodel3.setDESCRIPTION("Automatically save your current settings");
        scanmodelList.add(scanmodel3);
        // Each handler sets all four radio buttons itself, so exactly one stays checked without
        // relying on a RadioGroup.
        Classic_Mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //FOR INTERSTITIAL AD
                MainActivity.showInterstitial();
                // The process cleanup is called on the activity instance, while the WLAN and data
                // toggle is a static MainActivity call.
                MainActivity.mainActivity.killBackgroundProcessesAndClearCache();
                MainActivity.EnableWLAN_DATA();
                radio.setChecked(true);
                Long_liferadio.setChecked(false);
                Sleepradio.setChecked(false);
                Mineradio.setChecked(false);
            }
        });
        Long_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //FOR INTERSTITIAL AD
                MainActivity.showInterstitial();
                // Long-life and Sleep run the same call, so the only difference between them here
                // is which radio button ends up checked.
                MainActivity.disableWLAN_DATA();
                radio.setChecked(false);
                Long_liferadio.setChecked(true);
                Sleepradio.setChecked(false);
                Mineradio.setChecked(false);
            }
        });
        Sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //FOR INTERSTITIAL AD
                MainActivity.showInterstitial();
                MainActivity.disableWLAN_DATA();
                radio.setChecked(false);
                Long_liferadio.setChecked(false);
                Sleepradio.setChecked(true);
                Mineradio.setChecked(false);
            }
        });
        Mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //FOR INTERSTITIAL AD
                MainActivity.showInterstitial();
                // Mine runs the same two actions as Classic Mode; only the checked radio button
                // differs.
                MainActivity.mainActivity.killBackgroundProcessesAndClearCache();
                MainActivity.EnableWLAN_DATA();
                radio.setChecked(false);
                Long_liferadio.setChecked(false);
                Sleepradio.setChecked( false);
                Mineradio.setChecked(true);

            }
        });

    }
}
