/*
 * Asks AppOpsManager, through reflection, whether the app may post notifications. checkOp passes a
 * caller-given op code with the current calling uid and returns the raw mode.
 * isNotificationEnabled reads the OP_POST_NOTIFICATION constant, checks it with checkOpNoThrow for
 * the app's own uid and package, and reduces the result to a boolean. Below API 19, where
 * AppOpsManager is absent, both answer yes: MODE_ALLOWED or true.
 */
package com.zenrivik.book.notifition;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationsUntils {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";//检查权限
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";//通知做的权限

    public NotificationsUntils() {
    }

    /**
     * 检测是否对通知栏有权限
     *
     * @param context
     * @param op
     * @return
     */
    public static int checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            try{
                AppOpsManager mAppOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                Class<?> AppOpsManagerClass = AppOpsManager.class;
                // Any exception from the reflective lookup or the invoke is caught below and
                // turned into MODE_ERRORED, including one raised by checkOp itself.
                Method checkOp = AppOpsManagerClass.getMethod("checkOp",new Class[]{Integer.TYPE,Integer.TYPE,String.class});
                // op is passed as the op code. Outside a binder call, getCallingUid returns
                // this process's own uid.
                return ((Integer)checkOp.invoke(mAppOps,op, Binder.getCallingUid(), context.getPackageName())).intValue();
            }
            catch(Exception e) {
                e.printStackTrace();
                return AppOpsManager.MODE_ERRORED;
            }
        }
        // Returns MODE_ALLOWED below API 19.
        return AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 检测是否开启的通知权限
     *
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            // The uid comes from ApplicationInfo, so the check is for this app and not for a
            // binder caller.
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                // The op code is read from a static field, so the argument passed to get is
                // ignored.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; ignored, errored and default modes all give
                // false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Reached only after one of the five caught exceptions, so a failed lookup reads as
            // disabled; other runtime exceptions propagate.
            return false;
        }
        else{
            return true;
        }
    }
}
