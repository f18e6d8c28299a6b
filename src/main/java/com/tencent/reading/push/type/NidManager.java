/*
 * Remembers which system notification id was used for each push nid, so later recall and update
 * pushes can find it. The pairs sit in a queue with the oldest at the head, capped at 60. After
 * each change the whole queue is saved to SharedPreferences as Base64-encoded Java serialization.
 * It is read back once, when the singleton is built.
 */
package com.tencent.reading.push.type;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.reading.push.bridge.AppBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Iterator;

public class NidManager {
    /**
     * Example: adding the 61st pair evicts the oldest, so after addNid the size is at most 60.
     */
    private static final int NID_MAP_MAX_SIZE = 60;
    private ArrayDeque<Value> nidQueue;

    private NidManager() {
        loadFromPrefs();
        // loadFromPrefs leaves the queue null when nothing is stored or decoding fails, so an
        // empty queue is created here.
        if (nidQueue == null) {
            nidQueue = new ArrayDeque<>();
        }
    }

    public static NidManager getInstance() {
        return NidManagerHolder.INSTANCE;
    }

    private void saveToPrefs() {
        try {
            // Saves only while the caller holds this object's monitor. addNid is synchronized, and
            // takeNotifyId calls this inside its synchronized block.
            if (!Thread.holdsLock(this)) {
                return;
            }

            System.currentTimeMillis();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(nidQueue);
            String encode = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences prefs = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("nid_map_notifyid", encode);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFromPrefs() {
        try {
            System.currentTimeMillis();
            SharedPreferences prefs = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
            String oldValue = prefs.getString("nid_map_notifyid", "");
            if (!TextUtils.isEmpty(oldValue)) {
                ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(oldValue, Base64.DEFAULT));
                ObjectInputStream ois = new ObjectInputStream(bais);
                synchronized (this) {
                    nidQueue = (ArrayDeque<Value>) ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches from newest to oldest. If a nid was added twice, only the most recent pair is
     * returned and removed, and the older pair stays. Returns 0 for an empty nid or no match, so a
     * stored id of 0 looks the same as a miss.
     */
    int takeNotifyId(String nid) {
        if (TextUtils.isEmpty(nid)) {
            return 0;
        }
        synchronized (this) {
            Iterator<Value> iterator = nidQueue.descendingIterator();
            while (iterator.hasNext()) {
                Value value = iterator.next();
                if (nid.equals(value.nid)) {
                    iterator.remove();
                    saveToPrefs();
                    return value.notifyId;
                }
            }
        }
        return 0;
    }

    public synchronized void addNid(String nid, int notifyId) {
        if (TextUtils.isEmpty(nid)) {
            return;
        }
        try {
            nidQueue.add(new Value(nid, notifyId));
            while (nidQueue.size() > NID_MAP_MAX_SIZE) {
                nidQueue.poll();
            }
            saveToPrefs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class Value implements Serializable {

        /**
         * If this changes, stored queues no longer deserialize. loadFromPrefs catches the error
         * and the manager starts empty.
         */
        private static final long serialVersionUID = 327108815603367828L;
        String nid;
        int notifyId;

        Value(String nid, int notifyId) {
            this.nid = nid;
            this.notifyId = notifyId;
        }
    }

    private static final class NidManagerHolder {
        public static final NidManager INSTANCE = new NidManager();
    }
}
