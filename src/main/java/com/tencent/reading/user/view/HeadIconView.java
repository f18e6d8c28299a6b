/*
 * Builds a round avatar widget from an inflated layout that holds the avatar image, an authority
 * badge, a VIP mark and a flexible icon. The constructor reads XML attributes, inflates the
 * layout, then applies size, placeholder and border; badge and mark sizes come from placing the
 * avatar size in one of several pixel bands. setUrlInfo loads the head image, sets the VIP mark,
 * loads the authority badge (from a remote-config URL, a resource, or a resource-server path),
 * then sets the flex icon, which hides the other two marks when present. Measuring widens the view
 * so a visible mark can overhang the avatar, and detaching stops any running animation and
 * releases the badge image.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.common.AuthorityIconConfig;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.framework.base.model.UrlConfig;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 公用的头像控件
 */
public class HeadIconView extends FrameLayout {

    /**
     * Avatar image, which also receives click and touch listeners, border, placeholder and size.
     * It is assigned in initViews.
     */
    public AsyncImageBroderView headView;

    /**
     * Authority badge. setAuthorityInfo manages its visibility, and that visibility counts toward
     * measured width and, in HeadNameIconView, toward margins.
     */
    protected ImageLoaderView headImageView;
    /**
     * VIP mark, shown or hidden by setVipBackground and hidden whenever a non-empty flex icon URL
     * is set.
     */
    protected ImageView vipIconView;
    protected AsyncImageView flexIconView; //弹性 icon

    /**
     * Last head image URL requested; loadHeadImage skips the request when the new URL equals it.
     */
    protected String imageUrl;
    /**
     * setFlexIconUrl turns null into an empty string.
     */
    protected String flexIconUrl;

    protected boolean hasBorder;

    protected int borderColor;

    /**
     * When true, the parent's width spec is kept as is, and HeadNameIconView adds no gap to the
     * mark offsets.
     */
    protected boolean noIconPadding;
    protected int borderWidth;

    /**
     * Avatar edge length in pixels. It sizes headView and selects the band used by
     * computeHeadSize.
     */
    protected int headIconSize;
    /**
     * Edge length of the badge and VIP mark. It comes from computeHeadSize, or from the attribute
     * when no band matches.
     */
    protected int headSize;
    protected int flexIconSize;
    protected int borderPadding;

    protected int placeholderResId;

    /**
     * Animated badge image, kept so that startAnimation can start it and releaseImages can stop
     * it.
     */
    protected Animatable animatable;

    protected boolean showVip = true;

