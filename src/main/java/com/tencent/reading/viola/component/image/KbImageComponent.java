/*
 * Shows an image element of the Viola UI in a KbImageView and delays loading until the element is
 * mounted and laid out. setSrc and setPlaceholder load at once when shouldSetSrc passes; otherwise
 * they post runnables on a main-looper Handler that retry every 100 ms. When the src retries run
 * out, a global layout listener gets one more try. Loads go through the SDK's component adapter.
 * onImageFinish then records the image's natural size, may post a style update that resizes the
 * element by its autosize attribute, and fires a finish event. mIsSetSrc stops placeholder loading
 * once the real source has started, and resetComponent clears this state so the component can be
 * reused.
 */
package com.tencent.reading.viola.component.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
     * Returned by getScaleRadioForBlur when there is no DOM object or its style has no usable
     * scaleRadio.
     */
    public static final int DEFAULT_SCALE_RADIO = 7;

    private boolean mAutoRecycle = true;
    public static String AUTOSIZE_WIDTH = "width";
    public static String AUTOSIZE_HEIGHT = "height";
    public static String AUTOSIZE_NONE = "none";
    public static final String BORDER_RADUIS = "borderRadius";
    public static final String BORDER_TOP_LEFT_RADUIS = "borderTopLeftRadius";
    public static final String BORDER_TOP_RIGHT_RADUIS = "borderTopRightRadius";
    public static final String BORDER_BOTTOM_LEFT_RADUIS = "borderBottomLeftRadius";
    public static final String BORDER_BOTTOM_RIGHT_RADUIS = "borderBottomRightRadius";
    /**
     * Read from the autosize attribute in setImgAutoSize; "none" (the default) turns resizing off.
     */
    private String autoSize = AUTOSIZE_NONE;
    /**
     * Source most recently handed to setRemoteSrc by setImageSrc. A non-immediate call with the
     * same value returns early.
     */
    private String mSrc;
    /**
     * Latest requested src, kept so the delayed runnable and the layout listener can retry it.
     */
    private String mUrl = "";
    /**
     * Stamped only by non-immediate loads; isNeedDoAlpha measures the load time from here, and
     * zero means no measurement is pending.
     */
    private long mLoadImageUrlStartTime;
    private long mLoadImageUrlEndTime;
    private Handler mHandler;
    /**
     * Set once setImageSrc starts a real load. It blocks the placeholder from being applied over
     * or after the real image.
     */
    private AtomicBoolean mIsSetSrc;
    private String mPlaceHolderUrl = "";
    /**
     * Count the delayed attempts of the src and placeholder runnables. Both are reset only by
     * resetComponent.
     */
    private int mSrcCounter = 0;
    private int mPlaceHolderCounter = 0;
    /**
     * mNeedDoAlpha is latched by isNeedDoAlpha after a slow load. mDoAlphaAnim mirrors the
     * alphaAnim prop, and a fade needs both.
     */
    private boolean mNeedDoAlpha = false;
    private boolean mDoAlphaAnim = true;
    /**
     * Limits the layout-listener path to one setImageSrc call until unregisterLayoutListener
     * resets it.
     */
    private int retryTimes = 0;

    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public KbImageComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
        initHandler();
    }

    public KbImageComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent, int instanceId) {
        super(instance, dom, parent, instanceId);
        initHandler();
    }

    @Override
    public void initView() {
    }

    private Runnable mRunnable;
    private Runnable mHolderRunnable;

    /**
     * Called from both constructors so the Handler, runnables and mIsSetSrc exist before any prop
     * setter runs; setSrc and setPlaceholder dereference them.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The counter rises before the check. Runs 1 to 50 repost, so at most 51 checks
                // happen over about 5 s before giving up.
                ++mSrcCounter;
                if (shouldSetSrc()) {
                    setImageSrc(mUrl, false);
                } else if (mSrcCounter <= 50) {
                    mHandler.postDelayed(this, 100);
                } else {
                    ViolaLogUtils.e("VComponent", "initHandler setSrc load image url fail:" + mUrl);
                    // After the retries run out, the layout listener makes one last attempt once
                    // the host view has a size.
                    registerLayoutListener();
                }
            }
        };
        mHolderRunnable = new Runnable() {
            @Override
            public void run() {
                // A placeholder still waiting when the real src has started is dropped instead of
                // replacing it.
                if (mIsSetSrc.get()) {
                    return;
                }
                ++mPlaceHolderCounter;
                if (shouldSetSrc()) {
                    // Loads without setting mIsSetSrc or mSrc, so a later src still goes through
                    // setImageSrc's checks.
                    setRemoteSrc(mPlaceHolderUrl, false, false);
                } else if (mPlaceHolderCounter <= 50) {
                    mHandler.postDelayed(this, 100);
                } else {
                    // Unlike the src runnable, giving up here registers no layout listener.
                    ViolaLogUtils.e("VComponent", "initHandler setPlaceHolder load image url fail:" + mUrl);
                }
            }
        };
        mIsSetSrc = new AtomicBoolean(false);
    }

    private void registerLayoutListener() {
        // With no host view yet, nothing is registered and no further attempt is scheduled.
        final View hostView = getHostView();
        if (hostView == null) {
            return;
        }
        // The listener object is created once and reused until unregisterLayoutListener clears it.
        if (listener == null) {
            listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass with a size. retryTimes
                    // allows at most one retry until unregisterLayoutListener resets it. The size
                    // checked here is the host view's, while setImageSrc still checks the DOM layout
                    // size.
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

    private void unregisterLayoutListener() {
        final View hostView = getHostView();
        if (hostView != null && listener != null) {
            hostView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        // Dropping the listener and resetting retryTimes lets a reused component get its single
        // layout retry again.
        listener = null;
        retryTimes = 0;
    }

    @Override
    protected KbImageView initComponentHostView(Context context) {
        KbImageView image = new KbImageView(context);
        // Links the view back to this component before any prop is applied.
        image.bindComponent(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // setCropToPadding is only called on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            image.setCropToPadding(true);
        }

        return image;
    }

    @VComponentProp(name = "src")
    public void setSrc(String url) {
        // Null or empty URLs are ignored, so the previous mUrl stays.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            if (shouldSetSrc()) {
                setImageSrc(mUrl, false);
            } else {
                // The runnable's counter carries on from earlier runs and is reset only in
                // resetComponent.
                mHandler.post(mRunnable);
            }
        }
    }

    @VComponentProp(name = "resize")
    public void setResize(String mode) {
        if (mode != null) {
            setImageResize(mode);
        }
    }

    @VComponentProp(name = "placeholder")
    public void setPlaceholder(String url) {
        // Ignored once the real src has started loading, and for null or empty URLs.
        if (!mIsSetSrc.get() && !TextUtils.isEmpty(url)) {
            mPlaceHolderUrl = url;
            if (shouldSetSrc()) {
                setRemoteSrc(mPlaceHolderUrl, false, false);
            } else {
                mHandler.post(mHolderRunnable);
            }
        }
    }

    @VComponentProp(name = "alphaAnimDuration")
    public void setAlphaAnimDuration(int duration) {
        // Without a host view the duration is not stored anywhere, so a later view does not get
        // it.
        if (getHostView() != null) {
            getHostView().setAlphaAnimDuration(duration);
        }
    }

    @VComponentProp(name = "alphaAnim")
    public void setAlphaAnim(boolean alphaAnim) {
        // Stored even when there is no host view, so isNeedDoAlpha and resetComponent still see
        // it.
        mDoAlphaAnim = alphaAnim;
        if (getHostView() != null) {
            getHostView().setNeedFadeTransition(alphaAnim);
        }
    }

    private void setImgAutoSize() {
        if (getDomObject().getAttributes().containsKey("autosize")) {
            // An element whose style sets both width and height is never resized.
            if (getDomObject().getStyle().containsKey("width") && getDomObject().getStyle().containsKey("height")) {
                return;
            }
            try {
                JSONObject json = new JSONObject(); // 设置json
                autoSize = getDomObject().getAttributes().get("autosize").toString();
                // imgRealWidth must be positive, so nothing happens before onImageFinish has
                // reported a width.
                if (!AUTOSIZE_NONE.equals(autoSize) && imgRealWidth > 0) {
                    int width = 0;
                    int height = 0;
                    JSONObject styleData = new JSONObject();
                    ViolaLogUtils.d("VComponent", "setImgAutoSize :" + autoSize);
                    // Starts from the current layout size in px. Results are written as dp strings
                    // via px2dip.
                    width = (int) getDomObject().getLayoutWidth();
                    height = (int) getDomObject().getLayoutHeight();
                    if (AUTOSIZE_WIDTH.equals(autoSize)) {
                        // The cast runs before the NaN check, but the value is used only when
                        // maxHeight is not NaN.
                        int autoHeight = (int) getDomObject().flexStyle.maxHeight;
                        if (!Float.isNaN(getDomObject().flexStyle.maxHeight)) {
                            // Example: a 400x300 image with maxHeight 150 becomes 200x150. The
                            // height used below stays the layout height unless that is zero.
                            if (imgReadHeight > autoHeight) {
                                imgRealWidth = (int) (imgRealWidth * (autoHeight / (float) imgReadHeight));
                                imgReadHeight = autoHeight;

                                if (height == 0) {
                                    height = autoHeight;
                                }
                            }else {
                                if (height ==0){
                                    height = imgReadHeight;
                                }
                            }
                        }
                        // Width keeps the image's aspect ratio at the chosen height. Example:
                        // layout height 200 and image 400x300 give width 266.
                        width = (int) (imgRealWidth * (height / (float) imgReadHeight));

                        styleData.put("width", (int) FlexConvertUtils.px2dip(width) + "dp");
                        styleData.put("height", (int) FlexConvertUtils.px2dip(height) + "dp");
                        // Nothing is posted when the computed size equals the current layout,
                        // which ends the layout/update cycle.
                        if (width == getDomObject().getLayoutWidth() && height == getDomObject().getLayoutHeight()) {
                            return;
                        }
                    }

                    if (AUTOSIZE_HEIGHT.equals(autoSize)) {
                        int autoWidth = (int) getDomObject().flexStyle.maxWidth;
                        if (!Float.isNaN(getDomObject().flexStyle.maxWidth)) {
                            // Mirrors the width branch. Example: a 600x400 image with maxWidth 300
                            // becomes 300x200, and width is taken from it only if the layout width
                            // is zero.
                            if (imgRealWidth > autoWidth) {
                                imgReadHeight = (int) (imgReadHeight * (autoWidth / (float) imgRealWidth));
                                imgRealWidth = autoWidth;

                                if (width == 0) {
                                    width = autoWidth;
                                }
                            } else {
                                if (width == 0) {
                                    width = imgRealWidth;
                                }
                                // 宽度达到 autoScaleWidth 时，取父容器宽度与最大宽度中的较小者
                                if (getDomObject().getAttributes().containsKey("autoScaleWidth")) {
                                    Object autoScaleWidthObj = getDomObject().getAttributes().get("autoScaleWidth");
                                    if (autoScaleWidthObj != null && !TextUtils.isEmpty(autoScaleWidthObj.toString())) {
                                        try {
                                            int autoScaleWidth = Integer.parseInt(autoScaleWidthObj.toString());
                                            if (width >= autoScaleWidth) {
                                                width = Math.min((int) getDomObject().getParent().getLayoutWidth(), autoWidth);
                                            }
                                        } catch (NumberFormatException e) {
                                            ViolaLogUtils.e("VComponent", "AUTO_SCALE_WIDTH NumberFormatException" + e.getMessage());
                                        }
                                    }
                                }
                            }
                        }

                        // Example: a 600x400 image at width 300 gives height 200.
                        height = (int) (imgReadHeight * (width / (float) imgRealWidth));
                        int lheight = (int) FlexConvertUtils.px2dip(height);
                        styleData.put("width", (int) FlexConvertUtils.px2dip(width) + "dp");
                        styleData.put("height", lheight + "dp");

                        if (height == getDomObject().getLayoutHeight() && width == getDomObject().getLayoutWidth()) {
                            return;
                        }

                    }
                    // The update is applied through the DOM manager as a style change on this
                    // element's ref, which triggers a new layout.
                    json.put("style", styleData);
                    MethodUpdateElement actionUpdateElement = new MethodUpdateElement(getRef(), json);
                    if (actionUpdateElement instanceof DOMAction) {
                        ViolaSDKManager.getInstance().getDomManager().postAction(getInstance().getInstanceId(), (DOMAction) actionUpdateElement, false);
                    }
                    ViolaLogUtils.d("VComponent", " for image width :" + imgRealWidth + ",height:" + imgReadHeight);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Natural image size set by onImageFinish. setImgAutoSize may rescale these fields in place,
     * so the finish event reports the clamped size.
     */
    public int imgReadHeight;
    public int imgRealWidth;

    public void setImageResize(String mode) {
        getHostView().setScaleType(getResizeMode(mode));
    }

    /**
     * Null, empty, "stretch" and unknown modes all map to FIT_XY; "cover" maps to CENTER_CROP and
     * "contain" to FIT_CENTER.
     */
    private ImageView.ScaleType getResizeMode(String mode) {
        ImageView.ScaleType resize = ImageView.ScaleType.FIT_XY;
        if (TextUtils.isEmpty(mode)) {
            return resize;
        }
        switch (mode) {
            case "cover":
                resize = ImageView.ScaleType.CENTER_CROP;
                break;
            case "contain":
                resize = ImageView.ScaleType.FIT_CENTER;
                break;
            case "stretch":
            default:
                resize = ImageView.ScaleType.FIT_XY;
        }
        return resize;
    }

    public void setImageSrc(String src, boolean immediate) {
        if (src == null) {
            return;
        }

        // Unlike shouldSetSrc, this checks only the layout size, not mount state or border radius.
        if (getDomObject().getLayoutWidth() == 0 || getDomObject().getLayoutHeight() == 0) {
            return;
        }

        ImageView image = getHostView();
        // An empty src clears the drawable and does not count as a set source.
        if ("".equals(src) && image != null) {
            image.setImageDrawable((Drawable) null);
            return;
        }

        // The immediate path reloads even when src equals mSrc and sets no start time, so it never
        // triggers the slow-load fade.
        if (immediate) {
            if (image != null && image.getDrawable() != null) {
                image.setImageDrawable((Drawable) null);
            }

            mSrc = src;
            mIsSetSrc.set(true);
            setRemoteSrc(mSrc, false, false);
        } else {
            // Repeating the current source is a no-op, which keeps the layout retry or a repeated
            // prop from reloading it.
            if (src.equals(mSrc)) {
                return;
            }

            if (image != null && image.getDrawable() != null) {
                image.setImageDrawable((Drawable) null);
            }

            mSrc = src;
            mIsSetSrc.set(true);

            // Starts the timer that isNeedDoAlpha uses to decide on a fade.
            mLoadImageUrlStartTime = System.currentTimeMillis();
            setRemoteSrc(mSrc, true, false);
        }
    }

    public void setRemoteSrc(String src, boolean ignoreCache, boolean reSetSrc) {
        ImageAdapterHolder holder = new ImageAdapterHolder();
        final String autoSize = this.autoSize;
        // Each load gets its own holder, and the holder's listener routes completion to
        // onImageFinish.
        holder.setImageListener(new ImageAdapterHolder.ImageListener() {
            @Override
            public void onImageFinish(String src, ImageView imageView, boolean succ, Bundle extra) {
                KbImageComponent.this.onImageFinish(imageView, succ, extra);
            }
        });

        VComponentAdapter componentAdapter = ViolaSDKManager.getInstance().getComponentAdapter();
        // With no component adapter nothing loads and onImageFinish never runs.
        if (componentAdapter != null) {
            componentAdapter.setImage(src, KbImageViewAdapter.toVImageView(getHostView()), holder, getInstance(), reSetSrc);
        }
    }

    public void onImageFinish(ImageView view, boolean success, Bundle extra) {
        // The view must implement VImage.Measurable, or this cast throws.
        VImage.Measurable measurable = (VImage.Measurable) view;
        imgReadHeight = measurable.getNaturalHeight();
        imgRealWidth = measurable.getNaturalWidth();

        // Sizes in the extra bundle take precedence; a missing key keeps the value read from the
        // view.
        if (extra != null) {
            imgReadHeight = extra.getInt(ImageAdapterHolder.BUNDLE_HEIGHT, imgReadHeight);
            imgRealWidth = extra.getInt(ImageAdapterHolder.BUNDLE_WIDTH, imgRealWidth);
        }
        // Runs before the events so their width and height reflect any autosize clamping.
        setImgAutoSize();

        if (getDomObject() != null && getDomObject().getEvents().contains("finish")) {
            try {
                JSONObject detailJSON = new JSONObject();

                JSONObject imageJSON = new JSONObject();
                imageJSON.put("width", imgRealWidth);
                imageJSON.put("height", imgReadHeight);

                detailJSON.put("success", success ? 1 : 0);
                detailJSON.put("image", imageJSON);

                JSONArray params = new JSONArray();
                // Params carry the ref first when it is non-empty, then the event name.
                String ref = mDomObj.getRef();
                if (!TextUtils.isEmpty(ref)) {
                    params.put(ref);
                }
                params.put("finish");

                fireEvent("finish", params, detailJSON);
            } catch (Exception e) {
                // Ignore
            }
        }

        // isVGif is false in this class, so beginPlay is fired only by code that overrides it.
        if (isVGif() && getDomObject() != null && getDomObject().getEvents().contains("beginPlay")) {
            try {
                JSONObject detailJSON = new JSONObject();

                JSONObject imageJSON = new JSONObject();
                imageJSON.put("width", imgRealWidth);
                imageJSON.put("height", imgReadHeight);

                detailJSON.put("success", success ? 1 : 0);
                detailJSON.put("image", imageJSON);

                JSONArray params = new JSONArray();
                String ref = mDomObj.getRef();
                if (!TextUtils.isEmpty(ref)) {
                    params.put(ref);
                }
                params.put("beginPlay");

                fireEvent("beginPlay", params, detailJSON);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setBorderRadius(int position, float borderRadius) {
        getHostView().setBorderRadius(position, borderRadius);
    }

    @Override
    public void setBorderWidth(int pos, float width) {
        // The position is ignored, so every side gets the same width; setBorderColor does the same
        // with color.
        getHostView().setBorderWidth(width);
    }

    @Override
    public void setBorderColor(int pos, String color) {
        getHostView().setBorderColor(color);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Non-string or empty values fall through to super.setProperty.
        String value = ViolaUtils.getString(param, (String) null);
        if (!TextUtils.isEmpty(value)) {
            int radio;
            switch (key) {
                case "blur":
                    radio = (int) FlexConvertUtils.converPxByViewportToRealPx(value, 750);
                    // 按750视口宽度换算为实际像素
                    getHostView().setBlurRadius((int) (radio * 2.3));
                    return true;
                case "blurRadius":
                    radio = (int) FlexConvertUtils.converPxByViewportToRealPx(value, 750);
                    // 按750视口宽度换算为实际像素
                    getHostView().setBlurRadius((int) (radio * 2.3));
                    return true;
                default:
                    break;

            }
        }
        return super.setProperty(key, param);
    }

    @Override
    public void recycled() {
        super.recycled();
    }

    public boolean isNeedDoAlpha() {
        mLoadImageUrlEndTime = System.currentTimeMillis();
        // The fade is latched when more than 250 ms passed since a non-immediate load started; for
        // example, start 1000 and end 1300 give 300. The start time is cleared so each load is
        // judged once.
        if (mLoadImageUrlStartTime != 0 && (mLoadImageUrlEndTime - mLoadImageUrlStartTime) > 250) {
            mLoadImageUrlStartTime = 0;
            mNeedDoAlpha = true;
        }
        return mDoAlphaAnim && mNeedDoAlpha;
    }

    public void resetAlphaAnimState() {
        // Clears only the latch; mDoAlphaAnim is unchanged.
        mNeedDoAlpha = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pending retries are removed so they do not run against a destroyed component.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mHolderRunnable);
    }

    @Override
    protected boolean resetAttr(String key) {
        if (super.resetAttr(key)) {
            return false;
        }

        switch (key) {// 如果样式没有预定义的默认值，可在这里设置
            case "resize":
                // Resetting resize applies cover, not the FIT_XY used for an empty mode.
                setResize("cover");
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected boolean resetStyle(String key) {
        if (super.resetStyle(key)) {
            return false;
        }

        switch (key) {
            case "blur":
            case "blurRadius":
                if (mHost != null) {
                    // Removing blur sets the radius to 0 on the host view, if there is one.
                    mHost.setBlurRadius(0);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void resetComponent() {
        // Restores full opacity on the view and its drawable when a fade may have left them partly
        // transparent.
        if (mDoAlphaAnim && mNeedDoAlpha && getHostView() != null) {
            getHostView().setAlpha(1f);
            if (getHostView().getDrawable() != null) {
                getHostView().getDrawable().setAlpha(255);
            }
        }
        mAutoRecycle = true;
        mIsSetSrc.set(false);
        mNeedDoAlpha = false;
        mDoAlphaAnim = true;
        mLoadImageUrlEndTime = 0;
        mLoadImageUrlStartTime = 0;

        mSrc = null;
        // setImageSrc returns at once on null, so a src retry that reaches it after the reset
        // loads nothing.
        mUrl = null;
        mPlaceHolderUrl = null;
        mPlaceHolderCounter = 0;
        mSrcCounter = 0;
        // Also resets retryTimes, so the next source gets its one layout retry.
        unregisterLayoutListener();

        if (getHostView() != null) {
            getHostView().reset();
        }
    }

    private boolean shouldSetSrc() {
        if (!isMounted()) {
            return false;
        }

        // 尚未完成布局时不加载
        if (getDomObject().getLayoutWidth() == 0 || getDomObject().getLayoutHeight() == 0) {
            return false;
        }

        // With any border-radius style the host view must also be measured. Only a view with both
        // width and height zero fails, so one non-zero side is enough.
        if (getDomObject().getStyle().containsKey(BORDER_RADUIS)
                || getDomObject().getStyle().containsKey(BORDER_TOP_LEFT_RADUIS)
                || getDomObject().getStyle().containsKey(BORDER_TOP_RIGHT_RADUIS)
                || getDomObject().getStyle().containsKey(BORDER_BOTTOM_LEFT_RADUIS)
                || getDomObject().getStyle().containsKey(BORDER_BOTTOM_RIGHT_RADUIS)) {
            ImageView imageView = getHostView();
            if (imageView == null) {
                return false;
            } else if (imageView.getWidth() == 0 && imageView.getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    public int getScaleRadioForBlur() {
        if (mDomObj == null) {
            return DEFAULT_SCALE_RADIO;
        } else {
            // Reads scaleRadio from the style and falls back to 7 when it is missing or unusable.
            return ViolaUtils.getInt(mDomObj.getStyle().get("scaleRadio"), DEFAULT_SCALE_RADIO);
        }
    }

    public boolean isVGif() {
        return false;
    }
}
