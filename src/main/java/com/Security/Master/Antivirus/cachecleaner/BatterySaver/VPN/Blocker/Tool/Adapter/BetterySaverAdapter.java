/*
 * Binds a shared static list of running-service entries to running_apps_item rows showing a name
 * and an icon. onCreateViewHolder inflates a row into a ViewHolder that caches its views, and
 * onBindViewHolder fills that row from the entry's process string. Only the "Delete Empty Folders"
 * entry gets a built-in drawable. Every other string is treated as a package name and resolved
 * through getAppName and the package manager. MainActivity.mainActivity supplies the resources, so
 * it must be set before binding.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

import java.util.ArrayList;
import java.util.List;

public class BetterySaverAdapter extends RecyclerView.Adapter<BetterySaverAdapter.ViewHolder> {
    /**
     * Static and shared by all instances of this adapter. The row count is its current size, and
     * each entry contributes only its process field.
     */
    public static List<ActivityManager.RunningServiceInfo> processes = new ArrayList<>();
    PackageManager pm;

    @Override
    public BetterySaverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.running_apps_item, parent, false); // Inflating the layout
        return new BetterySaverAdapter.ViewHolder(view); // Returns the view holder object
    }


    @Override
    public void onBindViewHolder(BetterySaverAdapter.ViewHolder holder, final int position) {
        // The sentinel is checked first so it never reaches the package lookup. There, a string
        // that is not a package name would fall through to the process text and the default icon.
        if (processes.get(position).process.equals("Delete Empty Folders")) {
            holder.name.setText("Delete Empty Folders");
            holder.app_icon.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.ampty));
        } else
        {

                // When the package is not installed, the name comes back empty and the row shows
                // the process name and the default icon.
                String name = getAppName(MainActivity.mainActivity, processes.get(position).process);
                if (!name.equals("")) {
                    holder.name.setText(name);

                    try {
                        // Repeats the package search that getAppName just did. If it throws here,
                        // the label stays set and the background is left unchanged.
                        holder.app_icon.setBackground(MainActivity.mainActivity.getPackageManager()
                                .getApplicationIcon("" + processes.get(position).process));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.name.setText(processes.get(position).process);
                    holder.app_icon.setBackground(MainActivity.mainActivity.getPackageManager().getDefaultActivityIcon());
                }

        }

    }

    @Override
    public int getItemCount() {
        return processes.size();
    }

    // Returns the app label for a package name, or an empty string if it is not installed
    public static String getAppName(Context ctx,String processName){

        PackageManager packageManager = ctx.getPackageManager();
        try {
            // Flags 0 requests only the basic ApplicationInfo, which is enough for
            // getApplicationLabel.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch(final PackageManager.NameNotFoundException e) {
            return "";
        }

    }

    /**
     * Caches the icon, name and item views at creation, so binding does not search the layout
     * again for each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView app_icon;
        TextView name;
        LinearLayout main_item;

        public ViewHolder(View itemView) {
            super(itemView);

            app_icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.name);
            main_item = itemView.findViewById(R.id.main_item);
        }
    }
}
