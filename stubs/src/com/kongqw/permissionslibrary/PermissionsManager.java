// Stand-in for kongqw's PermissionsLibrary PermissionsManager (not served on Maven Central): runtime permission checks.
package com.kongqw.permissionslibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * checkPermissions(code, ...) calls authorized(code) when all are granted, ignore(code) below
 * Android 6.0 (no run-time permissions), and otherwise asks the system for the missing ones.
 * The host must pass onRequestPermissionsResult on to recheckPermissions, which then calls
 * authorized or noAuthorization with the still missing permissions.
 */
public abstract class PermissionsManager {
    private final Activity mActivity;

    public PermissionsManager(Activity activity) {
        mActivity = activity;
    }

    public abstract void authorized(int requestCode);

    public abstract void noAuthorization(int requestCode, String[] lacksPermissions);

    public abstract void ignore(int requestCode);

    public void checkPermissions(int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ignore(requestCode);
            return;
        }
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            authorized(requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, lacks.toArray(new String[0]), requestCode);
        }
    }

    public void recheckPermissions(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return; // the request was cancelled before the user answered
        }
        List<String> lacks = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permissions[i]);
            }
        }
        if (lacks.isEmpty()) {
            authorized(requestCode);
        } else {
            noAuthorization(requestCode, lacks.toArray(new String[0]));
        }
    }

    /** Opens this app's page in the system settings. */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            // The overlay permission is a settings switch, not a run-time grant.
            return Settings.canDrawOverlays(mActivity);
        }
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
