// Small working replacement for the permission library: check() looks at each permission with the
// context, asks the user for the missing ones and tells the listener which were granted or denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private int deniedMessage;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(int stringRes) {
        this.deniedMessage = stringRes;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> missing = denied();
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // This stub adds a fragment to the context, so the context must be a FragmentActivity or
        // the cast fails; the library instead starts its own activity.
        RequestFragment request = new RequestFragment();
        request.owner = this;
        request.missing = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(request, "TedPermission").commit();
    }

    private ArrayList<String> denied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    void onAnswered() {
        ArrayList<String> denied = denied();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // The denied message shows as a long Toast, and only when it is set; the library shows
            // it in a dialog.
            if (deniedMessage != 0) {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
            listener.onPermissionDenied(denied);
        }
    }

    /** Asks for the missing permissions from the activity and hands the answer back. */
    public static class RequestFragment extends Fragment {
        TedPermission owner;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            owner.onAnswered();
        }
    }
}
