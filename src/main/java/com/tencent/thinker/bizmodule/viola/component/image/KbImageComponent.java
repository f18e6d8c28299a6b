/*
 * Loads remote images into a KbImageView host for a Viola component, driven by the "src",
 * "placeholder", "resize", blur, border and alpha-animation props. Loading is gated by
 * shouldSetSrc. When the check passes, the URL goes straight to the SDK's component adapter. When
 * it fails, a main-thread Handler retries every 100 ms, and after repeated failures the src path
 * falls back to a one-shot global layout listener. When the adapter reports completion,
 * onImageFinish records the image's natural size, may post a DOM style update that fits the
 * element to the image's aspect ratio, and fires "finish" and "beginPlay" events. mIsSetSrc is
 * shared by the src and placeholder paths, and resetComponent clears all of this state so the
 * component can be reused.
 */
package com.tencent.thinker.bizmodule.viola.component.image;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.tencent.viola.adapter.VComponentAdapter;
import com.tencent.viola.annotation.VComponentProp;
import com.tencent.viola.commons.ImageAdapterHolder;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.action.DOMAction;
import com.tencent.viola.ui.action.MethodUpdateElement;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.component.VImage;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.dom.style.FlexConvertUtils;
import com.tencent.viola.utils.ViolaLogUtils;
import com.tencent.viola.utils.ViolaUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KbImageComponent extends VComponent<KbImageView> {

    /**
     * Values of the "autosize" attribute read by setImgAutoSize: "width" derives the width from
     * the height, "height" derives the height from the width, and "none" leaves layout untouched.
     */
    public static String AUTOSIZE_NONE = "none";
    public static String AUTOSIZE_HEIGHT = "height";
    public static String AUTOSIZE_WIDTH = "width";
    /**
     * Main-looper handler, so delayed load retries run on the UI thread that owns the host view.
     */
    public Handler mHandler;
    private Runnable mRunnable;
    private Runnable mHolderRunnable;
    /**
     * URL last sent to the adapter by setImageSrc; a non-forced call with the same URL returns
     * early instead of reloading.
     */
    private String mSrc;
    /**
     * Becomes true once setImageSrc starts loading the real source; the placeholder setter and its
     * retry runnable check it so a late placeholder never replaces the real image.
     */
    public AtomicBoolean mIsSetSrc;
    public String mUrl = "";
    public String mPlaceHolderUrl = "";
    /**
     * Retry attempts per path; each runnable stops reposting once its counter passes 50, which is
     * roughly five seconds of 100 ms retries.
     */
    public int mSrcCounter;
    public int mPlaceHolderCounter;

    /**
     * 图片加载耗时超过250ms时置为true，用于决定是否做渐显动画
     */
    private boolean mNeedDoAlpha;
    /**
     * Set only by non-forced loads in setImageSrc and cleared to 0 by isNeedDoAlpha or
     * resetComponent, so 0 means no timed load is pending.
     */
    private long mLoadImageUrlStartTime;
    private long mLoadImageUrlEndTime;
    private boolean mAutoRecycle = true;


    private boolean mDoAlphaAnim = true;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Limits the layout-listener fallback to a single reload; unregisterLayoutListener puts it
     * back to 0.
     */
    public int retryTimes;

    /**
     * Stores the flag that isNeedDoAlpha consults and forwards it to the host if one exists;
     * before the host is created only the flag is kept.
     */
    @VComponentProp(name = "alphaAnim")
    public void setAlphaAnim(boolean anim) {
        mDoAlphaAnim = anim;
        if (getHostView() != null) {
            getHostView().setNeedFadeTransition(anim);
        }
    }

    @VComponentProp(name = "alphaAnimDuration")
    public void setAlphaAnimDuration(int duration) {
        if (getHostView() != null) {
            getHostView().setAlphaAnimDuration(duration);
        }
    }

    public KbImageComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
        initHandler();
    }

    public KbImageComponent(ViolaInstance instance, DomObject node, VComponentContainer parent, int instanceId) {
        super(instance, node, parent, instanceId);
        initHandler();
    }

    /**
     * Binds the component to the view and defaults to FIT_XY, the same mode getResizeMode returns
     * for an empty value; setCropToPadding is only called on API 16 and above.
     */
    @Override
    protected KbImageView initComponentHostView(Context context) {
        KbImageView image = new KbImageView(context);
        image.bindComponent(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            image.setCropToPadding(true);
        }
        return image;
    }

    /**
     * Empty values are ignored, so the current image stays. mUrl is stored before the check so
     * that a queued retry or the layout listener always loads the latest URL.
     */
    @VComponentProp(name = "src")
    public void setSrc(String src) {
        if(!TextUtils.isEmpty(src)){
            mUrl = src;
            if(shouldSetSrc()){
                setImageSrc(src,false);
            }else {
                mHandler.post(mRunnable);
            }
        }
    }

    /**
     * The placeholder loads without fade or cache and does not touch mSrc or mIsSetSrc, so a later
     * src is never blocked by it.
     */
    @VComponentProp(name = "placeholder")
    public void setPlaceholder(String url) {
        if(mIsSetSrc.get() || TextUtils.isEmpty(url)){
            return;
        }
        mPlaceHolderUrl = url ;
        if(shouldSetSrc()){
            setRemoteSrc(url, false, false);
        }else {
            mHandler.post(mHolderRunnable);
        }
    }

    @VComponentProp(name = "resize")
    public void setResize(String resize) {
        if (resize != null) {
            setImageResize(resize);
        }
    }

    /**
     * The side index is ignored: one width is applied to the whole border, and the same holds for
     * setBorderColor below, while the radius keeps its corner index.
     */
    @Override
    public void setBorderWidth(int pos, float width) {
        if (getHostView() != null) {
            getHostView().setBorderWidth(width);
        }
    }

    @Override
    public void setBorderRadius(int pos, float borderRadius) {
        if (getHostView() != null) {
            getHostView().setBorderRadius(pos, borderRadius);
        }
    }

    @Override
    public void setBorderColor(int pos, String color) {
        if (getHostView() != null) {
            getHostView().setBorderColor(color);
        }
    }

    /**
     * Called from both constructors, so the handler, both runnables and mIsSetSrc exist before any
     * prop setter can post a retry.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The counter rises on every run, including the first. After setSrc posts, the
                // runnable can run up to 51 times before it logs and hands over to the layout
                // listener.
                mSrcCounter++;
                if(shouldSetSrc()){
                    setImageSrc(mUrl,false);
                }else {
                    if(mSrcCounter<=50) {
                        mHandler.postDelayed(this, 100);
                    }else {
                        ViolaLogUtils.e("VComponent","initHandler setSrc load image url fail:"+ mUrl);
                        registerLayoutListener();
                    }
                }
            }
        };
        mHolderRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked on every run so placeholder retries stop as soon as the real source has
                // started; unlike the src path, there is no layout-listener fallback once the cap
                // is reached.
                if(!mIsSetSrc.get()){
                    mPlaceHolderCounter++;
                    if(shouldSetSrc()){
                        setRemoteSrc(mPlaceHolderUrl, false, false);
                    }else {
                        if(mPlaceHolderCounter<=50) {
                            mHandler.postDelayed(this, 100);
                        }else {
                            ViolaLogUtils.e("VComponent","initHandler setPlaceHolder load image url fail:"+ mUrl);
                        }
                    }
                }
            }
        };
        mIsSetSrc = new AtomicBoolean(false);
    }

    /**
     * A load is allowed only when the component is mounted and its DOM layout has a nonzero width
     * and height. With any border-radius style, the host view must also exist and not have both
     * its measured sides at 0.
     */
    public boolean shouldSetSrc() {
        if (!isMounted() ) {
            return false;
        }
        if (getDomObject().getLayoutWidth() == 0 || getDomObject().getLayoutHeight() == 0) {
            return false;
        }
        if (getDomObject().getStyle().containsKey("borderRadius")
                || getDomObject().getStyle().containsKey("borderTopLeftRadius")
                || getDomObject().getStyle().containsKey("borderTopRightRadius")
                || getDomObject().getStyle().containsKey("borderBottomLeftRadius")
                || getDomObject().getStyle().containsKey("borderBottomRightRadius")) {
            if (getHostView() == null) {
                return false;
            }
            if (getHostView().getWidth() == 0 && getHostView().getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the scale type from getResizeMode only when the host view already exists.
     */
    public void setImageResize(final String resize) {
        if (getHostView() != null) {
            getHostView().setScaleType(getResizeMode(resize));
        }
    }

    /**
     * Each call builds a new holder whose listener sends completion to onImageFinish. The host is
     * passed to the adapter through KbImageViewAdapter.toVImageView. If no component adapter is
     * registered, nothing loads and onImageFinish is never called.
     */
    public void setRemoteSrc(String src, boolean fade, boolean useCache) {
        ImageAdapterHolder holder = new ImageAdapterHolder();
        holder.setImageListener(new ImageAdapterHolder.ImageListener() {
            @Override
            public void onImageFinish(String url, ImageView view, boolean success, Bundle extra) {
                KbImageComponent.this.onImageFinish(view, success, extra);
            }
        });

        VComponentAdapter adapter = ViolaSDKManager.getInstance().getComponentAdapter();
        if (adapter != null) {
            adapter.setImage(src, KbImageViewAdapter.toVImageView(getHostView()), holder, getInstance(), useCache);
        }
    }

    public void setImageSrc(String src, boolean forceReload) {

        // The layout check is repeated here because the layout listener and forced reloads call in
        // without going through shouldSetSrc.
        if (src == null || getDomObject().getLayoutWidth() == 0 || getDomObject().getLayoutHeight() == 0) {
            return;
        }

        ImageView image = getHostView();
        // An empty string clears the current drawable instead of starting a load.
        if ("".equals(src) && image != null) {
            image.setImageDrawable(null);
            return;
        }

        // A forced reload skips the same-URL check and records no start time, so it never makes
        // isNeedDoAlpha turn true.
        if (forceReload) {
            if(image != null && image.getDrawable() != null){
                image.setImageDrawable(null);
            }
            mSrc = src;
            mIsSetSrc.set(true);
            setRemoteSrc(mSrc, false,false);
        } else {
            // For example, setSrc("a") followed by another setSrc("a") loads only once, because
            // the second call finds mSrc already equal to "a".
            if (src.equals(mSrc)) {
                return;
            }
            // The old drawable is cleared before loading so the previous image is not shown while
            // the new one loads.
            if(image != null && image.getDrawable() != null){
                image.setImageDrawable(null);
            }
            mSrc = src;
            mIsSetSrc.set(true);
            mLoadImageUrlStartTime = System.currentTimeMillis();
            setRemoteSrc(mSrc, true,false);
        }
    }

    /**
     * "cover" maps to CENTER_CROP and "contain" to FIT_CENTER; "stretch", an empty value and any
     * unknown value all give FIT_XY.
     */
    private ImageView.ScaleType getResizeMode(String resizeMode) {
        if (TextUtils.isEmpty(resizeMode)) {
            return ImageView.ScaleType.FIT_XY;
        }

       ImageView.ScaleType scaleType ;
        switch (resizeMode) {
            case "cover":
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case "contain":
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case "stretch":
            default:
                scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }


    /**
     * Natural image height and width, filled in by onImageFinish; setImgAutoSize may scale them
     * down to fit a max size.
     */
    public int imgReadHeight;
    public int imgRealWidth;
    private String autoSize = AUTOSIZE_NONE;

    /**
     * Runs only when the "autosize" attribute is present and the style does not already fix both
     * width and height. The new size is computed in px, written as dp, and posted as a style
     * update on this element.
     */
    private void setImgAutoSize() {
        if (getDomObject().getAttributes().containsKey("autosize")) {
            if (getDomObject().getStyle().containsKey("width") && getDomObject().getStyle().containsKey("height")) {
                return;
            }
            try {
                JSONObject obj = new JSONObject();
                autoSize = getDomObject().getAttributes().get("autosize").toString();
                // The attribute value is also stored in autoSize. "none", or a natural width of 0
                // or less, returns before anything is posted.
                if (AUTOSIZE_NONE.equals(autoSize) || imgRealWidth <= 0) {
                    return;
                }
                ViolaLogUtils.d("VComponent",  "setImgAutoSize :" + autoSize);
                // Layout sizes are in px; px2dip converts them for the style map, and the result
                // is truncated to a whole dp.
                int width = (int) getDomObject().getLayoutWidth();
                int height = (int) getDomObject().getLayoutHeight();
                JSONObject style = new JSONObject();

                if (AUTOSIZE_WIDTH.equals(autoSize)) {
                    // The cast happens before the NaN check, but the int is only used inside the
                    // non-NaN branch. Example: for an image 300 wide and 400 high with maxHeight
                    // 200, the natural size becomes 150×200.
                    int maxHeight = (int) getDomObject().flexStyle.maxHeight;
                    if (!Float.isNaN(getDomObject().flexStyle.maxHeight)) {
                        if (imgReadHeight > maxHeight) {
                            imgRealWidth = (int) ((maxHeight / (float) imgReadHeight) * imgRealWidth);
                            imgReadHeight = maxHeight;
                            if (height == 0) {
                                height = maxHeight;
                            }
                        } else {
                            if (height == 0) {
                                height = imgReadHeight;
                            }
                        }
                    }

                    // Example: with a layout height of 300 and a 600×400 image, the width is
                    // 300/400×600 = 450.
                    width = (int) ((height / (float) imgReadHeight) * imgRealWidth);

                    style.put("width", (int) FlexConvertUtils.px2dip(width) + "dp");
                    style.put("height", (int) FlexConvertUtils.px2dip(height) + "dp");

                    // When the computed size already matches the layout, nothing is posted, so an
                    // unchanged layout does not cause another DOM update.
                    if (width == getDomObject().getLayoutWidth() && height == getDomObject().getLayoutHeight()) {
                        return;
                    }
                }

                if (AUTOSIZE_HEIGHT.equals(autoSize)) {
                    int maxWidth = (int) getDomObject().flexStyle.maxWidth;
                    if (!Float.isNaN(getDomObject().flexStyle.maxWidth)) {
                        // Mirror of width mode. Example: an 800×400 image with maxWidth 500
                        // becomes 500×250, and a zero layout width becomes 500.
                        if (imgRealWidth > maxWidth) {
                            imgReadHeight = (int) ((maxWidth / (float) imgRealWidth) * imgReadHeight);
                            imgRealWidth = maxWidth;
                            if (width == 0) {
                                width = maxWidth;
                            }
                        } else {
                            if (width == 0) {
                                width = imgRealWidth;
                            }
                            // When the width, falling back to the image width, reaches the numeric
                            // "autoScaleWidth" attribute, the element widens to the parent's
                            // layout width, capped at maxWidth. Example: threshold 300, image 400
                            // wide, parent 720, maxWidth 1000 gives a width of 720. A non-numeric
                            // value is logged and ignored.
                            if (getDomObject().getAttributes().containsKey("autoScaleWidth")) {
                                Object autoScaleWidth = getDomObject().getAttributes().get("autoScaleWidth");
                                if (autoScaleWidth != null && !TextUtils.isEmpty(autoScaleWidth.toString())) {
                                    try {
                                        if (width >= Integer.parseInt(autoScaleWidth.toString())) {
                                            width = (int) getDomObject().getParent().getLayoutWidth();
                                            width = Math.min(width, maxWidth);
                                        }
                                    } catch (NumberFormatException e) {
                                        ViolaLogUtils.e("VComponent",  "AUTO_SCALE_WIDTH NumberFormatException" + e.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    // 重新计算高度
                    height = (int) ((width / (float) imgRealWidth) * imgReadHeight);

                    style.put("width", (int) FlexConvertUtils.px2dip(width) + "dp");
                    style.put("height", (int) FlexConvertUtils.px2dip(height) + "dp");

                    if (height == getDomObject().getLayoutHeight() && width == getDomObject().getLayoutWidth()) {
                        return;
                    }
                }

                // The style map is nested under "style" and posted as a MethodUpdateElement to the
                // DOM manager for this instance and this element's ref.
                obj.put("style", style);
                MethodUpdateElement updateElement = new MethodUpdateElement(getRef(), obj);
                if (updateElement instanceof DOMAction) {
                    ViolaSDKManager.getInstance().getDomManager().postAction(getInstance().getInstanceId(), (DOMAction) updateElement, false);
                }
                ViolaLogUtils.d("VComponent",  " for image width :" + imgRealWidth + ",height:" + imgReadHeight);

            } catch (JSONException e) {
            }
        }
    }

    public void onImageFinish(ImageView image, boolean success, Bundle extra) {
        // The cast requires the host view to implement VImage.Measurable. Size values in the
        // adapter's extra bundle, when present, override the view's natural size.
        VImage.Measurable measurable = (VImage.Measurable) image;
        imgReadHeight = measurable.getNaturalHeight();
        imgRealWidth = measurable.getNaturalWidth();

        if (extra != null) {
            imgReadHeight = extra.getInt(ImageAdapterHolder.BUNDLE_HEIGHT, imgReadHeight);
            imgRealWidth = extra.getInt(ImageAdapterHolder.BUNDLE_WIDTH, imgRealWidth);
        }

        // 计算auto size
        setImgAutoSize();

        //fire event
        if (getDomObject() != null && getDomObject().getEvents().contains("finish")) {
            // The event payload is {"success":1 or 0,"image":{"width","height"}}. The change list
            // is [ref,"finish"], without ref when it is empty, and any exception is swallowed.
            try {
                JSONObject params = new JSONObject();
                JSONObject innerJson = new JSONObject();
                innerJson.put("width", imgRealWidth);
                innerJson.put("height", imgReadHeight);
                params.put("success", success ? 1 : 0);
                params.put("image", innerJson);
                JSONArray domChanges = new JSONArray();
                String ref = mDomObj.getRef();
                if (!TextUtils.isEmpty(ref)) {
                    domChanges.put(ref);
                }
                domChanges.put("finish");
                fireEvent("finish", domChanges, params);
            } catch (Exception e) {
                //ignore
            }
        }

        // 如果image是VGif 处理事件
        if (isVGif() && getDomObject() != null && getDomObject().getEvents().contains("beginPlay")) {
            try {
                JSONObject params = new JSONObject();
                JSONObject innerJson = new JSONObject();
                innerJson.put("width", imgRealWidth);
                innerJson.put("height", imgReadHeight);
                params.put("success", success ? 1 : 0);
                params.put("image", innerJson);
                JSONArray domChanges = new JSONArray();
                String ref = mDomObj.getRef();
                if (!TextUtils.isEmpty(ref)) {
                    domChanges.put(ref);
                }
                domChanges.put("beginPlay");
                fireEvent("beginPlay", domChanges, params);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 图片加载超过250ms且开启了渐显动画时返回true
     */
    public boolean isNeedDoAlpha() {
        // Once a timed load takes longer than 250 ms, the start time is cleared and mNeedDoAlpha
        // stays true until resetAlphaAnimState or resetComponent clears it. For example, a start
        // of 1000 and an end of 1300 gives 300 > 250. With the animation turned off this returns
        // false, but the flag is still latched.
        mLoadImageUrlEndTime = System.currentTimeMillis();
        if (mLoadImageUrlStartTime != 0 && mLoadImageUrlEndTime - mLoadImageUrlStartTime > 250) {
            mLoadImageUrlStartTime = 0;
            mNeedDoAlpha = true;
        }
        if (!mDoAlphaAnim) {
            return false;
        }
        return mNeedDoAlpha;
    }

    @Override
    public void initView() {
    }

    /**
     * The base class returns false, which disables the "beginPlay" event; a GIF subclass returns
     * true to enable it.
     */
    public boolean isVGif() {
        return false;
    }

    @Override
    public void recycled() {
        super.recycled();
    }

    @Override
    protected boolean resetAttr(String attrId) {
        if (!super.resetAttr(attrId)) {
            if (attrId.equals("resize")) {
                setResize("cover");
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetComponent() {
        // Alpha is restored only when a fade could have run, so a reused view does not start
        // partly transparent.
        if (mDoAlphaAnim && mNeedDoAlpha && getHostView() != null) {
            getHostView().setAlpha(1.0f);
            if (getHostView().getDrawable() != null) {
                getHostView().getDrawable().setAlpha(0xFF);
            }
        }
        mAutoRecycle = true;
        mIsSetSrc.set(false);
        mNeedDoAlpha = false;
        // Putting the fields back to their defaults lets a recycled component load a new src; with
        // mIsSetSrc false, a placeholder can load again.
        mDoAlphaAnim = true;
        mLoadImageUrlEndTime = 0;
        mLoadImageUrlStartTime = 0;
        mSrc = null;
        mUrl = null;
        mPlaceHolderUrl = null;
        mPlaceHolderCounter = 0;
        mSrcCounter = 0;
        // Removes any pending layout fallback and resets its one-shot guard before the host view
        // is reset.
        unregisterLayoutListener();
        if (getHostView() != null) {
            getHostView().reset();
        }
    }

    /**
     * reset自定义样式
     */
    @Override
    protected boolean resetStyle(String key) {
        // Blur keys not handled by the base class reset the host's blur radius to 0 and report the
        // key as handled.
        if (!super.resetStyle(key)) {

            switch (key) {
                case "blur":
                case "blurRadius":
                    if (mHost != null) {
                        mHost.setBlurRadius(0);
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mHolderRunnable);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Both blur keys are handled the same way: the value is converted from 750-wide viewport
        // units to real px, then multiplied by 2.3 and truncated, so a converted radius of 10
        // gives 23. Empty values are passed to the base class.
        String stringParam = ViolaUtils.getString(param, null);
        if (!TextUtils.isEmpty(stringParam)) {
            int radius;
            switch (key) {
                case "blur":
                    radius = (int)FlexConvertUtils.converPxByViewportToRealPx(stringParam, 750);
                    if(getHostView()!=null) {
                        getHostView().setBlurRadius(((int)(radius*2.3)));
                    }
                    return true;
                case "blurRadius":
                    radius = (int)FlexConvertUtils.converPxByViewportToRealPx(stringParam, 750);
                    if(getHostView()!=null) {
                        getHostView().setBlurRadius(((int)(radius*2.3)));
                    }
                    return true;
            }
        }

        return super.setProperty(key, param);
    }

    /**
     * Reads the "scaleRadio" style and gives 7 when there is no DOM object; 7 is also the default
     * passed to ViolaUtils.getInt.
     */
    public int getScaleRadioForBlur() {
        if (mDomObj == null) {
            return 7;
        }

        return ViolaUtils.getInt(mDomObj.getStyle().get("scaleRadio"), 7);
    }


    /**
     * Also resets retryTimes, so a later registration can reload once more.
     */
    private void unregisterLayoutListener() {
        View hostView = getHostView();
        if (hostView != null && listener != null) {
            hostView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        listener = null;
        retryTimes = 0;
    }

    /**
     * The listener is created once and reused. It waits until the host has a nonzero size, removes
     * itself, and then reloads mUrl one time. That reload still goes through setImageSrc, so it
     * needs a nonzero DOM layout and is skipped when mUrl equals mSrc.
     */
    public void registerLayoutListener(){
        final View hostView = getHostView();
        if (hostView == null) {
            return;
        }
        if (listener == null) {
            listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (hostView.getWidth() > 0 && hostView.getHeight() > 0) {
                        hostView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (retryTimes == 0) {
                            retryTimes++;
                            setImageSrc(mUrl, false);
                        }
                    }
                }
            };
        }
        hostView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 重置anim
     */
    public void resetAlphaAnimState(){
        // After this, isNeedDoAlpha returns true only if a new timed load takes longer than 250
        // ms.
        this.mNeedDoAlpha = false;
    }
}
