/*
 * Ad card view that forwards window attach and detach events and scroll positions to its Viola
 * instance as small JSON updates. Attaching sends will-appear and then did-appear; detaching sends
 * will-disappear, did-disappear and end-display. Each of these is sent before the superclass
 * handler runs. Every sender does nothing while violaInstance is null.
 */
package com.tencent.thinker.bizmodule.viola.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.thinker.bizmodule.viola.ViolaCommonView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viola广告卡片基类
 */

public class AdViolaCommonView extends ViolaCommonView {
    public AdViolaCommonView(Context context) {
        super(context);
    }

    public AdViolaCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        notifyViewWillAppear();
        notifyViewDidAppear(false);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        notifyViewWillDisappear();
        notifyViewDidDisappear();
        // End-display is sent last, after both disappear events.
        notifyViewEndDisplay();
        super.onDetachedFromWindow();
    }

    /**
     * Sends one scroll update. For example, heights 1920 and 600 with top -200 become
     * {"cellDidScroll":1,"containerHeight":1920,"cellHeight":600,"cellTop":-200}.
     */
    public void reportCellScroll(int containerHeight, int cellHeight, int canvasTop) {
        // Returns early when no Viola instance is attached yet, so an early call sends nothing.
        if (violaInstance == null) {
            return;
        }

        JSONObject js = new JSONObject();
        try {
            js.put("cellDidScroll", 1);
            js.put("containerHeight", containerHeight);
            js.put("cellHeight", cellHeight);
            js.put("cellTop", canvasTop);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        violaInstance.updateInstance(js.toString());
    }

    /**
     * Only delegates, so the base class's did-appear handling is used unchanged.
     */
    @Override
    public void notifyViewDidAppear(boolean fromBackground) {
        super.notifyViewDidAppear(fromBackground);
    }

    /**
     * Each notifier below sends a single flag, keyed by the event name and set to 1, through
     * updateInstance.
     */
    public void notifyViewWillDisappear() {
        if (violaInstance == null) {
            return;
        }

        JSONObject js = new JSONObject();

        try {
            js.put("viewWillDisappear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        violaInstance.updateInstance(js.toString());
    }

    public void notifyViewEndDisplay() {
        if (violaInstance == null) {
            return;
        }

        JSONObject js = new JSONObject();

        try {
            js.put("viewEndDisplay", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        violaInstance.updateInstance(js.toString());
    }

    public void notifyViewWillAppear() {
        if (violaInstance == null) {
            return;
        }

        JSONObject js = new JSONObject();

        try {
            js.put("viewWillAppear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        violaInstance.updateInstance(js.toString());
    }
}
