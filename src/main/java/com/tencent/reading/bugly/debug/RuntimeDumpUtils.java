/*
 * Builds plain-text snapshots of runtime state for debugging. These cover broadcast receivers, the
 * view hierarchy, window roots with their traversal barrier values, the main looper's pending
 * messages, and descriptor and thread counts read from /proc. Most methods reach framework
 * internals by reflection on private fields such as mLoadedApk, mGlobal, mRoots and mMessages. So
 * each one catches failures, prints the stack trace and appends the error message to its output
 * instead of throwing. dumpWindowManagerViews calls dumpViewTree for each window view, and that in
 * turn recurses through appendViewTree; no state is kept between calls.
 */
package com.tencent.reading.bugly.debug;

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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收集进程运行时的状态信息（广播接收器、View树、消息队列、句柄与线程数）
 */
public class RuntimeDumpUtils {

    /**
     * Reads the application context's loaded-apk object and its mReceivers map. The values of that
     * map are inner maps keyed by receiver, and each key's toString is appended followed by a
     * comma, giving output such as "(a,b,)". A null inner map is skipped.
     */
    public static String dumpBroadcastReceivers() {

        final StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            Context ctx = ContextHolder.getAppContext();
            Field field = ctx.getClass().getField("mLoadedApk");
            field.setAccessible(true);
            Object packageInfo = field.get(ctx);
            field = packageInfo.getClass().getDeclaredField("mReceivers");
            field.setAccessible(true);
            ArrayMap mReceivers = (ArrayMap) field.get(packageInfo);
            // Each outer value is itself an ArrayMap, and only its key set is listed, so receivers
            // from every outer entry end up in one flat list.
            for (Object mReceiver : mReceivers.values()) {
                if (mReceiver != null) {
                    Iterator iterator = ((ArrayMap) mReceiver).keySet().iterator();
                    while (iterator.hasNext()) {
                        sb.append(iterator.next().toString() + ",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the receivers collected so far are kept and the error text is added
            // before the closing parenthesis, so the result is a parenthesised string in both
            // cases.
            sb.append(" Exception when getting all broadcast receivers:" + e.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Output starts with the root's class name and a colon. A ViewGroup then adds bracketed groups
     * of child names for every level, a plain view adds its own name in brackets, and null adds
     * "null". Example: a FrameLayout holding one TextView gives
     * "(android.widget.FrameLayout:[android.widget.FrameLayout:android.widget.TextView|])".
     */
    public static String dumpViewTree(View v) {

        final StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(describeObject(v)).append(':');
        try {
            if (v instanceof ViewGroup) {
                appendViewTree(sb, (ViewGroup) v);
            } else if (v != null) {
                sb.append('[').append(describeObject(v)).append(']');
            } else {
                sb.append("null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            sb.append(" Exception when getting all views:" + e.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }


    /**
     * Returns the runtime class name, or "null", so callers never need their own null check.
     */
    private static String describeObject(Object object) {
        return object != null ? object.getClass().getName() : "null";
    }

    /**
     * For a group, first lists all direct children as "[Group:Child1|Child2|]" and then recurses
     * into each child in order. A plain view adds nothing on its own; it appears only by name
     * inside its parent's bracket.
     */
    private static void appendViewTree(StringBuilder sb, View v) {
        if (v == null) return;
        if (v instanceof ViewGroup) {
            sb.append('[').append(describeObject(v)).append(':');
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                sb.append(describeObject(child)).append('|');
            }
            sb.append(']');

            // Second pass over the same children, using the count read before the first pass; a
            // null child is absorbed by the null guard at the top.
            for (int i = 0; i < count; i++) {
                appendViewTree(sb, vg.getChildAt(i));
            }
        }
    }

    /**
     * Walks WindowManagerGlobal's mRoots list from the last entry to the first. Each root is
     * appended with its toString and its mTraversalBarrier value, as "[root:token]".
     */
    public static String dumpViewRootBarriers() {
        final StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            sb.append("WindowManagerGlobal.ViewRootImpl.Barriers:");
            WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Field field = wm.getClass().getDeclaredField("mGlobal");
            field.setAccessible(true);
            Object globalObject = field.get(wm);
            field = globalObject.getClass().getDeclaredField("mRoots");
            field.setAccessible(true);
            ArrayList mRoots = (ArrayList) field.get(globalObject);
            for (int i = mRoots.size() - 1; i >= 0; i--) {
                Object viewRootImpl = mRoots.get(i);
                field = viewRootImpl.getClass().getDeclaredField("mTraversalBarrier");
                field.setAccessible(true);
                // The boxed Integer field is unboxed here; a non-Integer value throws and ends the
                // walk with the error text appended.
                int barrier = (Integer) field.get(viewRootImpl);
                sb.append('[').append(viewRootImpl).append(':').append(barrier).append(']');
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getAllViewRootImplBarriers:" + t.getMessage());
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Gets the main looper's queue and records the next barrier token. It then walks the linked
     * message chain from mMessages through each message's next field, printing what, arg1, the
     * target handler and that handler's mCallback. A message with no target, which is how a sync
     * barrier sits in the queue, prints target:null and target_callback:null. An empty queue
     * prints "null".
     */
    public static String dumpMessageQueue() {
        final StringBuilder sb = new StringBuilder();
        sb.append('(');
        try {
            Looper looper = Looper.getMainLooper();
            Method getQueueMethod = looper.getClass().getMethod("getQueue");
            Object messageQueue = getQueueMethod.invoke(looper);
            // Fields are looked up on MessageQueue.class rather than on the runtime class, so
            // getDeclaredField finds them even if the queue object is a subclass.
            Field field = MessageQueue.class.getDeclaredField("mMessages");
            field.setAccessible(true);
            Object head = field.get(messageQueue);

            field = MessageQueue.class.getDeclaredField("mNextBarrierToken");
            field.setAccessible(true);
            // Barrier messages carry their token in arg1, which is why arg1 is printed for every
            // message alongside this counter.
            int nextBarrierToken = field.getInt(messageQueue);
            sb.append("NextBarrierToken:" + nextBarrierToken).append(' ');

            if (head == null) {
                sb.append("null");
            } else {
                Message cur = (Message) head;
                while (cur != null) {
                    Handler h = cur.getTarget();
                    Handler.Callback callback = null;
                    if (h != null) {
                        field = Handler.class.getDeclaredField("mCallback");
                        field.setAccessible(true);
                        Object cb = field.get(h);
                        if (cb != null) {
                            callback = (Handler.Callback) cb;
                        }
                    }
                    sb.append(String.format("[what:%s, arg1:%s, target:%s, target_callback:%s]", cur.what, cur.arg1, h, callback));
                    // The link to the following message is read by reflection; the loop ends when
                    // it is null.
                    field = cur.getClass().getDeclaredField("next");
                    field.setAccessible(true);
                    cur = (Message) field.get(cur);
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
     * Appends one bracketed dumpViewTree result per entry in WindowManagerGlobal's mViews, again
     * from the end of the list. Unlike most dumps here, the outer result has no parentheses; only
     * each nested tree does.
     */
    public static String dumpWindowManagerViews() {
        final StringBuilder sb = new StringBuilder();
        try {
            sb.append("WindowManagerGlobal.Views:");
            WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Field field = wm.getClass().getDeclaredField("mGlobal");
            field.setAccessible(true);
            Object globalObject = field.get(wm);
            field = globalObject.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            ArrayList mViews = (ArrayList) field.get(globalObject);
            for (int i = mViews.size() - 1; i >= 0; i--) {
                // Each entry is cast to View, so a non-View entry throws and ends the loop,
                // leaving the earlier windows followed by the exception text.
                sb.append('[').append(dumpViewTree((View) mViews.get(i))).append(']');
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sb.append(" Exception when getAllViewsInWindowManagerGlobal:" + t.getMessage());
        }
        return sb.toString();
    }

    /**
     * Reports four "||key:value" segments: the number of entries in /proc/<pid>/fd, the "Max open
     * files" line from /proc/<pid>/limits, the "Threads:" line from /proc/<pid>/status, and the
     * first line of /proc/sys/kernel/threads-max. Only the descriptor count is a number computed
     * here; the other three are raw lines, for example "||ThreadCount:Threads:\t42".
     */
    public static String dumpOomInfo() {
        BufferedReader reader = null;
        final StringBuilder sb = new StringBuilder();
        try {
            int pid = android.os.Process.myPid();//获取当前进程的ID
            // Each entry in the fd directory is one open descriptor, so the listing's length is
            // the count.
            int numOfFds = new File("/proc/" + pid + "/fd").list().length;//当前进程分配的总句柄数
            sb.append("||FdCount:" + numOfFds);

            File lf = new File("/proc/" + pid + "/limits");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(lf)));
            String line = null;
            // Stops at the first matching line; if none matches, the loop ends with line set to
            // null and "null" is appended as the value.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Max open files")) {
                    break;
                }
            }
            // Each reader is closed before the variable is reassigned, because the finally block
            // only closes the last reader that was opened.
            reader.close();
            sb.append("||FdLimit:" + line);
            lf = new File("/proc/" + pid + "/status");//当前进程使用的总线程数
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(lf)));
            line = null;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Threads:")) {
                    break;
                }
            }
            reader.close();
            sb.append("||ThreadCount:" + line);

            lf = new File("/proc/sys/kernel/threads-max");//当前系统最大能使用的线程数
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(lf)));
            line = reader.readLine();
            sb.append("||ThreadLimit:" + line);

        } catch (Throwable e) {
            // Segments appended before the failure stay in the output, showing how far the reads
            // got.
            sb.append("||Get OOM Info Exception. " + e.getMessage());
            e.printStackTrace();
        } finally {
            FileUtilsF.closeQuietly(reader);
        }
        return sb.toString();
    }
}
