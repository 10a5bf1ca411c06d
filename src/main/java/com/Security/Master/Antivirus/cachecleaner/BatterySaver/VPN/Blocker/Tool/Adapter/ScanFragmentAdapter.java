/*
 * Lists scan findings, each with a name, description and icon, and runs each finding's action when
 * its row is tapped. A tap shows the row's virus layout for three seconds through a
 * CountDownTimer. The timer then picks an action by the finding's name, removes the finding from
 * the caller's list and updates the static count in ScanFragment. Once the list is empty, an
 * interstitial ad is shown if one has loaded. Otherwise, or after that ad closes, the home screen
 * is marked secure, the date and hour are saved in the "Scan" preferences, and ScanFragment's
 * static views switch to the safe screen.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.HomeFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.ScanFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models.SCANMODEL;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScanFragmentAdapter extends RecyclerView.Adapter<ScanFragmentAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held, not copied, so removals made on tap are seen by the caller as
     * well.
     */
    private List<SCANMODEL> findings;
    /**
     * Replaced by a fresh ad on every bind. Timers and the close listener act on whichever ad was
     * created last.
     */
    private InterstitialAd mInterstitialAd;

    public ScanFragmentAdapter(Context context, List<SCANMODEL> findings) {
        this.context = context;
        this.findings = findings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false); // Inflating the layout
        return new ViewHolder(view); // Returns the view holder object
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Runs on every bind, so each row that comes into view starts a new ad load.
        MobileAds.initialize(MainActivity.mainActivity,
                MainActivity.mainActivity.getString(R.string.interstitial_Ads));
        mInterstitialAd = new InterstitialAd(MainActivity.mainActivity);
        mInterstitialAd.setAdUnitId(MainActivity.mainActivity.getString(R.string.banner__id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Every bind resets this shared flag to false.
        MainActivity.working = false;

        holder.head.setText(findings.get(position).getNAME());
        holder.des.setText(findings.get(position).getDESCRIPTION());
        holder.main_icon.setBackground(MainActivity.mainActivity.getResources()
                .getDrawable(findings.get(position).getIcon()));

        holder.main_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while this row's action is under way does nothing more
                if (holder.virus.getVisibility() == View.VISIBLE) {
                    return;
                }
                holder.virus.setVisibility(View.VISIBLE);
                // The tapped finding itself is kept, since rows removed meanwhile shift the positions
                final SCANMODEL finding = findings.get(position);
                // onFinish fires once after 3000 ms, and the ticks every 1000 ms are ignored. The
                // busy indicator therefore shows for about three seconds before the action runs.
                new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    public void onFinish() {

                        holder.virus.setVisibility(View.GONE);

                        // Actions are chosen by exact match on the finding's name. A finding whose
                        // name matches none of these strings is simply removed from the list.
                        if (finding.getNAME().equals("You are at risk! Clean your Data")) {

                            MainActivity.mainActivity.killBackgroundProcessesAndClearCache();

                        }
                        // The data finding also deletes the empty folders
                        if (finding.getNAME().equals("You are at risk! Clean your Data")) {

                            MainActivity.mainActivity.cleanFolder();

                        } else if (finding.getNAME().equals("USEB Debuggging Enabled")) {

                            // Opens the system developer options screen through the context passed
                            // to the constructor.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            context.startActivity(intent);

                        } else if (finding.getNAME().equals("Clipboard privacy Error")) {

                            ClipboardManager clipboard = (ClipboardManager) MainActivity.mainActivity
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            // Replaces the primary clip with an empty plain-text clip, so whatever
                            // was copied before is no longer offered for pasting.
                            ClipData clip = ClipData.newPlainText("", "");
                            clipboard.setPrimaryClip(clip);

                        }

                        // remove(Object) drops the first entry equal to the kept finding, and
                        // notifyDataSetChanged rebinds every remaining row because positions have
                        // shifted. For example, if 3 findings were listed, the count label then
                        // reads "2".
                        findings.remove(finding);
                        ScanFragment.count_number.setText("" + findings.size());
                        ScanFragmentAdapter.this.notifyDataSetChanged();

                        if (findings.size() == 0) {

                            // With no findings left, the secure state is recorded in one of two
                            // ways. If the ad has loaded, onAdClosed does it after the ad is
                            // dismissed; if not, it is done right here.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                HomeFragment.markSecure();

                                Calendar c = Calendar.getInstance();
                                // Calendar.HOUR_OF_DAY is the hour from 0 to 23, so 3 am and 3 pm
                                // are stored apart.
                                int hour = c.get(Calendar.HOUR_OF_DAY);
                                DateFormat df = DateFormat.getDateInstance();
                                String formattedDate = df.format(new Date());


                                SharedPreferences settingsEdit = MainActivity.mainActivity.getSharedPreferences("Scan", Context.MODE_PRIVATE);
                                SharedPreferences.Editor mPrefsEdit = settingsEdit.edit();
                                // The date uses the default locale's date style. The hour is
                                // stored as unpadded text, so 9 am is saved as "9", not "09".
                                mPrefsEdit.putString("date", formattedDate);// value to store
                                mPrefsEdit.putString("time", "" + hour);// value to store
                                mPrefsEdit.apply();

                                // Switches ScanFragment's static views from the threat list and
                                // its count to the safe screen.
                                ScanFragment.safe_layout.setVisibility(View.VISIBLE);
                                ScanFragment.rotation_layout.setVisibility(View.GONE);
                                ScanFragment.Securty_Threats.setVisibility(View.GONE);
                                ScanFragment.count_number.setVisibility(View.GONE);

                            }

                        }



                    }
                }.start();

            }


        });
        // Only onAdClosed acts. If the ad fails to load, isLoaded stays false and the timer takes
        // the direct path instead.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

                // Performs the same steps as the direct path in onFinish. Because they run on
                // close, the safe screen appears only after the user dismisses the interstitial.
                HomeFragment.markSecure();

                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                DateFormat df = DateFormat.getDateInstance();
                String formattedDate = df.format(new Date());


                SharedPreferences settingsEdit = MainActivity.mainActivity.getSharedPreferences("Scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor mPrefsEdit = settingsEdit.edit();
                mPrefsEdit.putString("date",  formattedDate);// value to store
                mPrefsEdit.putString("time",  ""+hour);// value to store
                mPrefsEdit.apply();


                ScanFragment.safe_layout.setVisibility(View.VISIBLE);
                ScanFragment.rotation_layout.setVisibility(View.GONE);
                ScanFragment.Securty_Threats.setVisibility(View.GONE);
                ScanFragment.count_number.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the live list, so the count drops by one after each finished action.
        return findings.size();
    }


    /**
     * virus is the per-row busy indicator, and its visibility also blocks repeat taps. main_item
     * is the tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView head;
        public TextView des;
        public ImageView main_icon;
        public LinearLayout virus;
        public LinearLayout main_item;

        public ViewHolder(View itemView) {
            super(itemView);

            virus = itemView.findViewById(R.id.virus);
            main_item = itemView.findViewById(R.id.main_item);
            main_icon = itemView.findViewById(R.id.main_icon);
            head = itemView.findViewById(R.id.head);
            des = itemView.findViewById(R.id.des);
        }
    }
}
