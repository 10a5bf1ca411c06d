/*
 * Checks Clean Junk, CPU Cooler, the five list adapters and the empty-folder cleaner. text, row
 * and assertSavedNow are shared with BatteryTest and NotificationAndVpnTest. Each tool test
 * follows the same path: it lists the running services, taps optimize once, waits 2 s and taps
 * again, and waits for the background deletion. It then lets 6100 ms of looper time pass and
 * expects the safe layout, which must still show when the tool is opened again.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.BatteryCoolingAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.BetterySaverAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.CleanJunkAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.CpuCoolerAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Adapter.RunningAppsAdapter;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.CleanJunkFragment;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.CpuCoolerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleaningTest {

    /**
     * Throws if id is not a TextView under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts only rows that are laid out, so index must be a row that is on screen.
     */
    static String row(View screen, int index) {
        RecyclerView list = screen.findViewById(R.id.running_apps);
        return text(list.getChildAt(index), R.id.name);
    }

    /** The screen saved today's date and hour in its own preferences. */
    static void assertSavedNow(MainActivity activity, String preferences) {
        // Mode 0 is MODE_PRIVATE, and the file name is the one each screen writes to.
        SharedPreferences prefs = activity.getSharedPreferences(preferences, 0);
        // The date uses the default date format of the JVM locale.
        assertEquals(DateFormat.getDateInstance().format(new Date()), prefs.getString("date", null));
        // The hour is 0 to 23 with no padding, so 9 a.m. is stored as "9".
        assertEquals("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY), prefs.getString("time", null));
    }

    @Test
    public void cleanJunkListsRunningAppsAndOptimizeCleansToSafe() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.runApps("com.example.a", "com.example.b", "com.example.c", "com.example.d");
        new File(Environment.getExternalStorageDirectory(), "keep.txt").createNewFile();
        File empty = AppHost.emptyFolder("Movies/Old");

        AppHost.tap(activity, R.id.clean_junk);
        View junk = AppHost.screen(activity, CleanJunkFragment.class);
        // Four running services give the count 4, and rows follow the service order.
        assertEquals("4 apps need to clean phone cache", text(junk, R.id.apps));
        assertEquals("App com.example.a", row(junk, 0));

        // The first tap starts optimizing, and the list is expected to be empty after 2 s.
        junk.findViewById(R.id.optimize).performClick();
        AppHost.idle(2000);
        // Tapped again once the list is empty
        junk.findViewById(R.id.optimize).performClick();
        // Movies is expected to go as well once Old is deleted, while keep.txt keeps the root.
        AppHost.await(() -> !empty.getParentFile().exists());
        // 6100 ms passes the delayed switch to the safe layout, which hides menu_layout.
        AppHost.idle(6100);
        assertTrue(AppHost.shown(junk, R.id.safe_layout));
        assertFalse(AppHost.shown(junk, R.id.menu_layout));
        // The date and hour saved under "Clean" are what make the reopened screen start safe
        // without optimize.
        assertSavedNow(activity, "Clean");

        View again = AppHost.reopen(activity, R.id.clean_junk, CleanJunkFragment.class);
        assertTrue(AppHost.shown(again, R.id.safe_layout));
        assertFalse(AppHost.shown(again, R.id.optimize));
    }

    @Test
    public void cleanJunkShowsPlaceholdersWhenNoneRunsAndIsSafeAtOnceWithTwoLeft() {
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, R.id.clean_junk);
        View junk = AppHost.screen(activity, CleanJunkFragment.class);
        // With no running services the list falls back to these four fixed rows.
        String[] placeholders = {"Delete Empty Folders", "Bluetooth", "Calls", "Massages"};
        for (int i = 0; i < placeholders.length; i++) {
            assertEquals(placeholders[i], row(junk, i));
        }

        activity.onBackPressed();
        AppHost.idle(0);
        // Three services instead of four change both the count and what optimize does next.
        AppHost.runApps("com.example.a", "com.example.b", "com.example.c");
        AppHost.tap(activity, R.id.clean_junk);
        junk = AppHost.screen(activity, CleanJunkFragment.class);
        assertEquals("3 apps need to clean phone cache", text(junk, R.id.apps));
        // With three services a single tap goes straight to safe, with no delay or second tap.
        junk.findViewById(R.id.optimize).performClick();
        AppHost.idle(0);
        assertTrue(AppHost.shown(junk, R.id.safe_layout));
        // This path stores no date under "Clean".
        assertNull(activity.getSharedPreferences("Clean", 0).getString("date", null));
    }

    @Test
    public void aRecycledRowOfAProcessThatIsNoInstalledAppShowsThatProcessInEveryList() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.runApps("com.example.a");
        // "com.example.a:remote" is a process name that no installed package has.
        ActivityManager.RunningServiceInfo remote = new ActivityManager.RunningServiceInfo();
        remote.process = "com.example.a:remote";
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(10));
        services.add(remote);
        // All five adapters read these static lists, so each adapter sees one installed app
        // followed by the remote process.
        CleanJunkAdapter.processes = CpuCoolerAdapter.processes = BatteryCoolingAdapter.processes =
                BetterySaverAdapter.processes = RunningAppsAdapter.processes = services;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] {new CleanJunkAdapter(), new CpuCoolerAdapter(),
                new BatteryCoolingAdapter(), new BetterySaverAdapter(), new RunningAppsAdapter()}) {
            // One holder is bound first to the installed app and then to the remote process. It
            // must show the process name and must not keep the first row's icon.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            assertEquals("com.example.a:remote", text(row.itemView, R.id.name));
            assertNotSame(activity.getPackageManager().getApplicationIcon("com.example.a"),
                    row.itemView.findViewById(R.id.app_icon).getBackground());
        }
    }

    @Test
    public void cleanDeletesEmptyFoldersButSkipsAndroidDataAndLostDir() throws Exception {
        MainActivity activity = AppHost.start();
        File empty = AppHost.emptyFolder("Movies/Old");
        File appData = AppHost.emptyFolder("Android/data/com.example.a");
        File lost = AppHost.emptyFolder("LOST.DIR");
        File music = AppHost.emptyFolder("Music");
        new File(music, "song.mp3").createNewFile();

        // Clean walks the path on the calling thread. Empty folders are removed, while
        // Android/data entries, LOST.DIR and any folder holding a file stay.
        activity.Clean(Environment.getExternalStorageDirectory().getPath(), new MainActivity.MyHandler(activity));
        assertFalse(empty.exists());
        assertTrue(appData.exists());
        assertTrue(lost.exists());
        assertTrue(music.exists());

        File later = AppHost.emptyFolder("Pictures/Old");
        // Delete_Empty_Folder works off the main thread, hence the await.
        activity.Delete_Empty_Folder();
        AppHost.await(() -> !later.exists());
        assertFalse(later.exists());
    }

    @Test
    public void cpuCoolerShowsTemperatureThenTheListAndOptimizeCoolsToSafe() {
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, R.id.CUP_Cooler);
        View cpu = AppHost.screen(activity, CpuCoolerFragment.class);
        // The temperature is shown in Fahrenheit.
        assertTrue(text(cpu, R.id.temp).endsWith(" ℉"));
        assertEquals("Phone temperature is High", text(cpu, R.id.phone_temp));
        // Robolectric runs the line's down and up passes through at once
        assertFalse(AppHost.shown(cpu, R.id.animation));
        assertTrue(AppHost.shown(cpu, R.id.menu_layout));
        assertEquals("4 apps are causes to heat up phone", text(cpu, R.id.apps));

        AppHost.tap(activity, R.id.optimize);
        // CPU Cooler saves its date and hour on the first optimize tap, not at the end.
        assertSavedNow(activity, "CpuCoolerFragment");
        AppHost.idle(2000);
        AppHost.tap(activity, R.id.optimize);
        AppHost.idle(6100);
        assertTrue(AppHost.shown(cpu, R.id.safe_layout));
        assertFalse(AppHost.shown(cpu, R.id.optimize));

        // Reopening reads the saved hour and skips the animation.
        View again = AppHost.reopen(activity, R.id.CUP_Cooler, CpuCoolerFragment.class);
        assertTrue(AppHost.shown(again, R.id.safe_layout));
        assertFalse(AppHost.shown(again, R.id.animation));
    }
}
