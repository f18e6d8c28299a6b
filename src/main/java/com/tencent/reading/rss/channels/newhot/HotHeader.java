/*
 * Fills the header bar above a hot list from an Item. bind stores the click listener and, in
 * order, sizes and loads the left header image, sets title visibility and the "more" text, shows
 * or hides a right image and the share icon, and shows a Lottie badge for qualifying items. The
 * right image and the Lottie view come from ViewStubs that are inflated on first need; later binds
 * only toggle their visibility. The placeholder, ratio, scale type and title-hidden setters only
 * change fields, so they take effect on the next bind. Clicks on "more" and share go to whichever
 * listener the latest bind supplied.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.metrics.ScreenMetrics;
import com.tencent.reading.rss.channels.stat.ItemStatHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 热点列表头部的 header
 */

public class HotHeader extends RelativeLayout {
    private Context context;

    private AsyncImageView headerImage;
    private ViewStub rightImageStub;

    private TextView titleText;

    private TextView moreText;
    private View shareIcon;

    private ViewStub lottieStub;

    private LottieAnimationView lottieView;

    /**
     * Starts as true, so the title stays INVISIBLE unless setTitleHidden(false) is called before
     * bind.
     */
    private boolean titleHidden = true;

    private Item item;

    private int defaultHeaderRes = R.drawable.zhuanti_focus_header_icon;

    /**
     * Width-to-height ratio of about 4.69, used for the header image whenever the item lacks a URL
     * or a positive icon size.
     */
    private float defaultHeaderRatio = 375 / (float) 80;
    private ScaleType defaultImageScaleType = ScaleType.FIT_START;

    private HeaderClickListener listener;

    private AsyncImageView rightImage;

    /**
     * Fixed header image height, in pixels, used when the item gives no usable size.
     */
    private int defaultHeight;

    public interface HeaderClickListener {
        void onMoreClick(View more);
        void onShareClick(View shareIcon);
    }

    public void removeFromParent() {
        SpotNewsItemHelper.removeFromParent(this);
    }

    public HotHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HotHeader(Context context) {
        this(context, null);
    }

