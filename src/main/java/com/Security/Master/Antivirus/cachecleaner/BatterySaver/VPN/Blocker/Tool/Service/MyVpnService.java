package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Service;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The VPN that VPNFragment connects and disconnects; myVpnService is the running instance.
 */
public class MyVpnService extends VpnService {

    public static MyVpnService myVpnService;
    private ParcelFileDescriptor vpnInterface;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before establish, so the instance can be reached and stopped even when no interface
        // was obtained.
        myVpnService = this;
        try {
            // establish() returns null when the user has not granted VPN permission
            vpnInterface = new Builder()
                    .setSession(getString(R.string.app_name))
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32)
                    .establish();
        } catch (Exception e) {
            Log.d("MyVpnService", "No VPN interface: " + e);
        }
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    public void StopMyVPN() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.d("MyVpnService", "Close failed: " + e);
            }
            // Cleared so a second StopMyVPN skips the close and only calls stopSelf.
            vpnInterface = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the static never points at a destroyed service.
        myVpnService = null;
    }
}
