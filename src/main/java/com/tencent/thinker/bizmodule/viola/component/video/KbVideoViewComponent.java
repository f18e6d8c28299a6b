/*
 * Viola video component that forwards JS methods and DOM properties to a KbVideoView host and
 * sends player events back to JS. Properties arrive through setProperty, which routes each known
 * key to its setter. open() reuses the same setters after building an Item from its "src" object.
 * Events reach JS only when their name was registered through addEvent; callbackEvent,
 * stateChangeEvent and onControllerVisibleChange are the public entry points that build them.
 * Activity lifecycle calls pause, resume or stop the player, and release() destroys the host once,
 * guarded by a flag, from both destroy() and onActivityDestroy().
 */
package com.tencent.thinker.bizmodule.viola.component.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.annotation.VComponentProp;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.utils.ViolaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viola 视频组件
 */
public class KbVideoViewComponent extends VComponent<KbVideoView> {

    public KbVideoViewComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent) {
        super(violaInstance, domObject, parent);
    }

    public KbVideoViewComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent, int componentType) {
        super(violaInstance, domObject, parent, componentType);
    }

    /**
     * 调用 open 后 初始化videoView
     */
    private Item initVideoViewProp(JSONObject param) {
        // Returns null with no host, with no params, or when src can't be converted, and open()
        // then passes that null straight to playVideo.
        KbVideoView videoView = getHostView();
        if (videoView == null || param == null) {
            return null;
        }
        Item item = null;
        try {
            JSONObject video = param.optJSONObject("src");
            item = ViolaVideoHelper.convertToItem(video);
            if (item == null) {
                return null;
            }
            // Missing keys fall back to unmuted, full screen allowed, "contain" scaling and
            // control type 0. Any exception here is printed, and the item built so far is still
            // returned.
            setMuted(param.optBoolean("muted", false));
            disableFullScreen(param.optBoolean("disableFullScreen", false));
            setScaleType(param.optString("resize", "contain"));
            setControllerType(param.optInt("controlType", 0));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return item;
    }


    /**
     * Event names registered through addEvent, with no duplicates and no empty names;
     * callbackEvent drops any event that is not in this list.
     */
    private List<String> mAddEventType;

    /**
     * Set once release() has destroyed the host so that the second of destroy() and
     * onActivityDestroy() does nothing; no code resets it.
     */
    private boolean hasPlayerRelease;

    private void release() {
        if (hasPlayerRelease) {
            return;
        }
        KbVideoView videoView = getHostView();
        if (videoView == null) {
            return;
        }
        // The progress timer is removed before the view is destroyed. The flag is set only when a
        // host existed, so a call made without a host can run again later.
        videoView.removeProgressTimer();
        videoView.destroy();
        hasPlayerRelease = true;
    }

    @Override
    public void addEvent(String eventName) {
        if (mAddEventType == null) {
            mAddEventType = new ArrayList<>();
        }
        // A name already in the list is not stored again, but super.addEvent still receives every
        // call.
        if (!TextUtils.isEmpty(eventName) && !mAddEventType.contains(eventName)) {
            mAddEventType.add(eventName);
        }
        super.addEvent(eventName);
    }


    public void callbackEvent(final String eventType, Object jsonObject, Object d) {
        if (mAddEventType == null) {
            return;
        }
        // The scan uses TextUtils.equals. A null eventType could match only a null entry, and
        // addEvent never stores one, so null events are dropped.
        boolean isExit = false;
        for (int i = 0; i < mAddEventType.size(); i++) {
            if (TextUtils.equals(mAddEventType.get(i), eventType)) {
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            return;
        }

        Object eventObj;
        // Without a payload, the event object is an array of the DOM ref, when there is one,
        // followed by the event type, such as ["r1", "stateHidden"]. With a payload, the object is
        // passed through unchanged, and d always goes to fireEvent as given.
        if (null == jsonObject) {
            JSONArray eventArgs = new JSONArray();
            eventObj = eventArgs;

            if (getDomObject() != null) {
                String ref = getDomObject().getRef();
                if (ref != null) {
                    eventArgs.put(ref);
                }
            }
            eventArgs.put(eventType);

        } else {
            eventObj = jsonObject;
        }


        fireEvent(eventType, eventObj, d);

    }


    public void callbackJavascript(String callBackId, Object result) {
        // Without an instance nothing is sent; otherwise the result goes out as given under the
        // callback id.
        if (mInstance != null) {

            ViolaBridgeManager.getInstance().callbackJavascript(mInstance.getInstanceId(),
                    "",
                    "callback",
                    callBackId,
                    result,
                    true);
        }
    }


    @Override
    public boolean consumeBackKeyEvent() {
        final KbVideoView videoView = this.getHostView();
        // The host gets the first chance at the back key, and the base class decides only when the
        // host does not consume it.
        if (videoView != null && videoView.consumeBackKeyEvent()) {
            return true;
        }
        return super.consumeBackKeyEvent();
    }

    boolean containEvent(String eName) {
        if (mDomObj == null) {
            return false;
        }
        // Checks the DOM object's own event set, not the list built by addEvent.
        return mDomObj.getEvents().contains(eName);
    }


    @Override
    public void destroy() {
        // The base teardown runs first, then release, which does nothing if onActivityDestroy
        // already released the player.
        super.destroy();
        release();

    }

    @VComponentProp(name = "disableFullScreen")
    public void disableFullScreen(boolean disable) {
        KbVideoView videoView = getHostView();
        if (videoView != null && videoView.getConvertControllerView() != null) {
            videoView.getConvertControllerView().setDisableFullScreen(disable);
        }
    }

    @JSMethod
    public void exitFullScreen() {
        KbVideoView videoView = getHostView();
        if (videoView != null) {
            videoView.onSetControllerMode(0);
        }
    }

    @JSMethod
    public void fullLandspaceScreen() {
        KbVideoView videoView = getHostView();
        if (videoView != null) {
            videoView.onSetControllerMode(1);
        }
    }

    Item getOriginalItem() {
        if (mDomObj == null) {
            return null;
        }
        // The attribute is turned back into a string and parsed by fastjson into an Item. Any
        // other attribute type, or a missing attribute, gives null.
        Object originalData = mDomObj.getAttributes().get("originalData");
        if (originalData instanceof JSONObject) {
            return JSON.parseObject(((JSONObject) originalData).toString(), Item.class);
        }
        return null;
    }

    @JSMethod
    public void getPlayInfo(final String callbackId) {
        KbVideoView videoView = getHostView();
        // Without a host or presenter no callback is made, so the JS side gets no reply for this
        // callbackId.
        if (videoView != null && videoView.getPlayerPresenter() != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("state", videoView.getPlayerState());
                // Milliseconds are divided as floats, so the fraction is kept: 12750 ms gives 12.75.
                float cct = videoView.getPlayerPresenter().getCurrentPosition() / 1000f;
                float td = videoView.getPlayerPresenter().getDuration() / 1000f;
                result.put("currentTime", (float) cct);
                result.put("totalTime", (float) td);

                JSONObject videoInfo = new JSONObject();
                // Width and height are the render view's laid-out size, or 0 when the render view
                // can't be reached.
                videoInfo.put("width", getRenderViewWidth(videoView));
                videoInfo.put("height", getRenderViewHeight(videoView));
                result.put("videoSize", videoInfo);
                this.callbackJavascript(callbackId, result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public int getRenderViewHeight(VideoPlayer.PlayerView videoView) {
        // Both size getters return 0 unless the player's render view is a RenderViewGroup whose
        // inner view is a RenderView. Only then do they read that inner view's current height or
        // width.
        if (null == videoView
                || !(videoView.getRenderView() instanceof RenderViewGroup)
                || !(((RenderViewGroup) videoView.getRenderView()).getRenderView() instanceof RenderView)) {
            return 0;
        }
        View v = ((RenderViewGroup) videoView.getRenderView()).getRenderView();
        return v.getHeight();
    }

    public int getRenderViewWidth(VideoPlayer.PlayerView videoView) {
        if (null == videoView
                || !(videoView.getRenderView() instanceof RenderViewGroup)
                || !(((RenderViewGroup) videoView.getRenderView()).getRenderView() instanceof RenderView)) {
            return 0;
        }
        View v = ((RenderViewGroup) videoView.getRenderView()).getRenderView();
        return v.getWidth();
    }

    int getStartPosition() {
        if (mDomObj == null) return 0;
        // Each attribute getter uses the same default twice: when there is no DOM object, and as
        // the fallback passed to ViolaUtils.getInt. The defaults are start_position 0,
        // timeInterval 1000 and videoScene 0.
        return ViolaUtils.getInt(mDomObj.getAttributes().get("start_position"), 0);
    }

    int getTimeInterval() {
        if (mDomObj == null) return 1000;
        return ViolaUtils.getInt(mDomObj.getAttributes().get("timeInterval"), 1000);
    }

    int getVideoScene() {
        if (mDomObj == null) return 0;
        return ViolaUtils.getInt(mDomObj.getAttributes().get("videoScene"), 0);
    }

    @Override
    protected KbVideoView initComponentHostView(Context context) {
        KbVideoView videoView = new KbVideoView(context);
        videoView.bindComponent(this);
        return videoView;

    }


    @Override
    public void onActivityDestroy() {
        this.release();
        super.onActivityDestroy();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (null != getHostView()) {
            // Below Nougat, lifecycleStop runs at pause; from Nougat on, it runs in onActivityStop
            // instead, so on any given version only one of the two callbacks stops the presenter.
            if (!SdkVersion.isAtLeastNougat() && getHostView().getPlayerPresenter() != null) {
                getHostView().getPlayerPresenter().lifecycleStop();
            }
            getHostView().pausePlayVideo(false);
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (null != getHostView()) {
            getHostView().resumePlayVideo(false);
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        if (null != getHostView()
                && SdkVersion.isAtLeastNougat()
                && getHostView().getPlayerPresenter() != null) {
            getHostView().getPlayerPresenter().lifecycleStop();
        }
    }


    public void onControllerVisibleChange(boolean visible) {
        // Both events go through callbackEvent with no payload, so they reach JS as the [ref,
        // event] array and only if that name was registered.
        String event = visible ? "stateVisible" : "stateHidden";
        callbackEvent(event, null, null);
    }


    @JSMethod
    public void open(JSONObject param) {
        KbVideoView videoView = getHostView();
        if (videoView != null) {
            // 初始化videoView属性
            videoView.playVideo(this.initVideoViewProp(param), 0L);
        }

    }

    @JSMethod
    public void pause() {
        if (getHostView() != null) {
            getHostView().pausePlayVideo(true);
        }
    }


    @JSMethod
    public void play() {
        if (getHostView() != null) {
            getHostView().playVideo();
        }
    }


    @JSMethod
    public void preplay() {

    }

    @JSMethod
    public void replay() {
        if (getHostView() != null) {
            getHostView().playVideo(getHostView().getCurrentItem(), 0L);
        }
    }

    @JSMethod
    public void seek(float time) {
        if (getHostView() != null && getHostView().getPlayerPresenter() != null) {
            // Seconds from JS become whole milliseconds by truncation: 2.5 gives 2500, and 1.0004
            // gives 1000.
            getHostView().getPlayerPresenter().seekTo((int) (time * 1000.0F));
        }
    }


    @VComponentProp(name = "controlType")
    public void setControllerType(int type) {
        if (null != getHostView()) {
            getHostView().setControllerShowType(type);
        }
    }

    /**
     * 设置静音
     *
     * @param muted 是否静音
     */
    @VComponentProp(name = "muted")
    public void setMuted(boolean muted) {
        // The flag is logged before it is applied, and nothing happens when the host has no
        // controller view.
        if (getHostView().getConvertControllerView() != null) {
            LogUploader.logDebug("videoMuteLog", "viola video:" + muted);
            getHostView().getConvertControllerView().setVoiceState(muted, false);

        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Each known key whose value has the expected type calls its setter, and a value of the
        // wrong type is skipped here. Every key, known or not, then goes on to super.setProperty;
        // for example, "controlType" given as the Integer 2 calls setControllerType(2), while the
        // String "2" is ignored here.
        if (TextUtils.equals("src", key) && param instanceof JSONObject) {
            setVideoInfo((JSONObject) param);
        }

        if (TextUtils.equals("muted", key) && param instanceof Boolean) {
            setMuted((Boolean) param);

        }

        if (TextUtils.equals("resize", key) && param instanceof String) {
            setScaleType((String) param);
        }

        if (TextUtils.equals("controlType", key) && param instanceof Integer) {
            setControllerType(((int) param));
        }

        // 设置disablefullscreen
        if (TextUtils.equals("disableFullScreen", key) && param instanceof Boolean) {
            disableFullScreen((Boolean) param);
        }

        // Only true acts here, starting playback; false does not stop a video that is already
        // playing.
        if (TextUtils.equals("autoPlay", key) && param instanceof Boolean && (Boolean) param && getHostView() != null) {
            getHostView().playVideo();
        }

        return super.setProperty(key, param);
    }

    @VComponentProp(name = "resize")
    public void setScaleType(String type) {
        if (getHostView() == null) {
            return;
        }
        // Only "contain" and "cover" are mapped, to 0 and 2; any other value leaves the current
        // scale type in place.
        if (TextUtils.equals(type, "contain")) {
            getHostView().setScaleTypeProp(0);
        } else if (TextUtils.equals(type, "cover")) {
            getHostView().setScaleTypeProp(2);
        }
    }

    @VComponentProp(name = "src")
    public void setVideoInfo(JSONObject video) {
        Item info = ViolaVideoHelper.convertToItem(video);
        // A src that can't be converted leaves the current item unchanged.
        if (getHostView() != null && info != null) {
            getHostView().setCurrentItem(info);
        }
    }

    public void stateChangeEvent(int procedure, String description) {
        if (getHostView() == null) {
            return;
        }
        JSONObject stateInfo = new JSONObject();
        try {
            // The state goes out as fireEvent's third argument. Because the payload passed to
            // callbackEvent is null, the second argument is the [ref, "stateChange"] array.
            stateInfo.put("state", procedure);
            // 处理错误状态
            if (procedure == 6) {
                stateInfo.put("message", description);
            }
            JSONObject videoInfo = new JSONObject();
            videoInfo.put("width", getRenderViewWidth(getHostView()));
            videoInfo.put("height", getRenderViewHeight(getHostView()));
            stateInfo.put("videoSize", videoInfo);
            callbackEvent("stateChange", null, stateInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void stop() {
        if (getHostView() != null) {
            getHostView().stopPlayVideo();
        }
    }


    @VComponentProp(name = "timeInterval")
    public void timeupdateRate(float rate) {
    }

    public void volumeChange() {

    }
}
