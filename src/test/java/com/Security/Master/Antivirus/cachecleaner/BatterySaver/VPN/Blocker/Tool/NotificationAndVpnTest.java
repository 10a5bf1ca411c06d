/*
 * Checks the Notification Cleaner and VPN screens together with NLService and MyVpnService. For
 * the cleaner, the test does what the system would do: it creates NLService directly and lists it
 * as running, so that NotificationCleaner treats it as available and sends it commands. The VPN
 * tests walk through the consent flow using activity results, and check the isRunning flag in the
 * "MyVpnService" preferences against the status texts.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Activities.MainActivity;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments.NotificationCleaner;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.MyVpnService;
import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service.NLService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndVpnTest {

    @Test
    public void cleanNowAsksForListenerAccessWhileNLServiceIsNotRunning() {
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, R.id.notification_cleaner);
        AppHost.tap(activity, R.id.clean_now);
        // While NLService is not among the running services, clean now opens the listener access
        // settings.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nlServiceReportsNotificationsAndCleanNowClearsThemAll() {
        MainActivity activity = AppHost.start();
        // The system runs NLService once notification access is granted
        NLService service = Robolectric.buildService(NLService.class).create().get();
        // The cleaner finds the service by its component in the running services.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, NLService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Two active notifications, from two packages, for clean now to clear.
        shadowOf(service).addActiveNotification("com.example.chat", 1, new Notification());
        shadowOf(service).addActiveNotification("com.example.mail", 2, new Notification());
        AppHost.tap(activity, R.id.notification_cleaner);

        Application app = activity.getApplication();
        StatusBarNotification posted = service.getActiveNotifications()[0];
        // Both callbacks broadcast an event, and the last one sent is the removal.
        service.onNotificationPosted(posted);
        service.onNotificationRemoved(posted);
        Intent report = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("onNotificationRemoved :com.example.chat", report.getStringExtra("notification_event"));
        // An inner receiver of NotificationCleaner must be registered for the event action.
        assertTrue(shadowOf(app).getReceiversForIntent(report).stream()
                .anyMatch(r -> r.getClass().getEnclosingClass() == NotificationCleaner.class));

        View cleaner = AppHost.screen(activity, NotificationCleaner.class);
        // The tap sends clearall to NLService's receiver, which cancels every active notification.
        AppHost.tap(activity, R.id.clean_now);
        assertEquals(0, service.getActiveNotifications().length);
        assertTrue(AppHost.shown(cleaner, R.id.ani));
        // The ani animation shows for at most 2 s before the safe layout.
        AppHost.idle(2000);
        assertTrue(AppHost.shown(cleaner, R.id.safe_layout));
        CleaningTest.assertSavedNow(activity, "NotificationCleaner");
    }

    @Test
    public void connectStartsMyVpnServiceOnceAllowedAndDisconnectStopsIt() {
        MainActivity activity = AppHost.start();
        SharedPreferences prefs = activity.getSharedPreferences("MyVpnService", 0);
        Intent consent = new Intent("android.net.vpn.CONFIRM");
        // prepare now returns this consent intent, so connect has to ask the user first.
        ShadowVpnService.setPrepareResult(consent);
        // Cleared so the null check below sees only services started by connect.
        shadowOf(activity).clearStartedServices();
        AppHost.tap(activity, R.id.vpn_layout);
        AppHost.tap(activity, R.id.connect);
        // Declined first: nothing runs and the screen says so
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A declined consent sets the flag to false and starts no service.
        assertFalse(prefs.getBoolean("isRunning", true));
        assertEquals("      DISCONNECTED      ", CleaningTest.text(activity.getWindow().getDecorView(), R.id.DISCONNECTED));
        assertNull(shadowOf(activity).getNextStartedService());

        AppHost.tap(activity, R.id.connect);
        // The flag turns true on the tap itself, before the user answers.
        assertTrue(prefs.getBoolean("isRunning", false));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The exact intent from prepare is what the screen launches.
        assertSame(consent, asked);

        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(MyVpnService.class.getName(), start.getComponent().getClassName());
        // create alone leaves myVpnService null, and startCommand sets it.
        ServiceController<MyVpnService> vpn = Robolectric.buildService(MyVpnService.class, start).create().startCommand(0, 1);
        assertSame(vpn.get(), MyVpnService.myVpnService);
        // The status text changes once consent is given.
        assertEquals("      CONNECTED      ", CleaningTest.text(activity.getWindow().getDecorView(), R.id.DISCONNECTED));

        activity.onBackPressed();
        AppHost.idle(0);
        AppHost.tap(activity, R.id.vpn_layout);
        // While an instance runs, the button offers to disconnect.
        assertEquals("      DISCONNECT      ", CleaningTest.text(activity.getWindow().getDecorView(), R.id.connect));
        // Disconnecting calls StopMyVPN, which stops the service itself.
        AppHost.tap(activity, R.id.connect);
        assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
        assertFalse(prefs.getBoolean("isRunning", true));
        assertEquals("      DISCONNECTED      ", CleaningTest.text(activity.getWindow().getDecorView(), R.id.DISCONNECTED));
        // Destroying the service clears the static.
        vpn.destroy();
        assertNull(MyVpnService.myVpnService);
    }

    @Test
    public void disconnectWithoutARunningServiceShowsTheToastAndClearsTheFlag() {
        MainActivity activity = AppHost.start();
        // With no instance and the flag still true, disconnect can only report that nothing runs.
        MyVpnService.myVpnService = null;
        SharedPreferences prefs = activity.getSharedPreferences("MyVpnService", 0);
        prefs.edit().putBoolean("isRunning", true).commit();
        AppHost.tap(activity, R.id.vpn_layout);
        AppHost.tap(activity, R.id.connect);
        // The toast text is compared exactly as the app writes it.
        assertEquals("The Service is stoped", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isRunning", true));
    }
}
