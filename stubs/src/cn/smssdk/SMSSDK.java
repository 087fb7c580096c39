// Stand-in for MobTech's SMSSDK (not served on Maven Central): a local sign-in code service. A
// requested code is generated at random, kept per phone and written to logcat (no SMS is sent);
// submitting the matching code succeeds once. Handlers are called on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Makes a new 4-digit code for the phone; it replaces any earlier one. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(country + phone, code);
        }
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        // false: the code was sent, not verified without one.
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** Succeeds when code matches the last one sent to the phone; a used code is forgotten. */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean match;
        synchronized (SMSSDK.class) {
            match = code != null && code.equals(codes.get(country + phone));
            if (match) codes.remove(country + phone);
        }
        if (match) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code is wrong"));
        }
    }

    /** The code last sent to the phone and not yet used, or null. */
    public static synchronized String getSentCode(String country, String phone) {
        return codes.get(country + phone);
    }

    private static void fire(int event, int result, Object data) {
        List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : targets) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
