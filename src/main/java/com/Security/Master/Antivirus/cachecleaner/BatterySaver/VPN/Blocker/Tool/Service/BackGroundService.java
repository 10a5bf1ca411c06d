package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The plain started service MainActivity starts when it opens.
 */
public class BackGroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service can only be started.
        return null;
    }
}
