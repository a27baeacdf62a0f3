/*
 * Forwards statistics events by name to an optional tracking class through ReflectApi, which comes
 * back here to invoke the method. It also adds helpers for the channel id, a device description
 * and main-thread toasts. When the tracking class is absent, each track call only logs. Because
 * ReflectApi creates a new instance per call, the tracking class cannot keep per-instance state
 * between init and later events.
 */
package sdk.internal.core.support.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xy.sdk.mysdk.model.init.InitEvent;
import com.xy.sdk.mysdk.utils.ReflectApi;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 用户数据统计：按类名调用可选的统计模块com.xy.sdk.track.XYEvent
 */
public class AnalyticsHelper {
    private static final String TRACK_CLASS = "com.xy.sdk.track.XYEvent";

    public static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args) {
        try {
            // getMethod finds public methods, inherited ones included, by exact parameter types.
            // An exception thrown by the target arrives wrapped in InvocationTargetException, is
            // printed, and null is returned.
            return target.getClass().getMethod(methodName, types).invoke(target, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void initTracking(Context context, InitEvent initEvent, String channelInfo, String deviceInfo) {
        ReflectApi.invoke(TRACK_CLASS, "initTracking", new Class[]{Context.class, InitEvent.class, String.class, String.class},
                new Object[]{context, initEvent, channelInfo, deviceInfo});
    }

    public static void trackLogin(String loginType) {
        ReflectApi.invoke(TRACK_CLASS, "eventLogin", new Class[]{String.class}, new Object[]{loginType});
    }

    public static void trackRoleInfo(HashMap<String, String> roleInfo) {
        ReflectApi.invoke(TRACK_CLASS, "eventRoleInfo", new Class[]{HashMap.class}, new Object[]{roleInfo});
    }

    public static void refreshActivity(Activity activity) {
        ReflectApi.invoke(TRACK_CLASS, "refreshActivity", new Class[]{Activity.class}, new Object[]{activity});
    }

    /**
     * 渠道号：AndroidManifest中meta-data XY_CHANNEL，没有时为空
     */
    public static String getChannelInfo(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A purely numeric meta-data value is stored as an integer, so getString finds no
            // string and returns the empty default.
            return metaData == null ? "" : metaData.getString("XY_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceInfo(Context context) {
        // Joins manufacturer, model and release version, separated by single spaces with the word
        // Android before the release.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static void showToast(final Context context, final String msg) {
        // Posts to the main looper, so HttpManager callbacks running on pool threads can call it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
