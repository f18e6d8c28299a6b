/*
 * Uses reflection on android.app.Activity, once in the static initializer, to look up the hidden
 * convertFromTranslucent and convertToTranslucent methods (on API 19 and up) and the private
 * mComponent field, caching each one as accessible. setActivityComponent then writes a given
 * ComponentName into an activity through the cached field. addFragment adds a fragment in a
 * transaction that may be committed after state is saved. A failed lookup is only printed and
 * leaves its field null, and setActivityComponent checks for that, so the write then does nothing.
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

/**
 * Activity反射辅助类
 */
public class ActivityReflector {
    private static Method convertToTranslucentMethod;
    private static Method convertFromTranslucentMethod;
    private static Class<?> translucentListenerClass;

    private static Field componentField;

    static {
        // Both lookups run once at class load and are independent, so a failure in the translucent
        // lookup still lets mComponent be found.
        initTranslucentMethods();
        initComponentField();
    }

    private static void initTranslucentMethods() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clazz = Class.forName("android.app.Activity");
                convertFromTranslucentMethod = clazz
                        .getDeclaredMethod("convertFromTranslucent");
                convertFromTranslucentMethod.setAccessible(true);
                Class<?>[] clazzArray = clazz.getDeclaredClasses();
                translucentListenerClass = null;

                // The nested listener type is found by a substring match on its simple name; if no
                // nested class matches, translucentListenerClass stays null.
                for (Class<?> fake : clazzArray) {
                    if (fake.getSimpleName().contains("TranslucentConversionListener")) {
                        translucentListenerClass = fake;
                        break;
                    }
                }
                // The OS version string picks the signature: a version containing "4.4" gets the
                // one-argument form taking only the listener, any other gets the form that also
                // takes ActivityOptions.
                if (MobileUtil.getOsVersion().contains("4.4")) {
                    convertToTranslucentMethod = clazz.getDeclaredMethod(
                            "convertToTranslucent", translucentListenerClass);
                } else {
                    convertToTranslucentMethod = clazz.getDeclaredMethod(
                            "convertToTranslucent", translucentListenerClass,
                            ActivityOptions.class);
                }
                convertToTranslucentMethod.setAccessible(true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void initComponentField() {
        try {
            Class<?> clazz = Class.forName("android.app.Activity");
            componentField = clazz.getDeclaredField("mComponent");
            componentField.setAccessible(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setActivityComponent(Activity activity, ComponentName name) {
        try {
            // All three must be non-null; with no cached field the call is silently skipped.
            if (activity != null && name != null && componentField != null) {
                componentField.set(activity, name);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void addFragment(FragmentManager fm, Fragment f, int resId) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(resId, f);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState, at the cost that the add can be lost if state is restored.
        ft.commitAllowingStateLoss();
    }

}
