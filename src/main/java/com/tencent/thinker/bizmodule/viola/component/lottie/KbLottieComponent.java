/*
 * Viola component that exposes a KbLottieView to script. The file, json, url, loop and scale
 * properties are forwarded to the host view, and the JSMethods play, pause, cancel, setProgress,
 * getProgress and getDuration control or query it. The host view is created with a shared animator
 * listener and a back reference to this component. As a result, animation lifecycle changes come
 * back as stateChange events and load results come back as loadFinish events. destroy and
 * onActivityDestroy stop the animation and detach the listener, so no state events follow
 * teardown.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.animation.Animator;
import android.content.Context;

import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.annotation.VComponentProp;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.dom.DomObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KbLottieComponent
 * <p>
 * 阅读-动画控件
 */
public class KbLottieComponent extends VComponent<KbLottieView> {

    public KbLottieComponent(final ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
    }

    public KbLottieComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent, int type) {
        super(instance, dom, parent, type);
    }

    /**
     * Registered on the host view in initComponentHostView and removed on teardown. Each Animator
     * callback becomes a stateChange event whose state is start, end, cancel or repeat.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            onAnimationStateChanged("start");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            onAnimationStateChanged("end");
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            onAnimationStateChanged("cancel");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            onAnimationStateChanged("repeat");
        }
    };


    @JSMethod
    public void cancel() {
        // This method and the other JSMethods require the host view to exist, because the result
        // of getHostView is used without a null check.
        KbLottieView v = getHostView();
        v.cancelAnimation();
    }

    @Override
    public void destroy() {
        // The superclass teardown runs first; the host view is then cleaned up only if it is still
        // available.
        super.destroy();
        KbLottieView v = getHostView();
        if (v != null) {
            v.cancelAnimation();
            v.removeAnimatorListener(animatorListener);
        }
    }

    @JSMethod
    public long getDuration() {
        KbLottieView v = getHostView();
        return v.getDuration();
    }

    @JSMethod
    public float getProgress() {
        KbLottieView v = getHostView();
        return v.getProgress();
    }


    @Override

    protected KbLottieView initComponentHostView(Context context) {
        KbLottieView v = new KbLottieView(context);
        v.addAnimatorListener(animatorListener);
        // Binding lets the view call onCompositionLoaded on this component when any of its loads
        // finishes.
        v.bindComponent(this);

        return v;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        KbLottieView v = getHostView();
        if (v != null) {
            v.cancelAnimation();
            v.removeAnimatorListener(animatorListener);
        }
    }

    /**
     * Builds the payload {"state": state}. A JSONException is only printed, and the event fires
     * regardless.
     */
    void onAnimationStateChanged(String state) {
        JSONObject result = new JSONObject();
        try {
            result.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fireEvent("stateChange", getFireEventArgs("stateChange"), result);
    }

    /**
     * The host view calls this after a load; it fires loadFinish with {"success": true} or
     * {"success": false}.
     */
    void onCompositionLoaded(boolean loadResult) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", loadResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fireEvent("loadFinish", getFireEventArgs("loadFinish"), result);
    }

    @JSMethod
    public void pause() {
        KbLottieView v = getHostView();
        v.pauseAnimation();
    }


    @JSMethod
    public void play() {
        KbLottieView v = getHostView();
        v.playAnimation();
    }

    @VComponentProp(name = "file", initToHostView = true, nativeReturnMethod = "" +
            "getFile")
    public void setFileSrc(String file) {
        KbLottieView v = getHostView();
        v.setFileSrc(file);
    }

    @VComponentProp(name = "json", initToHostView = true, nativeReturnMethod = "" +
            "getJson")
    public void setJsonSrc(String jsonString) {
        // The prop string is parsed into a JSON object before it reaches the view. Text that is
        // not valid JSON is printed and ignored, so no load starts and no loadFinish event fires.
        try {
            JSONObject jsons = new JSONObject(jsonString);
            KbLottieView v = getHostView();
            v.setJsonSrc(jsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @VComponentProp(name = "loop", initToHostView = true, nativeReturnMethod = "" +
            "getLoop")
    public void setLoop(String loopStr) {
        KbLottieView v = getHostView();
        // Boolean.parseBoolean enables looping only for "true" in any letter case. Any other text,
        // including null, turns looping off.
        v.loop(Boolean.parseBoolean(loopStr));
    }

    @JSMethod
    public void setProgress(float progress) {
        KbLottieView v = getHostView();
        v.setProgress(progress);
    }

    @VComponentProp(name = "scale", initToHostView = true, nativeReturnMethod = "" +
            "getScale")
    public void setScale(String scaleString) {
        KbLottieView v = getHostView();
        // Float.parseFloat throws on null or non-numeric text. For example, "1.5" scales by 1.5,
        // but "big" raises NumberFormatException.
        v.setScale(Float.parseFloat(scaleString));
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        return super.setProperty(key, param);
    }

    @VComponentProp(name = "url", initToHostView = true, nativeReturnMethod = "" +
            "getUrl")
    public void setUrlSrc(String url) {
        KbLottieView v = getHostView();
        v.setUrlSrc(url);
    }

}
