/*
 * Links NotificationCleaner and the system notification listener through two broadcast actions:
 * one carries commands in, the other carries events out. The inner receiver exists only between
 * onCreate and onDestroy, so commands sent while the service is not created are lost.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Notification listener that NotificationCleaner talks to by broadcast: the "clearall" command
 * clears every notification, and each posted or removed notification is reported back.
 */
public class NLService extends NotificationListenerService {

    private NLServiceReceiver nlServiceReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        nlServiceReceiver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kpbird.nlsexample.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        // Paired with unregisterReceiver in onDestroy; registering a second time without it would
        // leave two receivers and clear notifications twice.
        registerReceiver(nlServiceReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(nlServiceReceiver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The event is the callback name plus the package; a posted notification from
        // com.example.chat gives "onNotificationPosted :com.example.chat".
        report("onNotificationPosted :" + sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        report("onNotificationRemoved :" + sbn.getPackageName());
    }

    /**
     * Every posted and removed notification goes out under the same action, with the text in the
     * notification_event extra.
     */
    private void report(String event) {
        Intent i = new Intent("com.kpbird.nlsexample.NOTIFICATION_LISTENER_EXAMPLE");
        i.putExtra("notification_event", event);
        sendBroadcast(i);
    }

    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Putting the literal first means a missing command extra gives false instead of a
            // NullPointerException, and any other command is ignored.
            if ("clearall".equals(intent.getStringExtra("command"))) {
                NLService.this.cancelAllNotifications();
            }
        }
    }
}
