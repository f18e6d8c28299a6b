/*
 * Chain of responsibility for device-info lookups: each link tries to answer an id, and when it
 * doesn't claim the id or throws, the query passes to the link set through setNext. In each Pair,
 * first says whether the link handled the id and second carries the answer. When no link handles
 * an id, an error event is tracked and false or null is returned.
 */
package com.qq.e.comm.plugin.ids.deviceinfo;

import android.util.Pair;

import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.util.GDTLogger;

public abstract class IdFetchChain {
    /**
     * A null value marks the end of the chain.
     */
    private IdFetchChain next;

    IdFetchChain getNext() {
        return next;
    }

    void setNext(IdFetchChain next) {
        this.next = next;
    }


    /**
     * Return (true, value) to answer; a false or null first, or, for booleans only, a null second,
     * passes the id on.
     */
    protected abstract Pair<Boolean, Boolean> tryBoolean(int infoId, boolean useEncryptedValue) throws Throwable;

    protected abstract Pair<Boolean, Object> tryObject(int infoId, boolean useEncryptedValue) throws Throwable;


    /**
     * 按照顺序从链表上依次调用 boolean / object 方法
     */
    boolean fetchBoolean(int infoId, boolean useEncryptedValue) {
        // A handled result with a null answer counts as not handled here, unlike fetchObject;
        // exceptions are logged and the next link is asked.
        try {
            Pair<Boolean, Boolean> result = tryBoolean(infoId, useEncryptedValue);
            if (result != null && result.first != null && result.first && result.second != null) {
                return result.second;
            }
        } catch (Throwable throwable) {
            GDTLogger.e(throwable.getMessage());
        }

        IdFetchChain next = getNext();
        if (next != null) {
            return next.fetchBoolean(infoId, useEncryptedValue);
        } else {
            // End of the chain: event 80101 is tracked with the infoId stored as "error_code" in
            // the extras and an event value of 0.
            trackError(80101, infoId);
            return false;
        }
    }


    Object fetchObject(int infoId, boolean useEncryptedValue) {
        try {
            Pair<Boolean, Object> tryObject = tryObject(infoId, useEncryptedValue);
            // A handled null answer stops the chain, so no later link is asked.
            if (tryObject != null && tryObject.first != null && tryObject.first) {
                return tryObject.second;
            }
        } catch (Throwable throwable) {
            GDTLogger.e(throwable.getMessage());
        }

        IdFetchChain next = getNext();
        if (next != null) {
            return next.fetchObject(infoId, useEncryptedValue);
        } else {
            // Same end-of-chain handling as fetchBoolean, using event 80102.
            trackError(80102, infoId);
            return null;
        }
    }


    void trackError(int eventId, int errCode) {
        StatEvent event = new StatEvent();
        StatExtras extras = new StatExtras();
        extras.put("error_code", errCode);
        StatTracer.trackEvent(eventId, 0, event, extras);
    }
}
