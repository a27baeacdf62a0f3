/*
 * Calls optional modules by class name, so the SDK works without them. Each call creates a fresh
 * instance and invokes a public method with exactly matching parameter types through
 * AnalyticsHelper.invokeMethod.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Application;

import com.xy.sdk.mysdk.model.init.InitParams;

import sdk.internal.core.support.tracking.AnalyticsHelper;

/**
 * 按类名调用可选模块，构建中没有的模块只记录日志并跳过
 */
public class ReflectApi {

    public static void invokeMsaSDK(Application application) {
        invoke("com.xy.sdk.oaid.MsaHelper", "initMsa", new Class[]{Application.class}, new Object[]{application});
    }

    public static void invokeXYAPP(Application application, InitParams initParams) {
        invoke("com.xy.sdk.xyapp.XYApp", "initApp", new Class[]{Application.class, InitParams.class}, new Object[]{application, initParams});
    }

    public static void invokeGameAPP(Application application, InitParams initParams) {
        invoke("com.xy.sdk.gameapp.GameApp", "initApp", new Class[]{Application.class, InitParams.class}, new Object[]{application, initParams});
    }

    public static Object invoke(String className, String methodName, Class[] types, Object[] args) {
        try {
            // newInstance needs a public no-argument constructor, and no instance is kept between
            // calls.
            return AnalyticsHelper.invokeMethod(Class.forName(className).newInstance(), methodName, types, args);
        } catch (ClassNotFoundException e) {
            LogUtil.w(className + " not in this build, skipped");
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // A null result here means a missing class, a failed call or a void method, so callers
        // cannot tell these apart.
        return null;
    }
}
