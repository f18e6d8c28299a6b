/*
 * Shows a user icon built from three stacked layers inflated from a layout: a background image, an
 * authority badge loaded into an image loader view, and a flexible icon view that hides the other
 * two when it is given a url. setUrlInfo drives each update: it sets the background, picks and
 * loads the badge, and then applies the flexible icon url. The badge comes from a remote config
 * url if one exists, otherwise from a local resource or a default url. An animated result is kept
 * in a shared field and started on the main thread, and detaching from the window stops it and
 * releases the loader.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.common.AuthorityIconConfig;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.framework.base.model.UrlConfig;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class IconView extends FrameLayout {
    /**
     * Read once when the class loads, from the application resources, so the application object
     * returned by AppGlobals must exist before the class is first used.
     */
    private static final int defaultIconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.icon_view_default_size);
    /**
     * Holds the animatable image from the last successful load; the load listeners set it and
     * releaseAnimation clears it.
     */
    protected Animatable animation;
    protected ImageView backgroundImageView;
    protected int iconSize;
    protected ImageLoaderView imageLoaderView;
    protected boolean roundStyle;
    /**
     * Pixel size for the flexible icon view, read from attributes; it stays 0 when the view is
     * built without attributes.
     */
    protected int smallIconSize;
    protected AsyncImageView flexIconView;
    protected String flexIconUrl;

    /**
     * When false, updateAuthorityIcon hides the badge whatever the authority type is.
     */
    protected boolean showAuthorityIcon = true;

    public IconView(Context context) {
        this(context, null, 0);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the layout is inflated because initView calls updateSize, which
     * applies smallIconSize.
     */
    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(context);
    }

    /**
     * A subclass may supply another layout, but it must contain views with the user_icon,
     * img_view_icon_background and iv_icon ids, because initView casts what findViewById returns.
     */
    protected int getLayoutRes() {
        return R.layout.include_icon_view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animated icon and releases the loader once the view leaves the window.
        releaseAnimation();
    }

    /**
     * Null becomes empty, so a null or empty url only hides the flexible icon. A non-empty url
     * shows it and hides the badge and the background.
     */
    protected void setFlexIconUrl(String url) {
        this.flexIconUrl = StringUtils2.nullToEmpty(url);
        if (this.flexIconUrl.length() > 0) {
            ImageRequest.Params request = ImageRequest.from(this.flexIconUrl, null, null, R.drawable.injoy_big_mask).build();
            this.flexIconView.setUrl(request);
            this.flexIconView.setVisibility(View.VISIBLE);
            this.imageLoaderView.setVisibility(View.GONE);
            this.backgroundImageView.setVisibility(View.GONE);
            return;
        }
        this.flexIconView.setVisibility(View.GONE);
    }

    /**
     * Order matters: the background and badge are set first and setFlexIconUrl runs last, so a
     * non-empty placeholderUrl hides what the two earlier steps just showed. The request's radius
     * value is passed as the authority type, so a radius of 4 or 5 selects a badge.
     */
    public void setUrlInfo(ImageRequestBuilder.ImageRequest request) {
        updateBackground(request.isCircle, request.errorRes);
        updateAuthorityIcon(request.radius, request.placeholderRes);
        setFlexIconUrl(request.placeholderUrl);
    }

    /**
     * Maps authority type 5 to headL5 and type 4 to headL4 from the remote config; any other type,
     * or a missing config, gives null.
     */
    protected String getIconUrl(int authorityType) {
        RemoteConfigV2 nevvConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (nevvConfig != null) {
            AuthorityIconConfig config = nevvConfig.getAuthorityIcon();
            if (authorityType == 5) {
                return config.headL5;
            }
            if (authorityType == 4) {
                return config.headL4;
            }
            return null;
        }
        return null;
    }

    protected void updateSize() {
        // The default size replaces the iconSize read by initAttributes, so the badge and
        // background use the default size while the flexible icon uses smallIconSize.
        this.iconSize = defaultIconSize;
        this.imageLoaderView.getLayoutParams().width = this.iconSize;
        this.imageLoaderView.getLayoutParams().height = this.iconSize;
        this.backgroundImageView.getLayoutParams().width = this.iconSize;
        this.backgroundImageView.getLayoutParams().height = this.iconSize;
        this.flexIconView.getLayoutParams().width = this.smallIconSize;
        this.flexIconView.getLayoutParams().height = this.smallIconSize;
    }

    /**
     * Releases the loader's current image, then loads the resource while bypassing the memory
     * cache and without animation.
     */
    public void loadResourceIcon(final int sourceId) {
        this.imageLoaderView.release();
        this.imageLoaderView.skipMemoryCache(true).resourceId(Integer.valueOf(sourceId)).maxSize(3).flip(false).dontAnimate(true).recycle();
    }

    protected void updateAuthorityIcon(int authority, int placeholderRes) {
        // Example: with showAuthorityIcon true, authority 5 gives show true, while authority 3
        // gives false and the badge is hidden.
        boolean show = this.showAuthorityIcon && (authority == 5 || authority == 4);
        int realPlaceholderRes = 0;
        String realPlaceholderUrl = "";
        // A non-zero placeholder resource takes priority. Only when it is 0 is the default url for
        // the authority type used, and that url is empty for types other than 4 and 5.
        if (placeholderRes != 0) {
            realPlaceholderRes = placeholderRes;
        } else {
            realPlaceholderUrl = getDefaultIconPath(authority);
        }
        String authorityIconUrl = getIconUrl(authority);
        loadIcon(show, realPlaceholderRes, realPlaceholderUrl, authorityIconUrl);
        // loadIcon starts no load when show is false, so hiding the badge only changes its
        // visibility.
        boolean isShowingIcon = this.imageLoaderView.getVisibility() == View.VISIBLE;
        // It is written only when it changes.
        if (isShowingIcon != show) {
            this.imageLoaderView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void initView(Context context) {
        // Inflates with this view as the parent, so the layout's views become children of this
        // FrameLayout and can be found by id.
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        this.imageLoaderView = (ImageLoaderView) findViewById(R.id.user_icon);
        this.backgroundImageView = (ImageView) findViewById(R.id.img_view_icon_background);
        this.flexIconView = (AsyncImageView) findViewById(R.id.iv_icon);
        updateSize();
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes, iconSize, smallIconSize and roundStyle keep their field defaults of
        // 0, 0 and false.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadIconView);
            typedArray.getInt(3, -1);
            // Each index is a position in the HeadIconView styleable, and each read falls back to
            // a dimension resource when the attribute is absent.
            this.iconSize = typedArray.getDimensionPixelOffset(9, getResources().getDimensionPixelOffset(R.dimen.user_home_head_icon_width));
            this.smallIconSize = typedArray.getDimensionPixelOffset(1, getResources().getDimensionPixelOffset(R.dimen.user_home_head_icon_right_bottom_size));
            this.roundStyle = typedArray.getBoolean(0, false);
        } finally {
            // The finally block recycles the TypedArray even if a read throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    protected void updateBackground(boolean roundStyle, int backgroundRes) {
        // The roundStyle parameter shadows the field and only sets the background's visibility;
        // the field is left unchanged. A backgroundRes of 0 keeps the current background.
        if (backgroundRes != 0) {
            this.backgroundImageView.setBackgroundResource(backgroundRes);
        }
        if ((this.backgroundImageView.getVisibility() == View.VISIBLE) != roundStyle) {
            this.backgroundImageView.setVisibility(roundStyle ? View.VISIBLE : View.GONE);
        }
    }

    // Prefers the configured authority icon, then the local resource, then the default url.
    protected void loadIcon(boolean show, final int resId, String defaultUrl, String userAuthorityUrl) {
        // Nothing loads when show is false. Example: with an empty authority url, resId 0 and
        // authority 5, the type 5 default url is loaded; if that load fails, the loader is left
        // unchanged.
        if (show && this.imageLoaderView != null) {
            if (!StringUtils2.isEmpty((CharSequence) userAuthorityUrl)) {
                this.imageLoaderView.skipMemoryCache(false).url(userAuthorityUrl).grayscale(false).maxSize(3).listener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object result, int width, int height, String url) {
                        super.onLoadSuccess(result, width, height, url);
                        // Only animated results are kept. They are started through startAnimation,
                        // so the start happens on the main thread.
                        if (result instanceof Animatable) {
                            IconView.this.animation = (Animatable) result;
                            IconView.this.startAnimation();
                        }
                    }

                    @Override
                    public void onLoadFail(Exception e) {
                        // If the authority url fails, or the default url fails with a non-zero
                        // resId, the icon falls back to resId, loaded on the main thread.
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                IconView.this.loadResourceIcon(resId);
                            }
                        });
                    }
                }).recycle();
            } else if (resId != 0) {
                loadResourceIcon(resId);
            } else if (!StringUtils2.isEmpty((CharSequence) defaultUrl)) {
                this.imageLoaderView.skipMemoryCache(false).url(defaultUrl).grayscale(false).maxSize(3).listener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object result, int width, int height, String url) {
                        super.onLoadSuccess(result, width, height, url);
                        if (result instanceof Animatable) {
                            IconView.this.animation = (Animatable) result;
                            IconView.this.startAnimation();
                        }
                    }

                    @Override
                    public void onLoadFail(Exception e) {
                        // With no resource to fall back on, a failed default url load leaves the
                        // loader unchanged.
                        if (resId == 0) {
                            return;
                        }
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                IconView.this.loadResourceIcon(resId);
                            }
                        });
                    }
                }).recycle();
            }
        }
    }

    protected String getDefaultIconPath(int authorityType) {
        // Builds a url under the resource base url for types 5 and 4; any other type gives an
        // empty string, which loadIcon skips.
        return authorityType == 5 ? UrlConfig.RESOURCE_BASE_URL + "kb_authority_gif.gif" : authorityType == 4 ? UrlConfig.RESOURCE_BASE_URL + "kb_jingpin_head.png" : "";
    }

    public void startAnimation() {
        // The null and running checks happen inside the posted runnable, because releaseAnimation
        // may clear the field, or another call may start it, before the runnable runs.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (IconView.this.animation != null && !IconView.this.animation.isRunning()) {
                    IconView.this.animation.start();
                }
            }
        });
    }

    /**
     * The field is nulled after stopping, so a startAnimation runnable that is still pending finds
     * nothing to start.
     */
    public void releaseAnimation() {
        if (this.animation != null) {
            this.animation.stop();
            this.animation = null;
        }
        if (this.imageLoaderView != null) {
            this.imageLoaderView.release();
        }
    }
}
