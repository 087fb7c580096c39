// Stand-in for XXPermissions (not served on Maven Central): runtime permission request with a callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * XXPermissions.with(activity).permission(...).request(callback): permissions already granted are
 * reported at once; otherwise the system asks the user (through a headless fragment that
 * receives the answer, so the host need not forward results) and then the callback hears
 * hasPermission for the granted ones and noPermission for the denied ones.
 */
public final class XXPermissions {
    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below 6.0 a missing permission cannot be asked for at run time.
            report(callback, new ArrayList<>(mPermissions), denied, true);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = mPermissions.toArray(new String[0]);
            fragment.callback = callback;
            mActivity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    private static void report(OnPermission callback, List<String> all, List<String> denied, boolean quick) {
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, quick);
        }
    }

    /** Asks once when attached, reports the answer, then removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        OnPermission callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (callback == null) return;
            List<String> all = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < asked.length; i++) {
                all.add(asked[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                    quick |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            OnPermission answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!all.isEmpty()) {
                report(answer, all, denied, quick);
            }
        }
    }
}
