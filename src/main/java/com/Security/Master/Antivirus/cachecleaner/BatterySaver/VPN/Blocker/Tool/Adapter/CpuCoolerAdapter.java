/*
 * Binds a shared static list of running-service entries to running_apps_item rows showing a label
 * and an icon. onCreateViewHolder inflates each row into a ViewHolder that caches its views, and
 * onBindViewHolder picks the content from the entry's process string. Four fixed strings get
 * built-in labels and drawables. Every other string is looked up as a package through getAppName
 * and the package manager. Binding depends on the static MainActivity.mainActivity for resources,
 * so it must be set before rows are shown.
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

public class CpuCoolerAdapter extends RecyclerView.Adapter<CpuCoolerAdapter.ViewHolder> {
    /**
     * Static and shared by every instance. The number of rows is its size at each getItemCount
     * call, and only the process field of each entry is read.
     */
    public static List<ActivityManager.RunningServiceInfo> processes = new ArrayList<>();
    PackageManager pm;

    @Override
    public CpuCoolerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.running_apps_item, parent, false); // Inflating the layout
        return new CpuCoolerAdapter.ViewHolder(view); // Returns the view holder object
    }


    @Override
    public void onBindViewHolder(CpuCoolerAdapter.ViewHolder holder, final int position) {
        // These sentinel strings are checked before any package lookup. An entry whose process is
        // "three", for example, shows "Calls" with the calls drawable.
        if (processes.get(position).process.equals("Delete Empty Folders")) {
            holder.name.setText("Delete Empty Folders");
            holder.app_icon.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.ampty));
        } else if (processes.get(position).process.equals("two")) {
            holder.name.setText("Bluetooth");
            holder.app_icon.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.btooth));
        } else if (processes.get(position).process.equals("three")) {
            holder.name.setText("Calls");
            holder.app_icon.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.calls));
        } else if (processes.get(position).process.equals("four")) {
            holder.name.setText("Massages");
            holder.app_icon.setBackground(MainActivity.mainActivity.getResources().getDrawable(R.drawable.sms));
        } else {

            // When the package is not installed, getAppName returns an empty string, so the row
            // shows the process name and the default icon.
            String name = getAppName(MainActivity.mainActivity, processes.get(position).process);
            if (!name.equals("")) {
                holder.name.setText(name);

                try {
                    // getAppName has just found this package, so the icon lookup normally
                    // succeeds. If it throws, the holder's background stays as last set.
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
    public static String getAppName(Context ctx, String processName) {

        PackageManager packageManager = ctx.getPackageManager();
        try {
            // Flags 0 requests only the basic ApplicationInfo, which is what getApplicationLabel
            // takes.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }

    }

    /**
     * Finds the row's views once at creation. Each bind then only overwrites the text and
     * background of the recycled holder.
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
