/*
 * Gathers diagnostic text about the running process. It reads framework internals by reflection
 * and process figures from /proc. Each public method stands alone and keeps no state: it builds a
 * string, catches any failure, and appends the exception message in place of the missing data
 * instead of throwing. getWindowManagerViews hands each window root view to describeView, which
 * walks the hierarchy through appendViewTree and getClassName. Most results are wrapped in
 * parentheses, but getWindowManagerViews and getProcessInfo are not.
 */
package com.tencent.reading.bugly.diagnostics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.common.utils.FileUtilsF;
import com.tencent.mtt.ContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class DiagnosticInfoCollector {
    // Lists registered broadcast receivers by reading LoadedApk.mReceivers via reflection
    public static String getBroadcastReceivers() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            Context context = ContextHolder.getAppContext();
            Field mLoadedApkField = context.getClass().getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(context);
            Field mReceiversField = mLoadedApk.getClass().getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            // mReceivers is treated as a map whose values are themselves ArrayMaps, and only the
            // keys of each inner map are listed, each followed by a comma. Two receivers give
            // (a,b,) and none give (); a null inner map is skipped.
            for (Object obj : ((ArrayMap) mReceiversField.get(mLoadedApk)).values()) {
                if (obj != null) {
                    Iterator it = ((ArrayMap) obj).keySet().iterator();
                    while (it.hasNext()) {
                        sb.append(it.next().toString() + ",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a cast that does not match, keeps whatever was already
            // appended and adds the message before the closing parenthesis.
            sb.append(" Exception when getting all broadcast receivers:" + e.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Lists each root held by the window manager's global object with its mTraversalBarrier value,
     * as [root:barrier] pairs from the last root to the first.
     */
    public static String getViewRootBarriers() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            sb.append("WindowManagerGlobal.ViewRootImpl.Barriers:");
            WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            // mGlobal is looked up on the runtime class of the window-service object, so a class
            // without that field ends in the catch with only the label and message.
            Field mGlobal = wm.getClass().getDeclaredField("mGlobal");
            mGlobal.setAccessible(true);
            Object oWindowManagerGlobal = mGlobal.get(wm);
            Field mRoots = oWindowManagerGlobal.getClass().getDeclaredField("mRoots");
            mRoots.setAccessible(true);
            ArrayList<Object> viewRoots = (ArrayList) mRoots.get(oWindowManagerGlobal);
            for (int i = viewRoots.size() - 1; i >= 0; i--) {
                Object viewRoot = viewRoots.get(i);
                Field barriersField = viewRoot.getClass().getDeclaredField("mTraversalBarrier");
                barriersField.setAccessible(true);
                // The field value is unboxed to an int; a null value throws and ends the listing,
                // keeping the pairs already appended.
                int barrier = (Integer) barriersField.get(viewRoot);
                sb.append('[');
                sb.append(viewRoot);
                sb.append(':');
                sb.append(barrier);
                sb.append(']');
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getAllViewRootImplBarriers:" + t.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Dumps the main looper's pending messages: first the queue's next barrier token, then one
     * bracketed entry per message in queue order.
     */
    public static String getMessageQueue() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            Message msg;
            Looper mainLooper = Looper.getMainLooper();
            // getQueue is called reflectively, then the head of the message chain is read from the
            // private mMessages field.
            Object oMessageQueue = mainLooper.getClass().getMethod("getQueue").invoke(mainLooper, new Object[0]);
            Field mMessages = MessageQueue.class.getDeclaredField("mMessages");
            mMessages.setAccessible(true);
            msg = (Message) mMessages.get(oMessageQueue);
            Field mNextBarrierToken = MessageQueue.class.getDeclaredField("mNextBarrierToken");
            mNextBarrierToken.setAccessible(true);
            sb.append("NextBarrierToken:" + mNextBarrierToken.getInt(oMessageQueue) + " ");
            // An empty queue prints null after the token, for example (NextBarrierToken:5 null).
            if (msg == null) {
                sb.append("null");
            } else {
                while (true) {
                    if (msg == null) {
                        break;
                    }
                    Class hClz = Handler.class;
                    Handler h = msg.getTarget();
                    Handler.Callback callback = null;
                    // A message with no target handler is still listed, with target and callback
                    // shown as null; otherwise the handler's private mCallback is read.
                    if (h != null) {
                        Field mCallback = hClz.getDeclaredField("mCallback");
                        mCallback.setAccessible(true);
                        Object oHC = mCallback.get(h);
                        if (oHC != null) {
                            callback = (Handler.Callback) oHC;
                        }
                    }
                    sb.append(String.format("[what:%s, arg1:%s, target:%s, target_callback:%s]", new Object[]{Integer.valueOf(msg.what), Integer.valueOf(msg.arg1), h, callback}));
                    // The chain is followed through each message's private next field, and a null
                    // link ends the loop.
                    Field next = msg.getClass().getDeclaredField("next");
                    next.setAccessible(true);
                    Object obj = next.get(msg);
                    if (obj != null) {
                        msg = (Message) obj;
                    } else {
                        msg = null;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getting all messages:" + t.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Lists each window root view held by the global window manager, last added first, with each
     * one described by describeView inside brackets.
     */
    public static String getWindowManagerViews() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("WindowManagerGlobal.Views:");
            WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Field mGlobal = wm.getClass().getDeclaredField("mGlobal");
            mGlobal.setAccessible(true);
            Object oWindowManagerGlobal = mGlobal.get(wm);
            Field mViews = oWindowManagerGlobal.getClass().getDeclaredField("mViews");
            mViews.setAccessible(true);
            ArrayList<View> windowManagerViews = (ArrayList) mViews.get(oWindowManagerGlobal);
            for (int i = windowManagerViews.size() - 1; i >= 0; i--) {
                sb.append('[');
                sb.append(describeView(windowManagerViews.get(i)));
                sb.append(']');
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getAllViewsInWindowManagerGlobal:" + t.getMessage());
        }
        return sb.toString();
    }

    /**
     * Renders a view as (ClassName:...), where a ViewGroup is followed by its whole subtree, any
     * other view by [ClassName], and null by (null:null). For a FrameLayout holding a TextView and
     * a LinearLayout with one Button, the result is
     * (FrameLayout:[FrameLayout:TextView|LinearLayout|][LinearLayout:Button|]) with full class
     * names.
     */
    public static String describeView(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(getClassName(view));
        sb.append(':');
        try {
            if (view instanceof ViewGroup) {
                appendViewTree(sb, (ViewGroup) view);
            } else if (view != null) {
                sb.append('[');
                sb.append(getClassName(view));
                sb.append(']');
            } else {
                sb.append("null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getting all views:" + t.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Appends one [Group:child|child|] entry for this group, then recurses into each child in
     * order, giving a depth-first, pre-order flat list. Leaf views add nothing here, since only
     * ViewGroups emit entries.
     */
    private static void appendViewTree(StringBuilder sb, View view) {
        if (view != null && (view instanceof ViewGroup)) {
            sb.append('[');
            sb.append(getClassName(view));
            sb.append(':');
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                sb.append(getClassName(vg.getChildAt(i)));
                sb.append('|');
            }
            sb.append(']');
            for (int i2 = 0; i2 < childCount; i2++) {
                appendViewTree(sb, vg.getChildAt(i2));
            }
        }
    }

    /**
     * Full class name of the object, or the text null for a null reference.
     */
    private static String getClassName(Object object) {
        return object != null ? object.getClass().getName() : "null";
    }

    // Collects fd and thread counts and limits of this process from /proc
    public static String getProcessInfo() {
        int pid;
        File file;
        BufferedReader reader;
        String line;
        StringBuilder processInfo = new StringBuilder();
        BufferedReader reader2 = null;
        try {
            pid = android.os.Process.myPid();
            // Counts the entries in the fd directory. If list() returns null this throws, and the
            // catch appends only the exception message.
            processInfo.append("||FdCount:" + new File("/proc/" + pid + "/fd").list().length);
            file = new File("/proc/" + pid + "/limits");
            reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Keeps the whole "Max open files" line with both of its limits; if no such line
            // exists, the loop ends with line null and FdLimit:null is written.
            while (true) {
                line = reader2.readLine();
                if (line == null) {
                    break;
                } else if (line.startsWith("Max open files")) {
                    break;
                }
            }
            reader2.close();
            processInfo.append("||FdLimit:" + line);
            file = new File("/proc/" + pid + "/status");
            reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Same scan for the "Threads:" line of the status file; a missing line gives
            // ThreadCount:null.
            while (true) {
                line = reader2.readLine();
                if (line == null) {
                    break;
                } else if (line.startsWith("Threads:")) {
                    break;
                }
            }
            reader2.close();
            processInfo.append("||ThreadCount:" + line);
            file = new File("/proc/sys/kernel/threads-max");
            reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // threads-max holds a single value, so only its first line is read.
            processInfo.append("||ThreadLimit:" + reader2.readLine());
            reader = reader2;
        } catch (Throwable e) {
            try {
                processInfo.append("||Get OOM Info Exception. " + e.getMessage());
                e.printStackTrace();
            } finally {
                FileUtilsF.closeQuietly(reader2);
            }
            return processInfo.toString();
        }
        // On success, reader is the threads-max reader, which is still open and is closed here.
        FileUtilsF.closeQuietly(reader);
        return processInfo.toString();
    }
}
