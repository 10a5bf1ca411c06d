/*
 * Binds a static list of running-service entries to running_apps_item rows. Each row shows the
 * entry's process string as the name and, when that string is an installed package, that package's
 * icon. The ViewHolder caches the icon and name views at creation. onBindViewHolder fills them on
 * every bind, using MainActivity.mainActivity for the package manager.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

import java.util.List;

public class RunningAppsAdapter extends RecyclerView.Adapter<RunningAppsAdapter.ViewHolder> {

    /**
     * Unlike the sibling adapters, this list starts null. It must be assigned before the
     * RecyclerView calls getItemCount, which would otherwise throw a NullPointerException.
     */
    public static List<ActivityManager.RunningServiceInfo> processes;
    PackageManager pm;

    @Override
    public RunningAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.running_apps_item, parent, false); // Inflating the layout
        return new RunningAppsAdapter.ViewHolder(view); // Returns the view holder object
    }


    @Override
    public void onBindViewHolder(RunningAppsAdapter.ViewHolder holder, int position) {

        String name = processes.get(position).process;

        // Concatenating with "" turns a null process into the text "null" instead of passing null
        // to setText.
        holder.name.setText("" + name);


        try {
            // If the name is not an installed package, the default icon is shown.
            holder.app_icon.setBackground(MainActivity.mainActivity.getPackageManager()
                    .getApplicationIcon("" + name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.app_icon.setBackground(MainActivity.mainActivity.getPackageManager().getDefaultActivityIcon());
        }

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so the list must not be null when this is
        // called.
        return processes.size();
    }

    /**
     * Caches the icon and name views once, so each bind only sets the text and background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView app_icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            app_icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
