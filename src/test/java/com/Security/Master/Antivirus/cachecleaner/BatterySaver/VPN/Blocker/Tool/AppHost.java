package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app in Robolectric as the phone would, and drives its paused main looper. */
public final class AppHost {

    /** A phone always holds a sticky battery broadcast; Robolectric holds none until one is sent. */
    public static void sendBattery(Intent battery) {
        // A sticky broadcast stays until the next one of its action replaces it, so a later call
        // overrides the one start sent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    public static MainActivity start() {
        // The battery broadcast is sent before the activity is built, so a reading already exists
        // at creation. Level 42 of scale 100 shows as "42%".
        sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 ms of main-looper time lets the work posted during startup run.
        idle(100);
        return activity;
    }

    /** Installs an app and lists it among the running services, as the phone would report it. */
    public static void runApps(String... packages) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String name : packages) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            app.applicationInfo.nonLocalizedLabel = "App " + name;
            // Installing the package lets the app resolve a label and icon for it. The rows show
            // "App " plus the package name.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setApplicationIcon(name, new ColorDrawable(name.hashCode()));
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = name;
            services.add(service);
        }
        // This replaces the whole service list, so each call discards the apps of the previous
        // one.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /** An empty folder under the external storage, which cleanFolder deletes. */
    public static File emptyFolder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs also creates missing parents, so "Movies/Old" makes Movies as well.
        folder.mkdirs();
        return folder;
    }

    public static void idle(long millis) {
        // The main looper is paused, so nothing posted runs until this advances the clock and runs
        // the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the view and lets the app react, as a finger would. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 50 ms lets work posted by the click handler run.
        idle(50);
    }

    /** Waits for a background thread of the app to reach its result. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 tries of 10 ms, about five seconds of real time. It returns without failing,
        // so callers assert the result themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // This runs what the background thread posted to the main looper, without moving the
            // clock.
            idle(0);
        }
    }

    /** Back to the menu, then the tool opened again from its row; returns the new screen. */
    public static View reopen(FragmentActivity activity, int row, Class<?> fragment) {
        activity.onBackPressed();
        idle(0);
        tap(activity, row);
        return screen(activity, fragment);
    }

    public static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    /** The view of the tool screen the app put in fram_layout, tagged with its class name. */
    public static View screen(FragmentActivity activity, Class<?> fragment) {
        // This throws NullPointerException when no fragment carries that tag.
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }
}
