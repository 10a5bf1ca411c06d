/*
 * Hosts the app's home screen in a one-page pager and exposes the clean-up operations the home
 * screen triggers. It keeps a static reference to the last created instance, and the static Wi-Fi
 * and ad helpers reach the system through it, so they work only after onCreate has run. Heavy work
 * runs on plain background threads. One path deletes other apps' external cache folders and kills
 * background processes. Another walks external storage removing empty folders, collecting their
 * paths in a shared buffer and posting progress to a main-thread handler. Back presses are routed
 * through static views owned by the home fragment.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.HomeFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models.StorageList;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.BackGroundService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;

@SuppressWarnings("rawtypes")
public class MainActivity extends AppCompatActivity {

    public static String total_cashe = "0";


    /**
     * Assigned in onCreate to the newest instance; the static helpers and the worker thread's
     * clearCache call go through it, so it is null until the first onCreate.
     */
    public static MainActivity mainActivity;
    ViewPager viewPager;
    MyPagerAdapter myPagerAdapter;
    long backPressedTime;
    /**
     * While true, onBackPressed does nothing at all as long as the home fragment's app bar exists.
     */
    public static boolean working = false;

    public static long fileSizeInKB = 0;
    public static long fileSizeInMB = 0;
    /**
     * Replaced by a fresh instance on every loadInterstitial call, including after each ad is
     * closed.
     */
    public static InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        // Must come after mainActivity is assigned, since loadInterstitial reads strings and
        // creates the ad through it.
        loadInterstitial();

        Intent intent = new Intent(mainActivity, BackGroundService.class);
        intent.putExtra("KEY1", "Value to be used by the service");
        startService(intent);


        init();
        PermissionListener permissionlistener = new PermissionCallback();
        // Runtime storage prompts exist only from Android 6.0 (API 23) on; older versions grant
        // these permissions at install, so no check is made there. The callback ignores both
        // outcomes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage(R.string.DeniedPermission)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }


    private void init() {
        viewPager = findViewById(R.id.view_pager);


        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
    }


    public void clearCache() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every installed package, not only launcher apps.
        final List pkgAppsList = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (final Iterator<ApplicationInfo> iterator = pkgAppsList.iterator(); iterator
                .hasNext(); ) {
            final ApplicationInfo packageInfo = iterator.next();
            File externalCacheDir;

            final String packageName = packageInfo.packageName;
            Context packageContext = null;
            try {
                // CONTEXT_IGNORE_SECURITY lets a context be created for another package; if the
                // package has vanished since the listing, the context stays null and the package
                // is skipped.
                packageContext = mainActivity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (final PackageManager.NameNotFoundException e1) {
                Log.d("", "");
            }
            if (packageContext != null && packageName != null) {
                try {
                    // The cache dir can be null when external storage is unavailable, and any
                    // failure is also mapped to null; deleteQuietly then does nothing.
                    externalCacheDir = packageContext.getExternalCacheDir();
                } catch (final Exception e) {
                    Log.d("", "");
                    externalCacheDir = null;
                }

                deleteDirectory(externalCacheDir);
            }
        }
    }

    public static void deleteDirectory(final File path) {
        // Removes the directory and everything under it, swallowing errors instead of throwing.
        FileUtils.deleteQuietly(path);
    }


    public void killBackgroundProcessesAndClearCache() {
        // Runs on a new thread because listing every package and deleting files would block the
        // UI. The order is: delete caches, kill other apps' background processes, kill one running
        // service's process, then request garbage collection in this process.
        new Thread() {
            @Override
            public void run() {
                mainActivity.clearCache();
                killBackgroundProcesses();
                killBackgroundProcess();
                freeMemory();
            }
        }.start();

    }

    public void Delete_Empty_Folder() {
        new Thread() {
            @Override
            public void run() {
                cleanFolder();
            }
        }.start();

    }


    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    public void killBackgroundProcess() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(1000);

        // Only the first entry of the running-service list is targeted, and only when its pid is
        // not this app's own process, so the app does not kill itself here.
        if (runningServices.size() != 0 && runningServices.get(0).pid != android.os.Process.myPid()) {
            android.os.Process.killProcess(runningServices.get(0).pid);
        }

    }

    public void killBackgroundProcesses() {
        final List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(0);
        final ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (final ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM has the value 1, so this mask-and-compare skips system apps; the app's
            // own package is skipped next.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if (packageInfo.packageName.equals(getPackageName())) {
                continue;
            }
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }


    @Override
    public void onBackPressed() {
        // The home fragment's static views stay null until it has built its layout, and until then
        // Back behaves normally.
        if (HomeFragment.app_bar_layout != null) {
            if (working == false) {

                // Shows the home menu and the expanded app bar again and hides the tool container.
                HomeFragment.menu_layout.setVisibility(View.VISIBLE);
                HomeFragment.app_bar_layout.setVisibility(View.VISIBLE);
                HomeFragment.app_bar_layout.setExpanded(true);
                HomeFragment.fram_layout.setVisibility(View.GONE);

                // The app bar was set visible just above, so the else branch is the one normally
                // taken.
                if (HomeFragment.app_bar_layout.getVisibility() == View.GONE) {
                    myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(myPagerAdapter);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Newline-separated list of deleted paths, plus failed ones marked " : Failed". It is rebuilt
     * sorted and de-duplicated after each Clean call. The now field holds the folder currently
     * being checked.
     */
    StringBuffer deleted = new StringBuffer();
    String now = "";

    public void cleanFolder() {

        // Reset before each run so the repeat-until-stable loops below count only paths found in
        // this run.
        deleted.setLength(0);
        now = "";
        final MyHandler handler = new MyHandler(this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                int length;
                // Deleting an empty folder can leave its parent empty, so the tree is rescanned
                // until a pass adds nothing. For a/b/c with c empty: pass one deletes c, pass two
                // deletes b, pass three deletes a, and pass four changes nothing and stops. A
                // folder that keeps failing appends the same line again, which Clean's
                // de-duplication removes, so the length stays equal and the loop still ends.
                do {
                    length = deleted.length();
                    Clean(Environment.getExternalStorageDirectory().toString(), handler);
                } while (deleted.length() != length);


                do {
                    length = deleted.length();
                    // The second storage root may be null, which Clean treats as nothing to scan.
                    Clean(getExternalSdPath(), handler);
                } while (deleted.length() != length);

                // A final message lets the handler pick up the completed list.
                deleted.append("\n\n").append("Finished.");
                handler.sendEmptyMessage(0);
                now = "";
            }
        }).start();
    }

    /**
     * Returns the root of removable storage. On API 19+, the second entry of getExternalFilesDirs
     * is this app's folder on the secondary volume. Cutting one character before "Android" drops
     * the trailing slash, so /storage/sdcard1/Android/data/pkg/files becomes /storage/sdcard1.
     * Returns null when there is no second volume or it is not mounted; older versions delegate to
     * StorageList.
     */
    public String getExternalSdPath() {

        if (Build.VERSION.SDK_INT < 19) {
            return StorageList.getMicroSDCardDirectory();
        }

        File[] externalPathList = getExternalFilesDirs("");

        if (externalPathList.length <= 1 || externalPathList[1] == null) {
            return null;
        }

        String secondaryStoragePath = externalPathList[1].getAbsolutePath();
        int index = secondaryStoragePath.indexOf("Android") - 1;
        secondaryStoragePath = secondaryStoragePath.substring(0, index);
        return secondaryStoragePath;
    }

    public void Clean(final String path, final Handler handler) {
        // Skips other apps' data trees and LOST.DIR folders, and treats a null root as nothing to
        // scan.
        if (path == null || path.endsWith("/Android/data") || path.endsWith("LOST.DIR")) {
            return;
        }

        // Publishes the folder being checked and posts a message so the main thread can show
        // progress.
        now = "Checking: " + path;
        handler.sendEmptyMessage(0);

        File file = new File(path);
        // listFiles returns null for a non-directory or unreadable path, so such paths are neither
        // deleted nor descended into.
        final File[] files = file.listFiles();

        Log.d("EFC", "Check: " + path);
        if (files != null) {
            if (files.length == 0) {
                if (new File(path).delete()) {
                    Log.d("EFC", "Delete: " + path);
                    // Each entry goes on its own line; the newline is added only when missing, so
                    // the split below yields one path per element.
                    if (!deleted.toString().endsWith("\n")) {
                        deleted.append("\n");
                    }
                    deleted.append(path);
                } else {
                    if (!deleted.toString().endsWith("\n")) {
                        deleted.append("\n");
                    }
                    deleted.append(path).append(" : Failed");
                }
                handler.sendEmptyMessage(0);
            } else {
                for (File file1 : files) {
                    // Only readable, writable directories are descended into. Plain files are
                    // never deleted, only empty folders.
                    if (file1.isDirectory() && !file1.isFile() && file1.canRead() && file1.canWrite()) {
                        Clean(file1.getAbsolutePath(), handler);
                    }
                }
            }

            // Rebuilds the list sorted and without duplicates after every call, including each
            // recursive one, so the buffer length stays the same when a pass finds nothing new.
            // Assigning the field swaps in a new buffer object.
            TreeSet<String> treeSet = new TreeSet<String>(new HashSet<String>(Arrays.asList(deleted.toString().split("\n"))));
            StringBuffer buff = new StringBuffer();
            boolean first = true;
            for (String x : treeSet) {
                if (first) first = false;
                else buff.append("\n");
                buff.append(x);
            }
            deleted = buff;
        }
    }

    /**
     * Posts onto the main looper and holds the activity weakly, so queued progress messages do not
     * keep a destroyed activity alive; messages that arrive after it is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<MainActivity> mActivity;

        public MyHandler(MainActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    public void handleMessage(Message msg) {
    }


    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The pager shows a single page, the home fragment; getItem returns null for any other
         * position.
         */
        private static int NUM_ITEMS = 1;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // Fragment # 0 - the home screen
                    return HomeFragment.newInstance(0, "Page # 1");
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }


    /**
     * The Wi-Fi helpers read the current state first and change it only when needed. They require
     * mainActivity to have been set.
     */
    public static void disableWLAN_DATA() {
        WifiManager wifiManager = (WifiManager) mainActivity.getApplicationContext().getSystemService(WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public static void EnableWLAN_DATA() {

        WifiManager wifiManager = (WifiManager) mainActivity.getApplicationContext().getSystemService(WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static void sleep() {
        final ConnectivityManager conn = (ConnectivityManager) mainActivity.getApplicationContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null) {
            networkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Same as EnableWLAN_DATA: switches Wi-Fi on only when it is off.
     */
    public static void mine() {
        WifiManager wifiManager = (WifiManager) mainActivity.getApplicationContext().getSystemService(WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }


    /**
     * If no ad is ready yet, a new load starts instead and nothing is shown for this call.
     */
    public static void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {

            loadInterstitial();
        }
    }

    public static void loadInterstitial() {
        String appId = mainActivity.getString(R.string.app_id);
        // Initializes the ads SDK again on every call, then builds and loads a fresh interstitial.
        MobileAds.initialize(mainActivity, appId);

        mInterstitialAd = new InterstitialAd(mainActivity);
        mInterstitialAd.setAdUnitId(mainActivity.getString(R.string.interstitial_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("adaTesting", errorCode + "");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Reloading after each close keeps an ad loading for the next showInterstitial call.
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
    }


    class PermissionCallback implements PermissionListener {
        @Override
        public void onPermissionGranted() {


        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }
    }

}
