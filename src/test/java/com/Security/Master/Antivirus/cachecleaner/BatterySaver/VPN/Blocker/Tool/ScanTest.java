/*
 * Drives the security scan under Robolectric. Each test sets device state, such as USB debugging
 * settings, a clipboard clip, a running app and an empty folder on external storage. It then taps
 * the scan entry, idles past the six-second scan and reads the findings count and results list. A
 * finding is fixed by clicking its row's main_item and idling about 3 s. The tests check each
 * fix's effect and the count dropping, and also cover several rows clicked together, which
 * findings are not counted, and leaving the screen mid-scan.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Reads the current text of a view looked up across the whole activity; the cast fails if the
     * id is not a TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first finding and returns its title once its 3 s action has run. */
    private static String fixFirst(MainActivity activity) {
        // Only row 0 is used: the first test expects a new title on each call, so a fixed finding
        // leaves the list and the next one moves up.
        RecyclerView list = activity.findViewById(R.id.after_clean_recyclerview);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.head)).getText().toString();
        list.getChildAt(0).findViewById(R.id.main_item).performClick();
        // The wait of 3100 ms goes just past the finding's 3 s action.
        AppHost.idle(3100);
        return title;
    }

    @Test
    public void scanFindsThreeThreatsAndFixingThemMakesThePhoneSecure() throws Exception {
        MainActivity activity = AppHost.start();
        // Both the Global and the Secure ADB setting are set, so the USB finding appears whichever
        // of them the scan reads.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries a label; the third test shows an unlabelled clip gives no finding.
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "secret"));
        // A running package gives the data fix something to send to the background, as checked
        // below.
        AppHost.runApps("com.example.a");
        new File(Environment.getExternalStorageDirectory(), "keep.txt").createNewFile();
        File empty = AppHost.emptyFolder("Download/Old");

        AppHost.tap(activity, R.id.scan_id);
        // The wait of 6100 ms goes just past the six-second scan.
        AppHost.idle(6100);
        // The three findings are the data clean, USB debugging and the clipboard, fixed in that
        // row order below.
        assertEquals("3", text(activity, R.id.count_number));

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("You are at risk! Clean your Data", fixFirst(activity));
        // Polls until both effects are seen, rather than relying on the 3100 ms idle alone for
        // them.
        AppHost.await(() -> shadowOf(am).getBackgroundPackage() != null && !empty.exists());
        assertEquals("com.example.a", shadowOf(am).getBackgroundPackage());
        assertFalse(empty.exists());
        assertEquals("2", text(activity, R.id.count_number));

        assertEquals("USEB Debuggging Enabled", fixFirst(activity));
        // This fix only opens the development settings screen; the ADB setting itself is left as
        // it was.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        assertEquals("Clipboard privacy Error", fixFirst(activity));
        // The clip is replaced by one whose text is empty, not removed, so getPrimaryClip() is not
        // null.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        CleaningTest.assertSavedNow(activity, "Scan");
        // Once the last finding is fixed, the record is saved under "Scan" and the safe layout
        // replaces the list.
        assertTrue(AppHost.shown(AppHost.screen(activity, ScanFragment.class), R.id.safe_layout));
        assertEquals("secure", text(activity, R.id.risky));

        // Opened again in the same hour, it is safe at once
        View again = AppHost.reopen(activity, R.id.scan, ScanFragment.class);
        // The reopened screen shows the safe layout without running the work view.
        assertTrue(AppHost.shown(again, R.id.safe_layout));
        assertFalse(AppHost.shown(again, R.id.work));
    }

    @Test
    public void findingsTappedTogetherEachRunTheirOwnActionAndLeaveTheRest() {
        MainActivity activity = AppHost.start();
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "secret"));
        AppHost.tap(activity, R.id.scan);
        AppHost.idle(6100);

        RecyclerView list = activity.findViewById(R.id.after_clean_recyclerview);
        // Clears earlier starts so that the checks below see only starts from these clicks.
        shadowOf(activity).clearNextStartedActivities();
        // Row 1 is the USB finding. Clicking it twice must start only one activity, as the
        // assertNull below shows.
        list.getChildAt(1).findViewById(R.id.main_item).performClick();
        list.getChildAt(1).findViewById(R.id.main_item).performClick();
        AppHost.idle(1000);
        // Row 2, the clipboard, is clicked 1000 ms after row 1. The next idle covers both actions:
        // row 1's at 3000 ms and row 2's at 4000 ms after the first click.
        list.getChildAt(2).findViewById(R.id.main_item).performClick();
        AppHost.idle(3100);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // One finding is left: the data finding, still in row 0.
        assertEquals("1", text(activity, R.id.count_number));
        assertEquals("You are at risk! Clean your Data",
                ((TextView) list.getChildAt(0).findViewById(R.id.head)).getText().toString());
    }

    @Test
    public void unlabelledClipAndUsbDebuggingOffAreNoFindings() {
        MainActivity activity = AppHost.start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty label gives no clipboard finding, and USB debugging is off, so only the data
        // finding is counted.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));

        AppHost.tap(activity, R.id.scan);
        AppHost.idle(6100);
        assertEquals("1", text(activity, R.id.count_number));
        RecyclerView list = activity.findViewById(R.id.after_clean_recyclerview);
        assertNotNull(list.getChildAt(0));
        // The adapter holds exactly the counted findings.
        assertEquals(1, list.getAdapter().getItemCount());

        // A null label is also not counted; reopening runs the scan again.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied"));
        AppHost.reopen(activity, R.id.scan, ScanFragment.class);
        AppHost.idle(6100);
        assertEquals("1", text(activity, R.id.count_number));
    }

    @Test
    public void leavingTheScanBeforeItEndsStopsIt() {
        MainActivity activity = AppHost.start();
        // The click is made directly, and idle(0) runs posted work without moving the clock.
        activity.findViewById(R.id.scan).performClick();
        AppHost.idle(0);
        // Left at once, as a turn of the phone would, before the six-second scan ends
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Idling past the scan's end after the pop must not bring the scan screen back.
        AppHost.idle(6100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getSimpleName()));
    }
}
