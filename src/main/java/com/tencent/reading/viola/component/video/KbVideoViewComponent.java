/*
 * A script-facing video component that wraps a KbVideoView host. It turns script method calls and
 * DOM properties into player actions, and player state into script events. Options such as src,
 * muted, resize, controlType and disableFullScreen arrive through setProperty or open, and are
 * applied to the host or its controller view. Events fire only for types registered through
 * addEvent, and query results go back through callbackJavascript using the instance id. Activity
 * lifecycle callbacks pause, resume and stop the player, and release tears the host down at most
 * once, whether destroy or activity destroy calls it.
 */
package com.tencent.reading.viola.component.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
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

public class KbVideoViewComponent extends VComponent<KbVideoView> {

    private static final String TAG = "KbVideoViewComponent";

    private static final String ATTR_VIDEO_SCENE = "videoScene";
    private static final String ATTR_START_POSITION = "start_position";
    private static final String ATTR_TIME_INTERVAL = "timeInterval";
    private static final String ATTR_ORIGINAL_ITEM = "originalData";

    /**
     * The value getTimeInterval returns when there is no DOM object, and the fallback it passes to
     * ViolaUtils.getInt otherwise.
     */
    public static final int DEFAULT_TIME_INTERVAL = 1000;

    public KbVideoViewComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer componentContainer) {
        super(violaInstance, domObject, componentContainer);
    }

    public KbVideoViewComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer componentContainer, int viewPort) {
        super(violaInstance, domObject, componentContainer, viewPort);
    }

    @Override
    protected KbVideoView initComponentHostView(Context context) {
        KbVideoView view = new KbVideoView(context);
        view.bindComponent(this);
        return view;
    }

    @JSMethod
    public void open(JSONObject args) {
        // Builds the item and applies the options, then plays from position 0. If conversion
        // fails, the host is given a null item.
        if (getHostView() != null) {
            getHostView().playVideo(initVideoViewProp(args), 0L);
        }
    }

    /**
     * Returns null and applies no option when there is no host, no prop, or src does not convert
     * to an Item. Options are applied only after a valid item, with defaults of muted false,
     * resize contain and controlType 0. Any exception while applying them is printed and the
     * converted item is still returned.
     */
    private Item initVideoViewProp(JSONObject prop) {
        Item item = null;
        if (getHostView() != null && prop != null) {
            try {

                item = ViolaVideoHelper.convertToItem(prop.optJSONObject("src"));

                if (item == null) {
                    return null;
                }

                setMuted( prop.optBoolean("muted", false));
                disableFullScreen(prop.optBoolean("disableFullScreen", false));
                setScaleType(prop.optString("resize", "contain"));
                setControllerType(prop.optInt("controlType", 0));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    @JSMethod
    public void play() {
        if (getHostView() != null)
            getHostView().playVideo();
    }

    @JSMethod
    public void pause() {
        if (getHostView() != null)
            getHostView().pausePlayVideo(true);
    }

    @JSMethod
    public void stop() {
        if (getHostView() != null)
            getHostView().stopPlayVideo();

    }

    @JSMethod
    public void replay() {
        // Restarts the host's current item from position 0.
        if (getHostView() != null)
            getHostView().playVideo(getHostView().getCurrentItem(), 0L);

    }

    @JSMethod
    public void seek(float pos) {
        if (getHostView() != null && getHostView().getPlayerPresenter() != null) {
            // The script position is multiplied by 1000 before seeking, so 2.5 becomes 2500 and
            // any fraction left after that is dropped by the int cast.
            getHostView().getPlayerPresenter().seekTo((int) (pos * 1000));
        }
    }

    @JSMethod
    public void preplay() {

    }


    @JSMethod
    public void fullLandspaceScreen() {
        if (getHostView() != null)
            getHostView().onSetControllerMode(1);
    }


    @JSMethod
    public void exitFullScreen() {
        if (getHostView() != null)
            getHostView().onSetControllerMode(0);
    }

    /**
     * Sends the player state, the current and total positions divided by 1000 (for example 90500
     * becomes 90.5) and the render view size to the given callback. Nothing is sent when the host
     * or its presenter is missing.
     */
    @JSMethod
    public void getPlayInfo(String callbackId) {
        if (getHostView() != null && getHostView().getPlayerPresenter() != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("state", getHostView().getPlayerState());
                obj.put("currentTime", (float) (getHostView().getPlayerPresenter().getCurrentPosition() / 1000f));
                obj.put("totalTime", (float) (getHostView().getPlayerPresenter().getDuration() / 1000f));
                JSONObject size = new JSONObject();
                size.put("width", getRenderViewWidth(getHostView()));
                size.put("height", getRenderViewHeight(getHostView()));
                obj.put("videoSize", size);
                callbackJavascript(callbackId, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {

        // Each key is checked on its own, and the value's runtime type must match or this step
        // skips it. Every key, handled here or not, is still passed to the base setProperty.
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
            setControllerType((int) param);
        }

        if (TextUtils.equals("disableFullScreen", key) && param instanceof Boolean) {
            disableFullScreen((Boolean) param);
        }
        // autoPlay acts only on true. A false value does not pause a video that is already
        // playing.
        if (TextUtils.equals("autoPlay", key)&& param instanceof Boolean) {
            Boolean a = (Boolean) param;
            if (a && getHostView() != null) {
                getHostView().playVideo();
            }
        }
        return super.setProperty(key, param);
    }

    @VComponentProp(name = "src")
    public void setVideoInfo(JSONObject src) {
        // A src that does not convert to an Item leaves the current item unchanged.
        Item item = ViolaVideoHelper.convertToItem(src);
        if (getHostView() != null && item != null) {
            getHostView().setCurrentItem(item);
        }
    }

    @VComponentProp(name = "muted")
    public void setMuted(boolean param) {
        // Forwards the muted state to the controller view and writes a debug log line. Nothing
        // happens when there is no controller view.
        if (getHostView().getConvertControllerView() != null) {
            UploadLogManager.debug("videoMuteLog","viola video:"+param);
            getHostView().getConvertControllerView().setVoiceState(param, false);
        }
    }

    @VComponentProp(name = "resize")
    public void setScaleType(String param) {
        if (getHostView() != null) {
            // Only contain (scale type 0) and cover (scale type 2) are recognised. Any other value
            // sets nothing.
            if (TextUtils.equals(param, "contain")) {
                getHostView().setScaleTypeProp(0);
            } else if (TextUtils.equals(param, "cover")) {
                getHostView().setScaleTypeProp(2);
            }
        }
    }

    @VComponentProp(name = "controlType")
    public void setControllerType(int param) {
        if (getHostView() != null) {
            getHostView().setControllerShowType(param);
        }
    }

    @VComponentProp(name = "disableFullScreen")
    public void disableFullScreen(boolean param) {
        if (getHostView() != null && getHostView().getConvertControllerView() != null) {
            getHostView().getConvertControllerView().disableFullScreen(param);
        }
    }


    public static final String EVENT_PLAY_TIME_CHANGE = "playTimeChange";
    public static final String EVENT_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String EVENT_EXIT_FULL_SCREEN = "didExitFullScreen";


    /**
     * Event types registered by addEvent, with no duplicates or empty entries. The list is created
     * on the first addEvent, and until then callbackEvent fires nothing.
     */
    private List<String> mAddEventType;

    @Override
    public void addEvent(String type) {
        if (mAddEventType == null) {
            mAddEventType = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(type) && !mAddEventType.contains(type)) {
            mAddEventType.add(type);
        }
        super.addEvent(type);

    }


    /**
     * Sends data to the script callback named by callbackId for this instance, and does nothing
     * when there is no instance.
     */
    public void callbackJavascript(String callbackId, Object data) {

        if (mInstance != null) {
            ViolaBridgeManager.getInstance().callbackJavascript(mInstance.getInstanceId(), "",
                    "callback", callbackId, data, true);
        }
    }

    /**
     * Fires only types registered through addEvent. When args is null, it defaults to an array of
     * the DOM ref, if there is one, followed by the type, such as [ref, "stateChange"]; extra
     * carries the payload.
     */
    public void callbackEvent(String type, Object args, Object extra) {
        if (mAddEventType == null) {
            return;
        }
        boolean needFire = false;
        for (int i = 0,size = mAddEventType.size(); i < size; i++) {
            String bindEventType = mAddEventType.get(i);
            if (TextUtils.equals(bindEventType, type)) {
                needFire = true;
                break;
            }
        }
        if (!needFire) {
            return;
        }
        if (args == null){
            JSONArray jsonArray = new JSONArray();
            if (getDomObject() != null) {
                String ref = getDomObject().getRef();
                if (ref != null) {
                    jsonArray.put(ref);
                }
            }
            jsonArray.put(type);
            args = jsonArray;
        }
        fireEvent(type, args, extra);
    }


    public void stateChangeEvent(int state, String message) {
        if (getHostView() == null) {
            return;
        }
        // The payload holds the state, the message only in the error case, and the render size. It
        // is sent as the extra of a stateChange event, which fires only if that type was
        // registered.
        JSONObject obj = new JSONObject();
        try {
            obj.put("state", state);
            // 6 为出错状态，附带错误信息
            if (state == 6) {
                obj.put("message", message);
            }
            JSONObject size = new JSONObject();
            size.put("width", getRenderViewWidth(getHostView()));
            size.put("height", getRenderViewHeight(getHostView()));
            obj.put("videoSize", size);
            callbackEvent("stateChange", null, obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void volumeChange() {

    }


    public void onControllerVisibleChange(boolean visible) {
        // Maps visibility to the stateVisible or stateHidden event, each fired only if that type
        // was registered.
        callbackEvent(visible ? "stateVisible" : "stateHidden", null, null);
    }

    @VComponentProp(name = "timeInterval")
    public void timeupdateRate(float rate) {

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (getHostView() != null)
            getHostView().resumePlayVideo(false);
    }

    @Override
    public void onActivityPause() {
        // Below Nougat, the presenter's lifecycleStop runs here on pause; from Nougat on it runs
        // in onActivityStop instead, so each version calls it once per pause and stop pair. Either
        // way the video is paused here.
        super.onActivityPause();
        if (getHostView() == null) {
            return;
        }
        if (!SdkVersion.isAtLeastNougat()) {
            if (getHostView().getPlayerPresenter() != null) {
                getHostView().getPlayerPresenter().lifecycleStop();
            }
        }
        getHostView().pausePlayVideo(false);
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        if (getHostView() == null) {
            return;
        }
        if (SdkVersion.isAtLeastNougat()) {
            if (getHostView().getPlayerPresenter() != null) {
                getHostView().getPlayerPresenter().lifecycleStop();
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        // Releases the player before the base handling. The release flag then turns a later
        // destroy into a no-op for the player.
        release();
        super.onActivityDestroy();
    }

    @Override
    public boolean consumeBackKeyEvent() {
        if (getHostView()!= null && getHostView().consumeBackKeyEvent()) {
            return true;
        }
        return super.consumeBackKeyEvent();
    }

    @Override
    public void destroy() {
        super.destroy();
        release();
    }

    /**
     * Returns the width of the inner render view. A player base view reports its own view width
     * and a plain RenderView its layout width. The result is 0 when the host is null, its render
     * view is not a RenderViewGroup, or the inner view is neither type.
     */
    public int getRenderViewWidth(PlayerContracts.VideoPlayerView2 host) {

        if (host == null) {
            return 0;
        }

        if (host.getRenderView() instanceof RenderViewGroup) {

            View renderView = ((RenderViewGroup) host.getRenderView()).getRenderView();

            if (renderView instanceof IVideoViewBase) {
                return ((IVideoViewBase) renderView).getViewWidth();

            } else if (renderView instanceof RenderView) {
                return renderView.getWidth();
            }
        }

        return 0;
    }

    /**
     * Uses the same lookup as getRenderViewWidth and returns heights instead.
     */
    public int getRenderViewHeight(PlayerContracts.VideoPlayerView2 host) {

        if (host == null) {
            return 0;
        }

        if (host.getRenderView() instanceof RenderViewGroup) {

            View renderView = ((RenderViewGroup) host.getRenderView()).getRenderView();

            if (renderView instanceof IVideoViewBase) {
                return ((IVideoViewBase) renderView).getViewHeight();

            } else if (renderView instanceof RenderView) {
                return renderView.getHeight();
            }
        }

        return 0;
    }

    /**
     * Like the other attribute readers, returns the default without a DOM object and otherwise
     * passes that default to ViolaUtils.getInt as the fallback.
     */
    int getVideoScene() {
        if (mDomObj == null) return 0;
        return ViolaUtils.getInt(mDomObj.getAttributes().get(ATTR_VIDEO_SCENE), 0);
    }

    int getStartPosition() {
        if (mDomObj == null) return 0;
        return ViolaUtils.getInt(mDomObj.getAttributes().get(ATTR_START_POSITION), 0);
    }

    int getTimeInterval() {
        if (mDomObj == null) return DEFAULT_TIME_INTERVAL;
        return ViolaUtils.getInt(mDomObj.getAttributes().get(ATTR_TIME_INTERVAL), DEFAULT_TIME_INTERVAL);
    }

    /**
     * Only a JSONObject attribute is used: it is turned back into text and parsed by fastjson into
     * an Item. Any other type gives null.
     */
    Item getOriginalItem() {
        if (mDomObj == null) return null;
        Object data = mDomObj.getAttributes().get(ATTR_ORIGINAL_ITEM);
        if (data instanceof JSONObject) {
            return JSON.parseObject(data.toString(), Item.class);
        }
        return null;
    }

    /**
     * Checks the DOM's declared events, unlike callbackEvent, which checks the types registered
     * through addEvent.
     */
    boolean containEvent(String type) {
        if (mDomObj == null) return false;
        return mDomObj.getEvents().contains(type);
    }

    /**
     * Set once the player is released so release runs at most once. It is never reset, so a
     * released component stays released.
     */
    private boolean hasPlayerRelease = false;

    /**
     * Removes the progress timer before destroying the host. With no host the flag stays false, so
     * a later call can still release one.
     */
    private void release() {
        if (hasPlayerRelease) return;
        KbVideoView hostView = getHostView();
        if (hostView == null) return;
        hostView.removeProgressTimer();
        hostView.destroy();
        hasPlayerRelease = true;
    }

}