    public HotHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hot_list_header, this, true);
        headerImage = (AsyncImageView) findViewById(R.id.header_image);
        headerImage.setDefaultImageScaleType(defaultImageScaleType);
        headerImage.setActualImageScaleType(ScaleType.FIT_START);
        rightImageStub = (ViewStub) findViewById(R.id.header_right_image_stub);

        lottieStub = (ViewStub) findViewById(R.id.lottie_switcher_stub);

        titleText = (TextView) findViewById(R.id.header_title);
        moreText = (TextView) findViewById(R.id.header_more);
        shareIcon = findViewById(R.id.share_icon);

        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.dp20);
        setupClickListeners();
    }

    protected void setupClickListeners() {
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can arrive before any bind has set a listener, so a null listener is
                // ignored.
                if (listener != null) {
                    listener.onMoreClick(v);
                }
            }
        });
        // Share clicks go through ThrottledClickListener with an interval of 1000, so the listener
        // is reached through onThrottledClick rather than onClick.
        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onShareClick(v);
                }
            }
        }.setInterval(1000));
    }

    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    /**
     * setHeaderText and updateLottie read item without a null check, so item must be non-null even
     * though the image binders allow null.
     */
    public void bind(Item item, HeaderClickListener listener) {
        this.item = item;
        this.listener = listener;
        bindHeaderImage(headerImage, item, defaultHeaderRes, defaultHeaderRatio);
        setHeaderText(item);
        // Width-to-height ratio for the right image.
        bindRightImage(item, 1.658F);
        setHeaderShareIcon(item);
        updateLottie(item);
    }

    private void setHeaderShareIcon(Item item) {
        if (item != null && item.zhuantiShare != null) {
            shareIcon.setVisibility(VISIBLE);
        } else {
            shareIcon.setVisibility(GONE);
        }
    }

    private void updateLottie(Item item) {
        // The badge needs both conditions: zhuantiType equal to "23" and at least 10 comments. For
        // example, 9 comments keep it hidden. Calling equals on the literal also handles a null
        // zhuantiType.
        boolean isHot = "23".equals(item.zhuantiType) && ItemStatHelper.getCommentCount(item) >= 10;
        if (isHot) {
            // A ViewStub removes itself from the layout when inflated, so it can only be inflated
            // once; the cached lottieView is reused on later binds.
            if (lottieView == null) {
                lottieView = (LottieAnimationView) lottieStub.inflate();
                loadLottieAnimation(lottieView);
            }
            lottieView.setVisibility(VISIBLE);
        } else {
            if (lottieView != null) {
                lottieView.setVisibility(GONE);
            }
        }
    }

    private void loadLottieAnimation(LottieAnimationView lottieAnimationView) {
        // Loads the animation file only if the view has none yet, with the Strong cache strategy.
        if (lottieAnimationView.getAnimation() == null) {
            lottieAnimationView.setAnimation("lottie/24hpoint.json", LottieAnimationView.CacheStrategy.Strong, false);
        }
    }

    public LottieAnimationView getLottieAnimationView() {
        return lottieView;
    }

    public void setDefaultHeaderRes(int defaultHeaderRes) {
        this.defaultHeaderRes = defaultHeaderRes;
    }

    public void setDefaultHeaderRatio(float defaultHeaderRatio) {
        this.defaultHeaderRatio = defaultHeaderRatio;
    }

    public void setDefaultImageScaleType(ScaleType defaultImageScaleType) {
        this.defaultImageScaleType = defaultImageScaleType;
    }

    protected void setHeaderText(Item item) {
        if (titleHidden) {
            titleText.setVisibility(INVISIBLE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
        // When the item gives no wording, the default text "查看全部" is used.
        if (!TextUtils.isEmpty(item.zhuantiWords)) {
            moreText.setText(item.zhuantiWords);
        } else {
            moreText.setText("查看全部");
        }
    }

    protected void bindHeaderImage(AsyncImageView headerImage, Item item, int defaultRes, float defaultRatio) {
        if (headerImage == null) {
            return;
        }
        // A null item yields an empty URL and zero sizes, which sends it to the fallback branch
        // below.
        String headerUrl = item == null ? "" : item.zhuantiBarIcon;
        int height = item == null ? 0 : item.zhuantiBarIconHeight;
        int width = item == null ? 0 : item.zhuantiBarIconWidth;
        float ratio = defaultRatio;
        boolean urlValid = !TextUtils.isEmpty(headerUrl);
        boolean sizeValid = height > 0 && width > 0;
        // 最大宽度设置为屏宽一半
        int maxWidth = (int) (ScreenMetrics.screenWidth / 2f);

        if (urlValid && sizeValid) { // 远程 url 有且长宽有效则用远程的
            // Ratio comes from the icon's own size; for example, 540 wide by 120 high gives 4.5.
            ratio = width * 1f / (height * 1f);
            // Icon sizes are scaled from a 1080-pixel-wide reference to the current screen. On a
            // 720-pixel screen, 540x120 becomes 360x80, which just fits the 360-pixel maxWidth.
            int adaptedHeight = (int) (height * (ScreenMetrics.screenWidth / 1080f));
            int adaptedWidth = (int) (width * (ScreenMetrics.screenWidth / 1080f));
            setViewSize(headerImage, adaptedWidth, adaptedHeight, maxWidth);
            // 有图片宽高时的占位图
            defaultRes = R.color.default_logo_bg_color;
        } else {
            int adaptedHeight = defaultHeight;
            // WRAP_CONTENT is a negative constant, so setViewSize never scales this case down;
            // only the height is fixed.
            int adaptedWidth = ViewGroup.LayoutParams.WRAP_CONTENT; // 保持图片宽高比例
            setViewSize(headerImage, adaptedWidth, adaptedHeight, maxWidth);
        }
        headerImage.setDefaultImageScaleType(defaultImageScaleType);
        headerImage.setAspectRatio(ratio);
        // defaultRes is the placeholder for the request. It is either the default icon or the
        // color chosen above, and the URL may be empty.
        headerImage.setUrl(ImageRequestBuilder.create(headerUrl, null, null, defaultRes).build());
    }

    protected void setViewSize(AsyncImageView view, int width, int height, int maxWidth) {
        if (view == null) {
            return;
        }
        // 超过最大宽度时按比例缩小
        if (maxWidth > 0 && width > maxWidth) {
            height = (int) (height * (maxWidth / (float) width));
            width = maxWidth;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent may have no layout params, so new ones are created with
        // the computed size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Inflates the stub once and caches the result; both the placeholder and the loaded image
     * stretch with FIT_XY.
     */
    protected void ensureRightImageInflated() {
        if (rightImage == null) {
            rightImage = (AsyncImageView) rightImageStub.inflate();
            rightImage.setDefaultImageScaleType(ScaleType.FIT_XY);
            rightImage.setActualImageScaleType(ScaleType.FIT_XY);
        }
    }

    protected void bindRightImage(Item item, float ratio) {
        String iconUrl = item == null ? "" : item.zhuantiTopIcon;
        // An empty URL hides an image that is already inflated and never inflates the stub.
        if (TextUtils.isEmpty(iconUrl)) {
            if (rightImage != null) {
                rightImage.setVisibility(GONE);
            }
        } else {
            ensureRightImageInflated();
            rightImage.setVisibility(VISIBLE);
            rightImage.setAspectRatio(ratio);
            rightImage.setUrl(ImageRequestBuilder.create(iconUrl, null, null, R.color.new_hot_cell_default_bg).build());
        }
    }
}