    /**
     * Inclusive pixel bands for the avatar size, read from application resources when the class
     * loads. computeHeadSize tests them in order: small, medium, large, xlarge.
     */
    private static final int smallSizeMin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165823);
    private static final int smallSizeMax = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165893);
    private static final int mediumSizeMin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165667);
    private static final int mediumSizeMax = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165800);
    private static final int largeSizeMin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165904);
    private static final int largeSizeMax = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165916);
    private static final int xlargeSizeMin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165941);

    /**
     * Badge size chosen for each band.
     */
    private static final int mediumHeadSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165611);
    private static final int smallHeadSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165645);
    private static final int largeHeadSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165689);
    private static final int xlargeHeadSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165745);

    public HeadIconView(Context context) {
        this(context, null);
    }

    public HeadIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initViews because updateLayout and updateSizes use the sizes,
     * colours and placeholder they set. Both methods are overridable and run here, before any
     * subclass field initializers.
     */
    public HeadIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Called from the constructor, so an override can only return a constant and cannot use
     * subclass state.
     */
    protected int getLayoutRes() {
        return 2131558695;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animated badge and releases its image whenever the view leaves the window.
        releaseImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is rewritten; the height spec passes through unchanged.
        widthMeasureSpec = measureWidthSpec(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setClickListener(OnClickListener listener) {
        headView.setOnClickListener(listener);
    }

    /**
     * An empty or null URL only hides the flex icon; it does not show again the badge or VIP mark
     * it hid earlier.
     */
    protected void setFlexIconUrl(final String flexIconUrl) {
        this.flexIconUrl = StringUtils2.nullToEmpty(flexIconUrl);
        if (this.flexIconUrl.length() > 0) {
            flexIconView.setUrl(ImageRequest.from(this.flexIconUrl, null, null, 2131232182).build());
            flexIconView.setVisibility(VISIBLE);
            headImageView.setVisibility(GONE);
            vipIconView.setVisibility(GONE);
        } else {
            flexIconView.setVisibility(GONE);
        }
    }

    public void setHeadIconBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // The width is stored even without a border, so a later updateLayout uses it.
        if (hasBorder) {
            headView.setRoundEnabled(true).setRoundPadding((float) borderPadding).setRoundBorder(borderColor, (float) this
                    .borderWidth);
            headView.setBorder(borderColor, this.borderWidth);
        }
    }

    public void setHeadIconClicked(boolean isClicked) {
        headView.setClicked(isClicked);
    }

    public void setHeadIconPlaceHolderImageId(int placeHolderId) {
        this.placeholderResId = placeHolderId;
        headView.setPlaceholderDrawable(AppGlobals.getApplication().getResources().getDrawable(placeholderResId));
    }

    /**
     * Changes only the layout params, without requestLayout or a new badge size;
     * updateHeadIconSize goes through updateLayout instead.
     */
    public void setHeadIconSize(int headIconSize) {
        this.headIconSize = headIconSize;
        this.headView.getLayoutParams().width = headIconSize;
        this.headView.getLayoutParams().height = headIconSize;
    }

    /**
     * Read only by setAuthorityInfo, so it takes effect on the next setUrlInfo.
     */
    public void setNeedShowVip(boolean needShowVip) {
        this.showVip = needShowVip;
    }

    public void setTouchListener(OnTouchListener listener) {
        headView.setOnTouchListener(listener);
    }

    /**
     * Order matters: setFlexIconUrl runs last so that a non-empty flex URL hides the badge and VIP
     * mark the earlier steps may have shown. The request's fields are passed by position: width
     * and height become the placeholder and background resources, isCircle the VIP visibility, and
     * radius the authority level.
     */
    public void setUrlInfo(com.tencent.reading.user.view.ImageRequestBuilder.ImageRequest urlInfo) {
        loadHeadImage(urlInfo.url, urlInfo.width, urlInfo.height, urlInfo.priority);
        setVipBackground(urlInfo.isCircle, urlInfo.errorRes);
        setAuthorityInfo(urlInfo.radius, urlInfo.placeholderRes);
        setFlexIconUrl(urlInfo.placeholderUrl);
    }

    /**
     * Forces an exact width of the avatar plus half the flex icon, or else plus half the badge
     * when the badge or VIP mark is visible. For example, headIconSize 100 and flexIconSize 40
     * with the flex icon shown give EXACTLY 120.
     */
    protected int measureWidthSpec(int widthMeasureSpec) {
        int w = widthMeasureSpec;
        if (!noIconPadding) {
            int measureWidth = headIconSize;
            if (isFlexIconShown()) {
                measureWidth += flexIconSize / 2;
            } else if (hasVisibleIcon()) {
                measureWidth += headSize / 2;
            }
            w = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        }
        return w;
    }

    /**
     * Only levels 5 and 4 map to remote-config URLs. Any other level, or a missing config, gives
     * null, which loadAuthorityImage treats as empty.
     */
    protected String getAuthorityIconUrl(int intAuth) {
        String url = null;
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (null != config) {
            AuthorityIconConfig authIconConfig = config.getAuthorityIcon();
            if (intAuth == 5) {
                url = authIconConfig.headL5;
            } else if (intAuth == 4) {
                url = authIconConfig.headL4;
            }
        }
        return url;
    }

    protected void updateLayout() {
        this.headView.getLayoutParams().width = headIconSize;
        this.headView.getLayoutParams().height = headIconSize;
        headView.requestLayout();
        // A missing placeholder resource is reported as a boot_opt_error event rather than failing
        // construction.
        try {
            headView.setPlaceholderDrawable(AppGlobals.getApplication().getResources().getDrawable(placeholderResId));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("exception",e.toString());
            properties.put("type","initHeadIconAttr");
            ReportUtils.report("boot_opt_error", properties);
        }

        if (hasBorder) {
            headView.setRoundEnabled(true).setRoundPadding((float) borderPadding).setRoundBorder(borderColor, (float) borderWidth);
            headView.setBorder(borderColor, borderWidth);
        }
    }

    public void updateHeadIconSize(int headIconSize) {
        this.headIconSize = headIconSize;
        updateLayout();
    }

    protected void setAuthorityInfo(int authority, int placeholderRes) {
        // The badge is shown only for authority levels 5 and 4, and only while showVip is set.
        boolean needShowVip = showVip && (authority == 5 || (
                authority == 4));

        int authorityRes = 0;
        String authorityPath = "";
        // Exactly one of authorityRes and authorityPath is filled: a non-zero placeholder resource
        // takes precedence over the path.
        if (placeholderRes != 0) {
            authorityRes = placeholderRes;
        } else {
            authorityPath = getAuthorityIconPath(authority);
        }

        loadAuthorityImage(needShowVip, authorityRes, authorityPath, getAuthorityIconUrl(authority));

        // Visibility is set after the load request and only when it differs from the current
        // state.
        boolean isVisible = headImageView.getVisibility() == VISIBLE;
        if (isVisible == needShowVip) {
            return;
        }

        headImageView.setVisibility(needShowVip ? VISIBLE : GONE);
    }

    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        // A row may name this view head_icon too (the media cards do); the lookups are for its own children.
        int id = getId();
        // Clearing the id keeps findViewById from matching this view itself; the id is restored
        // afterwards.
        setId(NO_ID);
        headView = findViewById(R.id.head_icon);
        headImageView = findViewById(R.id.head_auth_mark);
        vipIconView = findViewById(R.id.head_vip_mark);
        flexIconView = findViewById(R.id.choice_mark);
        setId(id);
        // Sets the avatar size and placeholder first; updateSizes then derives the mark sizes from
        // headIconSize.
        updateLayout();
        updateSizes();
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.HeadIconView);
            // The avatar size is read first.
            headIconSize = a.getDimensionPixelOffset(8,
                    getResources().getDimensionPixelOffset(2131165712));
            // The border is on unless the attribute turns it off, and its default width is half of
            // a dimension resource.
            borderColor = a.getColor(6,
                    getResources().getColor(2131100473));
            borderWidth = a.getDimensionPixelOffset(7,
                    getResources().getDimensionPixelSize(2131165599) / 2);
            hasBorder = a.getBoolean(4, true);
            borderPadding = a.getDimensionPixelOffset(5,
                    0);
            placeholderResId = a.getResourceId(2, 2131231033);
            // read but not used
            a.getInt(3, -1);
            headSize = a.getDimensionPixelOffset(9,
                    getResources().getDimensionPixelOffset(2131165611));
            flexIconSize =
                    a.getDimensionPixelOffset(1,
                            getResources().getDimensionPixelOffset(2131165633));
            noIconPadding = a.getBoolean(0, false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    protected void loadHeadImage(String url, int placeholderRes, int errorRes, Priority priority) {
        // A value of -1 keeps the current placeholder or background. Both are applied even when
        // the URL is unchanged, but a new placeholder alone does not trigger a reload.
        if (placeholderRes != -1) {
            placeholderResId = placeholderRes;
        }

        if (errorRes != -1) {
            headView.setBackgroundResource(errorRes);
        }

        // TextUtils.equals treats two nulls as equal, so a null URL is requested only when the
        // previous one was non-null.
        if (TextUtils.equals(url, imageUrl)) {
            return;
        }

        imageUrl = url;
        headView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        headView.setAnimateOnLoad(false);
        headView.setUrl(ImageRequest.from(imageUrl, null, null, placeholderResId)
                .setPriority(priority)
                .build());
    }

    protected void setVipBackground(boolean needShowVip, int vipRes) {
        if (vipRes != 0) {
            vipIconView.setBackgroundResource(vipRes);
        }

        boolean isVisible = vipIconView.getVisibility() == VISIBLE;

        if (isVisible == needShowVip) {
            return;
        }

        vipIconView.setVisibility(needShowVip ? VISIBLE : GONE);
    }

    /**
     * Sources are tried in priority order: remote authority URL, then bundled resource, then
     * resource-server path (passed as recycleKey). A failed URL load falls back to
     * showResourceImage(resId), posted to the main thread. An animated result is stored and
     * started.
     */
    protected void loadAuthorityImage(final boolean needShowVip,
                                      final int resId,
                                      final String recycleKey,
                                      final String authorityUrl) {
        if (!needShowVip || headImageView == null) {
            return;
        }
        ImageLoadListener listener = null;
        ImageRequestBuilder imageBuilder = null;
        if (!StringUtils2.isEmpty((CharSequence) authorityUrl)) {
            imageBuilder = headImageView.skipMemoryCache(false)
                    .url(authorityUrl)
                    .grayscale(false)
                    .maxSize(3);
            listener = new ImageLoadListener() {
                @Override
                public void onLoadFail(Exception e) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showResourceImage(resId);
                        }
                    });
                }

                @Override
                public void onLoadSuccess(Object image, int width, int height, String fromWhere) {
                    super.onLoadSuccess(image, width, height, fromWhere);
                    if (image instanceof Animatable) {
                        animatable = (Animatable) image;
                        startAnimation();
                    }
                }
            };

        } else if (resId != 0) {
            showResourceImage(resId);

        } else if (!StringUtils2.isEmpty((CharSequence) recycleKey)) {
            imageBuilder = headImageView.skipMemoryCache(false)
                    .url(recycleKey)
                    .grayscale(false)
                    .maxSize(3);
            listener = new ImageLoadListener() {
                @Override
                public void onLoadFail(Exception e) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showResourceImage(resId);
                        }
                    });
                }

                @Override
                public void onLoadSuccess(Object image, int width, int height, String fromWhere) {
                    super.onLoadSuccess(image, width, height, fromWhere);
                    if (image instanceof Animatable) {
                        animatable = (Animatable) image;
                        startAnimation();
                    }
                }
            };

        }

        // The resource branch leaves imageBuilder null because showResourceImage has already
        // issued its own request; when needShowVip is false, nothing is loaded.
        if (imageBuilder != null) {
            imageBuilder.listener(listener)
                    .recycle();
        }
    }

    public boolean isFlexIconShown() {
        return flexIconView.getVisibility() == VISIBLE;
    }

    protected String getAuthorityIconPath(int authority) {
        String path = "";
        if (authority == 5) {
            path = UrlConfig.resourceUrl + "kb_authority_gif.gif";
        } else if (authority == 4) {
            path = UrlConfig.resourceUrl + "kb_jingpin_head.png";
        }
        return path;
    }

    protected void updateSizes() {
        computeHeadSize();
        headImageView.getLayoutParams().width = headSize;
        headImageView.getLayoutParams().height = headSize;
        vipIconView.getLayoutParams().width = headSize;
        vipIconView.getLayoutParams().height = headSize;
        flexIconView.getLayoutParams().width = flexIconSize;
        flexIconView.getLayoutParams().height = flexIconSize;
    }

    /**
     * Releases the current badge image, then loads the resource without the memory cache and with
     * animation off.
     */
    public void showResourceImage(int resId) {
        headImageView.release();
        //just need to show one frame;
        headImageView.skipMemoryCache(true).resourceId(resId).maxSize(3).flip(false).dontAnimate(true).recycle();
    }

    /**
     * Either mark being visible adds the half-badge overhang in measureWidthSpec.
     */
    protected boolean hasVisibleIcon() {
        return headImageView.getVisibility() == VISIBLE || vipIconView.getVisibility() == VISIBLE;
    }

    /**
     * A size that falls in a gap between bands, or below smallSizeMin, leaves headSize at its
     * attribute or previous value.
     */
    protected void computeHeadSize() {
        if (headIconSize >= smallSizeMin && headIconSize <= smallSizeMax) {
            headSize = smallHeadSize;
        } else if (headIconSize >= mediumSizeMin && headIconSize <= mediumSizeMax) {
            headSize = mediumHeadSize;
        } else if (headIconSize >= largeSizeMin && headIconSize <= largeSizeMax) {
            headSize = largeHeadSize;
        } else if (headIconSize >= xlargeSizeMin) {
            headSize = xlargeHeadSize;
        }
    }

    /**
     * Posted to the main thread. It skips an animation that is already running, and because it
     * reads the field at run time, a releaseImages in between leaves nothing to start.
     */
    public void startAnimation() {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (animatable != null && !animatable.isRunning()) {
                    animatable.start();
                }
            }
        });
    }

    /**
     * Clears the field so that a later startAnimation finds nothing to start.
     */
    public void releaseImages() {
        if (animatable != null) {
            animatable.stop();
            animatable = null;
        }
        if (headImageView != null) {
            headImageView.release();
        }
    }

}
