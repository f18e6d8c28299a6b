package com.tencent.viola.ui.baseComponent;

import android.content.Context;
import android.view.View;

import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.dom.DomObject;

import org.json.JSONArray;

/**
 * Stand-in for the viola script engine's component (the viola SDK is not served): it keeps the
 * instance, DOM node and parent that the host hands it, creates its host view on demand and
 * answers the size queries from the DOM node. No script runs, so events go nowhere.
 */
public abstract class VComponent<T extends View> {
    protected ViolaInstance mInstance;
    protected DomObject mDomObj;
    protected VComponentContainer mParent;
    protected Context mContext;
    protected T mHost;
    protected int mType;
    private boolean mounted;

    public VComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        this(instance, dom, parent, 0);
    }

    public VComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent, int type) {
        this.mInstance = instance;
        this.mDomObj = dom;
        this.mParent = parent;
        this.mType = type;
        this.mContext = instance != null ? instance.getContext() : null;
    }

    protected abstract T initComponentHostView(Context context);

    /** Creates the host view once, in the instance's context. */
    public T createView() {
        if (mHost == null && mContext != null) {
            mHost = initComponentHostView(mContext);
            if (mHost != null && mInstance != null && getRef() != null) {
                ViolaSDKManager.getInstance().getRenderManager().registerComponent(mInstance.getInstanceId(), getRef(), this);
            }
            initView();
        }
        mounted = mHost != null;
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public DomObject getDomObject() {
        return mDomObj;
    }

    public ViolaInstance getInstance() {
        return mInstance;
    }

    public VComponentContainer getParent() {
        return mParent;
    }

    public String getRef() {
        return mDomObj != null ? mDomObj.getRef() : null;
    }

    public boolean isMounted() {
        return mounted;
    }

    /** Called once the host view is made. */
    public void initView() {
    }

    public int getContentWidth() {
        return mDomObj != null ? (int) mDomObj.getLayoutWidth() : 0;
    }

    public int getContentHeight() {
        return mDomObj != null ? (int) mDomObj.getLayoutHeight() : 0;
    }

    /** The host view changed its own size: the DOM node takes it. */
    public void notifyNativeSizeChanged(int width, int height) {
        if (mDomObj != null) {
            mDomObj.setLayoutSize(width, height);
        }
    }

    /** No animation lays out components here, so the flag is not kept. */
    public void setNeedLayoutOnAnimation(boolean need) {
    }

    /** The base draws no border; components whose views draw one take these. */
    public void setBorderRadius(int position, float borderRadius) {
    }

    public void setBorderWidth(int position, float width) {
    }

    public void setBorderColor(int position, String color) {
    }

    /** The page's script listens for this event type on the component. */
    public void addEvent(String type) {
        if (mDomObj != null && type != null) {
            mDomObj.getEvents().add(type);
        }
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    /** Whether the component used up a back key press. */
    public boolean consumeBackKeyEvent() {
        return false;
    }

    /** Clears what a recycled component kept from its last use. */
    public void resetComponent() {
    }

    /** The DOM changes an event carries: none, as no script keeps a DOM here. */
    public JSONArray getFireEventArgs(String eventType) {
        return new JSONArray();
    }

    /** Would hand the event to the page's script; no script runs here. */
    public void fireEvent(String eventType, Object domChanges, Object params) {
    }

    protected boolean setProperty(String key, Object param) {
        if (mDomObj != null && key != null) {
            mDomObj.getStyle().put(key, param);
        }
        return true;
    }

    protected boolean resetAttr(String attrId) {
        return mDomObj != null && mDomObj.getAttributes().remove(attrId) != null;
    }

    protected boolean resetStyle(String key) {
        return mDomObj != null && mDomObj.getStyle().remove(key) != null;
    }

    public void recycled() {
    }

    public void onActivityDestroy() {
    }

    public void destroy() {
        if (mHost != null && mInstance != null && getRef() != null) {
            ViolaSDKManager.getInstance().getRenderManager().unregisterComponent(mInstance.getInstanceId(), getRef());
        }
        mounted = false;
        mHost = null;
    }
}
