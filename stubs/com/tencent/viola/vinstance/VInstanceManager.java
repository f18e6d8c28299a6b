package com.tencent.viola.vinstance;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the viola SDK's card-instance manager (the viola SDK is not served): on init it runs
 * the host's preconditions; it keeps each instance's data and listener. No script runs here to draw a
 * card, so binding a card to a view does not succeed.
 */
public class VInstanceManager {
    private static final VInstanceManager INSTANCE = new VInstanceManager();

    private final Map<String, String> mInstanceData = new HashMap<>();
    private final Map<String, VInstanceAction.VInstanceEventListener> mListeners = new HashMap<>();
    private Builder mBuilder;
    private final Precondition mSdkPrecondition = new Precondition();
    private final Precondition mScriptPrecondition = new Precondition();

    public static VInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Builder builder) {
        mBuilder = builder;
        if (builder != null && builder.mPreconditionAdapter != null) {
            builder.mPreconditionAdapter.init(mSdkPrecondition);
            builder.mPreconditionAdapter.loadWormhole(mScriptPrecondition);
        }
    }

    /** Whether the host's preconditions were both met. */
    public boolean isReady() {
        return Boolean.TRUE.equals(mSdkPrecondition.getResult()) && Boolean.TRUE.equals(mScriptPrecondition.getResult());
    }

    public synchronized void createVInstance(String id, String data) {
        if (id != null) {
            mInstanceData.put(id, data);
        }
    }

    public synchronized void updateInstance(String id, String data) {
        if (id != null && mInstanceData.containsKey(id)) {
            mInstanceData.put(id, data);
        }
    }

    /** Draws the instance into the view: not possible without a script engine, so false. */
    public synchronized boolean bindData(String id, String data, View view) {
        if (id != null && data != null) {
            mInstanceData.put(id, data);
        }
        return false;
    }

    public void willAppear(View itemView, ViewGroup parent) {
    }

    public void disappear(View itemView) {
    }

    public synchronized void release(List<String> ids, String data) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            mInstanceData.remove(id);
            mListeners.remove(id);
        }
    }

    public synchronized void addVInstanceEventListener(String id, VInstanceAction.VInstanceEventListener listener) {
        if (id != null) {
            mListeners.put(id, listener);
        }
    }

    public synchronized void removeVInstanceEventListener(String id) {
        mListeners.remove(id);
    }

    /** The settings the host starts the manager with. */
    public static class Builder {
        Application mApplication;
        JSONObject mParam;
        PreconditionAdapter mPreconditionAdapter;
        String mServiceJsUrl;
        boolean mBlockingMode;

        public Builder application(Application application) {
            mApplication = application;
            return this;
        }

        public Builder param(JSONObject param) {
            mParam = param;
            return this;
        }

        public Builder preconditionAdapter(PreconditionAdapter adapter) {
            mPreconditionAdapter = adapter;
            return this;
        }

        public Builder serviceJsUrl(String url) {
            mServiceJsUrl = url;
            return this;
        }

        public Builder isBlockingMode(boolean blocking) {
            mBlockingMode = blocking;
            return this;
        }
    }
}
