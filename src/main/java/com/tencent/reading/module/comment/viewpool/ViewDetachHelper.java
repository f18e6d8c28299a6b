/*
 * Takes views out of their parent ViewGroup and out of window attachment, partly through
 * reflection on framework methods that are not public API, and registers or unregisters adapter
 * data observers. The static block looks up View.dispatchDetachedFromWindow once and caches it; if
 * that lookup fails the field stays null and dispatchDetachFromWindow does nothing.
 * removeAndDetachView removes a child normally and then also calls ViewGroup.detachViewFromParent
 * reflectively. Errors are printed or discarded, so callers get no failure signal except the
 * boolean from setAdapterObserverRegistered.
 */
package com.tencent.reading.module.comment.viewpool;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;
import com.tencent.reading.utils.SdkVersion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewDetachHelper {

    /**
     * Cached handle to View.dispatchDetachedFromWindow, shared by all callers; null when the
     * lookup in the static block threw.
     */
    private static Method dispatchDetachedMethod;

    static {
        try {
            Class<?> clazz = Class.forName("android.view.View");
            dispatchDetachedMethod = clazz.getDeclaredMethod("dispatchDetachedFromWindow");
            // Needed because the method is not accessible to outside callers; without it invoke
            // would throw IllegalAccessException.
            dispatchDetachedMethod.setAccessible(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up ViewGroup.detachViewFromParent(View) on each call; a null argument returns at once,
     * and any exception during lookup or invoke is discarded, leaving the child as it was.
     */
    private static void detachViewFromParentReflective(ViewGroup parent, View child) {
        if (child == null || parent == null) {
            return;
        }
        try {
            Class<?> clazz = ViewGroup.class;
            Method method = clazz.getDeclaredMethod("detachViewFromParent", View.class);
            method.setAccessible(true);
            method.invoke(parent, child);
        } catch (Exception e) { }
    }

    @Deprecated
    public static void dispatchDetachFromWindow(View child) {
        // When both SDK checks report Q or later, the method returns here and the reflective
        // detach is never invoked.
        if (SdkVersion.isAtLeastQ() && SdkVersion.isAtLeastQWithPreview()) {
          return;
        }

        if (child == null) {
            return;
        }
        try {
            // Only an attached view is dispatched, so calling this again on an already detached
            // view does nothing.
            if (child.isAttachedToWindow()) {
                if (dispatchDetachedMethod != null) {
                    dispatchDetachedMethod.invoke(child);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void resetView(View v) {

    }


    /**
     * 将View从父容器中移除，若View被RecyclerHeaderFooterWrapper包裹则移除包裹层。
     */
    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        // When the view sits inside a RecyclerHeaderFooterWrapper, the wrapper is removed from its
        // own parent and the view stays inside the wrapper; otherwise the view itself is removed.
        if (view.getParent() instanceof RecyclerHeaderFooterWrapper) {
            view = (RecyclerHeaderFooterWrapper) view.getParent();
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup)(view.getParent())).removeView(view);
            }
        } else if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup)(view.getParent())).removeView(view);
        }
    }

    public static void setVisibilitySafely(View v, int visibility) {
        try {
            // A null v makes setVisibility throw NullPointerException, which the catch discards.
            v.setVisibility(visibility);
        } catch (Exception ignore) { }
    }

    public static void removeAndDetachView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or whose parent is not a ViewGroup, is left untouched.
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        try {
            ViewGroup group = (ViewGroup)(parent);
            // removeView runs before the reflective detach on the same group and child; an
            // exception from either step is discarded.
            group.removeView(view);
            detachViewFromParentReflective(group, view);
        } catch (Exception e) {
        }


    }

    /**
     * 根据isRegister注册或注销Adapter的数据观察者，成功时返回true
     */
    public static boolean setAdapterObserverRegistered(RecyclerView.Adapter adapter, RecyclerView.AdapterDataObserver observer, boolean isRegister) {
        if (adapter == null || observer == null) {
            return false;
        }
        try {
            // true registers and false unregisters; any exception thrown by the adapter makes the
            // method return false instead of propagating.
            if (isRegister) {
                adapter.registerAdapterDataObserver(observer);
            } else {
                adapter.unregisterAdapterDataObserver(observer);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
