/*
 * Exposes a KbLottieView to Viola scripts as a component: the props file, json and url hand an
 * animation source to the host view, loop and scale adjust playback, and the JSMethod calls
 * control and query progress. The host view is created with this component's animator listener
 * attached and a weak back-reference to the component, through which it reports load results.
 * Animator callbacks become stateChange events carrying a state string, and reported load results
 * become loadFinish events carrying a success flag. Both teardown paths cancel the animation and
 * detach the listener so the animator fires no further events.
 */
package com.tencent.reading.viola.component.lottie;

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

public class KbLottieComponent extends VComponent<KbLottieView> {
    private static final String AttrConstants_NAME_FILE_SRC = "file";
    private static final String AttrConstants_NAME_JSON_SRC = "json";
    private static final String AttrConstants_NAME_LOOP = "loop";
    private static final String AttrConstants_NAME_SCALE = "scale";
    private static final String AttrConstants_NAME_URL_SRC = "url";

    public KbLottieComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent) {
        super(violaInstance, domObject, parent);
    }

    public KbLottieComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent, int order) {
        super(violaInstance, domObject, parent, order);
    }

    @Override
    protected KbLottieView initComponentHostView(Context context) {
        KbLottieView view = new KbLottieView(context);
        view.addAnimatorListener(this.animatorListener);
        view.bindComponent(this);
        return view;
    }

    /**
     * A single listener instance is kept in a field so the object given to addAnimatorListener is
     * the same one later given to removeAnimatorListener.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            KbLottieComponent.this.onAnimationStateChanged("start");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            KbLottieComponent.this.onAnimationStateChanged("end");
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            KbLottieComponent.this.onAnimationStateChanged("cancel");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            KbLottieComponent.this.onAnimationStateChanged("repeat");
        }
    };

    /**
     * Fires stateChange with {"state": state}; a JSONException while filling the object is only
     * logged, and the event still fires.
     */
    void onAnimationStateChanged(String state) {
        JSONObject data = new JSONObject();
        try {
            data.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fireEvent("stateChange", getFireEventArgs("stateChange"), data);
    }

    /**
     * Called by KbLottieView when it reports a load attempt; fires loadFinish with {"success":
     * true} or {"success": false}.
     */
    void onCompositionLoaded(boolean success) {
        JSONObject data = new JSONObject();
        try {
            data.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fireEvent("loadFinish", getFireEventArgs("loadFinish"), data);
    }

    @VComponentProp(initToHostView = true, name = "file", nativeReturnMethod = "getFile")
    public void setFileSrc(String src) {
        getHostView().setFileSrc(src);
    }

    @VComponentProp(initToHostView = true, name = "json", nativeReturnMethod = "getJson")
    public void setJsonSrc(String src) {
        // The prop value must be JSON object text; malformed text is logged and dropped, leaving
        // the current animation unchanged.
        try {
            JSONObject jsonSrc = new JSONObject(src);
            getHostView().setJsonSrc(jsonSrc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @VComponentProp(initToHostView = true, name = "url", nativeReturnMethod = "getUrl")
    public void setUrlSrc(String src) {
        getHostView().setUrlSrc(src);
    }

    @VComponentProp(initToHostView = true, name = "loop", nativeReturnMethod = "getLoop")
    public void setLoop(String loop) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or
        // null all turn looping off.
        getHostView().loop(Boolean.parseBoolean(loop));
    }

    @VComponentProp(initToHostView = true, name = "scale", nativeReturnMethod = "getScale")
    public void setScale(String scale) {
        // Text such as "0.5" or "2" parses; non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        getHostView().setScale(Float.parseFloat(scale));
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        return super.setProperty(key, param);
    }

    @JSMethod
    public void setProgress(float progress) {
        getHostView().setProgress(progress);
    }

    @JSMethod
    public float getProgress() {
        return getHostView().getProgress();
    }

    @JSMethod
    public long getDuration() {
        return getHostView().getDuration();
    }

    @JSMethod
    public void play() {
        getHostView().playAnimation();
    }

    @JSMethod
    public void pause() {
        getHostView().pauseAnimation();
    }

    @JSMethod
    public void cancel() {
        getHostView().cancelAnimation();
    }

    @Override
    public void onActivityDestroy() {
        // Both teardown paths run the same cleanup and tolerate a host view that was never
        // created.
        super.onActivityDestroy();
        KbLottieView view = getHostView();
        if (view != null) {
            view.cancelAnimation();
            view.removeAnimatorListener(this.animatorListener);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        KbLottieView view = getHostView();
        if (view != null) {
            view.cancelAnimation();
            view.removeAnimatorListener(this.animatorListener);
        }
    }
}
