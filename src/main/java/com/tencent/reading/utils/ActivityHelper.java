/*
 * Looks up hidden members of android.app.Activity by reflection once, in the static initializer,
 * and caches the handles in static fields: the translucency conversion methods and the mComponent
 * field. A lookup that fails prints its stack trace and leaves its handle null.
 * setActivityComponent writes a ComponentName into an Activity through the cached field, and
 * addFragment is a one-step fragment add.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityHelper {
    /**
     * Nested Activity type whose simple name contains TranslucentConversionListener; the first
     * match from getDeclaredClasses wins, and it stays null if none matches.
     */
    private static Class<?> translucentListenerClass;
    private static Method convertToTranslucentMethod = null;
    private static Method convertFromTranslucentMethod = null;
    private static Field componentField = null;

    static {
        // Each initializer catches Throwable itself, so a missing hidden member cannot make class
        // loading fail.
        initTranslucentMethods();
        initComponentField();
    }

    private static void initTranslucentMethods() {
        // Below KitKat no lookup runs, and all three translucency handles stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> activityClass = Class.forName("android.app.Activity");
                convertFromTranslucentMethod = activityClass.getDeclaredMethod("convertFromTranslucent", new Class[0]);
                convertFromTranslucentMethod.setAccessible(true);
                Class<?>[] classes = activityClass.getDeclaredClasses();
                translucentListenerClass = null;
                for (Class<?> cls : classes) {
                    if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                        translucentListenerClass = cls;
                        break;
                    }
                }
                // Android 4.4 has no ActivityOptions parameter on convertToTranslucent
                if (DeviceUtils2.getOsVersion().contains("4.4")) {
                    // The parameter list must match the platform signature exactly, so the OS
                    // version string picks between the one-argument and two-argument forms.
                    convertToTranslucentMethod = activityClass.getDeclaredMethod("convertToTranslucent", translucentListenerClass);
                } else {
                    convertToTranslucentMethod = activityClass.getDeclaredMethod("convertToTranslucent", translucentListenerClass, ActivityOptions.class);
                }
                convertToTranslucentMethod.setAccessible(true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when either argument is null or when the field lookup failed at class load;
     * access failures are printed, not thrown.
     */
    public static void setActivityComponent(Activity activity, ComponentName componentName) {
        try {
            if (activity != null && componentName != null && componentField != null) {
                componentField.set(activity, componentName);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * commitAllowingStateLoss keeps this from throwing after the host has saved its state; the
     * commit is scheduled, so the fragment is not yet attached when this returns.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int resId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(resId, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike the translucency lookup, this one runs on every API level.
     */
    private static void initComponentField() {
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            componentField = activityClass.getDeclaredField("mComponent");
            componentField.setAccessible(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
