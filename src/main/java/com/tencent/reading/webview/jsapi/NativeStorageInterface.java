/*
 * Lets page JavaScript store, read and remove string values that VotePrefs keeps under keys chosen
 * by the page.
 */
package com.tencent.reading.webview.jsapi;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.reading.shareprefrence.VotePrefs;

public class NativeStorageInterface {

    Context mContext = null;

    public NativeStorageInterface(Context context){
        mContext = context;
    }

    @JavascriptInterface
    public void set(String key, String value) {
        // A null key or a null value makes the call a no-op, so nothing is stored.
        if (key != null && value != null) {
            VotePrefs.saveVote(key, value);
        }
    }

    @JavascriptInterface
    public String get(String key) {
        // A null key returns null without touching VotePrefs.
        if (key != null) {
            return VotePrefs.getVoteValue(key);
        }
        return null;
    }

    @JavascriptInterface
    public void clear(String key) {
        // A null key clears every stored vote, not a single entry.
        if (key != null) {
            VotePrefs.removeVote(key);
        } else {
            VotePrefs.clearVotes();
        }
    }
}
