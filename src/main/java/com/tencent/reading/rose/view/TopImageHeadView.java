/*
 * Builds the header of a detail page from an inflated layout: head image, title, status view and a
 * guest line. It forces its own height to a fixed dimension. setData fills the views and starts
 * the head image load, and the loaded bitmap is checked on a pool thread, then set on the main
 * thread. Scrolling is handled by onScroll, which setTopMargin also calls directly. onScroll moves
 * and reflows the title between a two-line expanded width and a one-line collapsed width, and
 * fades the status and guest views. onScroll divides by minTopMargin, so setMinTopMargin must
 * supply a nonzero value before the first scroll.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseUserInfo;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rose.drag.RoseScrollListener;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper.ImmersiveHost;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 详情页头部视图，显示头图、标题、嘉宾和状态
 */
public class TopImageHeadView extends FrameLayout implements RoseScrollListener {
    public ImageView headImage;

    /**
     * Read once from application resources. onMeasure forces the image container, the head image
     * and this view to this height.
     */
    private int headerHeight =
            AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_header_height);

    private int titleMarginTop = 0;
    private int titleMarginBottom = 0;
    private int guestMarginTop = 0;
    private int guestMarginBottom = 0;
    private int headMarginBottom = 0;  //头图底部留白
    private boolean blurred = false;
    private boolean headerLoaded = false;

    private int screenWidth;

    private View imageContainer;

    private String headImgUrl;

    private Context context;

    private ActivityStack activityStack;

    /**
     * expandedOffset is the title's top position when fully expanded. collapsedOffset is its
     * position when collapsed; onScroll interpolates between the two.
     */
    private int expandedOffset;
    private int collapsedOffset;
    /**
     * Integer divisor in onScroll; the scroll distance at which the title reaches its collapsed
     * position.
     */
    private int minTopMargin = 0;

    private RoseDetailData detailData;

    private TopImageListener topImageListener;

    private TextView titleView;
    /**
     * Short screen side minus 44dp on each side. It is the one-line collapsed title width and the
     * upper bound for titleWidth.
     */
    private int maxTitleWidth = 0;
    /**
     * Two-line title width chosen in setData, either 200dp or 250dp, capped by maxTitleWidth.
     */
    private int titleWidth = 0;
    private int horizontalPadding = DeviceUtils2.dipToPx(44);
    private LinearLayout infoLayout;
    private RoseStatusView statusView;
    private TextView subtitleView;
    private LinearLayout guestLayout;
    private LinearLayout guestTouchLayout;
    private RoseGuestIconGroupView guestIconGroup;
    private TextView guestText;
    private TextView subTitleView;
    private TextView guestLabel;


    public TopImageHeadView(Context context) {
        super(context);
        initView(context);
    }

    public TopImageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopImageHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here. The layout is inflated with attachToRoot true, so
     * findViewById on this view reaches its children.
     */
    private void initView(Context context) {
        this.context = context;
        activityStack = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.rose_header_view2, this, true);
        setClipChildren(false);
        setClickable(true);
        headImage = findViewById(R.id.head_image);
        imageContainer = findViewById(R.id.image_container);
        infoLayout = findViewById(R.id.ll_info_layout);
        subtitleView = findViewById(R.id.tv_subtitle);
        subTitleView = findViewById(R.id.tv_guide);
        titleMarginTop = getResources().getDimensionPixelSize(R.dimen.rose_header_title_margin_top);
        titleMarginBottom = getResources().getDimensionPixelSize(R.dimen.rose_header_title_margin_bottom);
        guestMarginTop = getResources().getDimensionPixelSize(R.dimen.rose_header_guest_margin_top);
        guestMarginBottom = getResources().getDimensionPixelSize(R.dimen.rose_header_guest_margin_bottom);
        headMarginBottom = getResources().getDimensionPixelSize(R.dimen.rose_header_head_margin_bottom);
        expandedOffset = getResources().getDimensionPixelSize(R.dimen.rose_header_expanded_offset);
        // Centres the collapsed title in the toolbar. For example, a 48px toolbar and a 32px icon
        // give (48 - 32) / 2 = 8. A 24px status bar adds 24 only when the host is immersive and
        // full screen, giving 32.
        collapsedOffset = (getResources().getDimensionPixelSize(R.dimen.rose_toolbar_height) -
                getResources().getDimensionPixelSize(R.dimen.rose_head_icon_size)) / 2;
        int statusHeight = 0;
        if (this.context instanceof ImmersiveHost && ((ImmersiveHost) this.context).isImmersiveEnabled()
                && ((ImmersiveHost) this.context).isFullScreenMode()) {
            statusHeight = ImmersiveHelper.statusBarHeight;
        }
        collapsedOffset += statusHeight;
        screenWidth = DeviceUtils2.getScreenShortSide();
        maxTitleWidth = screenWidth - horizontalPadding * 2;
        titleView = findViewById(R.id.comment_title);
        statusView = findViewById(R.id.comment_status);
        statusView.setEnableOrderBtn(true);
        statusView.setNeedBg(true);
        guestIconGroup = findViewById(R.id.comment_guest_icon);
        guestLayout = findViewById(R.id.ll_guest_layout);
        guestText = findViewById(R.id.tv_guest);
        guestLabel = findViewById(R.id.tv_hit_label);
        guestTouchLayout = findViewById(R.id.ll_guest_layout_touch);
        // On press, parents are asked not to intercept, so drags on the guest row are not taken by
        // the page scroll. The request is released on up or cancel. Returning true consumes every
        // event on this row.
        guestTouchLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    /**
     * Null views are ignored, and any alpha above 0.99 is lowered to 0.99.
     */
    private void setViewAlpha(View view, float alpha) {
        if (null == view) {
            return;
        }
        if (alpha > 0.99f) {
            alpha = 0.99f;
        }
        view.setAlpha(alpha);
    }

    /**
     * The width is checked only to skip passes with no width. The height is always headerHeight
     * whatever the spec says. Layout params are changed in place before super.onMeasure so the
     * children measure with the new height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (screenWidth > 0) {
            int headImageHeight = headerHeight;
            LayoutParams imageContainerLp =
                    (LayoutParams) imageContainer.getLayoutParams();
            if (imageContainerLp.height != headImageHeight) {
                imageContainerLp.height = headImageHeight;
            }

            RelativeLayout.LayoutParams headImageLp =
                    (RelativeLayout.LayoutParams) headImage.getLayoutParams();
            if (headImageLp.height != headImageHeight) {
                headImageLp.height = headImageHeight;
            }

            ViewGroup.LayoutParams headerViewLp = getLayoutParams();
            if (headerViewLp.height != headImageHeight) {
                headerViewLp.height = headImageHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * detailData must be non-null. Without a head image URL, the header gets a background colour
     * from CommentDataHelper.randomColor instead.
     */
    public void setData(RoseDetailData detailData, Item item, String chlid) {
        this.detailData = detailData;
        headImgUrl = detailData.getHead_img();
        if (!StringUtils2.isEmpty(headImgUrl)) {
            loadHeadImage(headImgUrl);
        } else {
            int defaultColId = CommentDataHelper.randomColor();
            setBackgroundColor(defaultColId);
        }

        if (!StringUtils2.isEmpty(detailData.getTitle())) {
            String title = detailData.getTitle();
            // Titles measuring wider than 250dp get a 250dp box; shorter ones get 200dp, and both
            // wrap to at most two lines. The result is then capped: with a 320dp short side, the
            // cap is 320 - 88 = 232dp, so 250dp drops to 232dp.
            if (titleView.getPaint().measureText(title) > DeviceUtils2.dipToPx(250)) {
                titleWidth = DeviceUtils2.dipToPx(250);
            } else {
                titleWidth = DeviceUtils2.dipToPx(200);
            }
            titleView.setText(title);
            if (titleWidth > maxTitleWidth)
                titleWidth = maxTitleWidth;
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = titleWidth;
                titleView.setLayoutParams(layoutParams);
                titleView.setMaxLines(2);
            }
            // getUserInfo and getGuest must not return null here; only an empty array takes the
            // else branch.
            RoseUserInfo[] guest = detailData.getUserInfo().getGuest();
            if (guest.length > 0) {
                //处理嘉宾部分
                guestIconGroup.setVisibility(View.GONE);
                guestLabel.setVisibility(GONE);
                StringBuilder sbGuest = new StringBuilder();
                sbGuest.append("嘉宾：");
                for (int i = 0; i < guest.length; ++i) {
                    if (i != 0)
                        sbGuest.append("、");
                    sbGuest.append(guest[i].getNick());
                }
                guestText.setText(sbGuest);
            } else {
                guestIconGroup.setVisibility(View.GONE);
                // With no guests, the whole guest row is hidden.
                guestLayout.setVisibility(View.GONE);
            }
            statusView.setItem(item);
            statusView.setChlid(chlid);
            statusView.setData(detailData, null);
        } else {
            // An empty title hides only the title; the status view and guest row are left as they
            // are.
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The recycled check runs on a pool thread, and the bitmap is set on the main thread. Setting
     * it clears the background colour that loadHeadImage placed behind the image. Exceptions from
     * the check are only printed.
     */
    public void setHeadImageBlurBitmap(final Bitmap blurBitmap) {
        ThreadPoolHelper.execute(new NamedTask("TopImageHeadView_setHeadImageBlurBitmap") {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = blurBitmap;
                    if (null != bitmap && !bitmap.isRecycled()) {
                        MainThreadHandler.getInstance()
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bitmap.prepareToDraw();
                                        headImage.setImageBitmap(bitmap);
                                        headImage.setBackgroundColor(Color.TRANSPARENT);
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    @Override
    public void setMinTopMargin(int minTopMargin) {
        this.minTopMargin = minTopMargin;
    }

    public void setTopImageListener(TopImageListener listener) {
        this.topImageListener = listener;
    }

    /**
     * Casts the params to LinearLayout.LayoutParams, so the parent must be a LinearLayout. The
     * same value is then passed to onScroll as the scroll distance.
     */
    public void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (null != layoutParams) {
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
        }
        onScroll(topMargin);
    }

    public void setUV(String uv) {
        if (statusView != null) {
            statusView.setUV(uv);
        }
    }

    @Override
    public void onScroll(int scrolledY) {
        int colOffset = collapsedOffset;
        int expdOffset = expandedOffset;
        int mLastTopMargin = minTopMargin;
        // Linear interpolation from expandedOffset at scroll 0 to collapsedOffset at scroll
        // minTopMargin, clamped to that range. With expanded 100, collapsed 30 and minTopMargin
        // -200: scroll 0 gives 100, scroll -100 gives 65, scroll -200 gives 30.
        int mTop = (expdOffset - colOffset) * (mLastTopMargin - scrolledY) / mLastTopMargin + colOffset;
        mTop = mTop >= colOffset ? (mTop > expdOffset ? expdOffset : mTop) : colOffset;
        // Offsets the title against the scroll so it settles at mTop. In the example above, scroll
        // -200 gives 200 + 30 - 100 = 130.
        int mTranslationY = -scrolledY + mTop - expandedOffset;
        titleView.setTranslationY(mTranslationY);
        // Below the midpoint between the two offsets (65 in the example), the title switches to
        // one line at maxTitleWidth. Above it, the title returns to two lines at titleWidth.
        int mTitleLineNum = (colOffset + (expdOffset - colOffset) / 2) > mTop ? 1 : 2;
        int mTitleWidth = mTitleLineNum == 1 ? maxTitleWidth : titleWidth;
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (null != layoutParams) {
            // Params and max lines are reset only when they differ, so most scroll steps cause no
            // relayout.
            if (layoutParams.width != mTitleWidth || TextViewCompat.getMaxLines(titleView) != mTitleLineNum) {
                layoutParams.width = mTitleWidth;
                titleView.setLayoutParams(layoutParams);
                titleView.setMaxLines(mTitleLineNum);
            }
        }
        // scrollThreshold is negative, so scrolling up by 40dp or more hides these views fully.
        if (scrolledY <= scrollThreshold) {
            setViewAlpha(statusView, 0f);
            setViewAlpha(guestIconGroup, 0f);
            setViewAlpha(guestLayout, 0f);
            setViewAlpha(guestLabel, 0f);
        } else {
            // Alpha is 1 minus |scrolledY / scrollThreshold|, floored at 0. With a threshold of
            // -80px, scroll -20 gives 0.75, and scroll +40 gives 0.5. Scroll 0 gives 1, which
            // setViewAlpha lowers to 0.99.
            float mStatusAlpha = (float) scrolledY / scrollThreshold;
            if (mStatusAlpha < 0) {
                mStatusAlpha = -mStatusAlpha;
            }
            mStatusAlpha = mStatusAlpha > 1.0f ? 1.0f : mStatusAlpha;
            mStatusAlpha = 1.0f - mStatusAlpha;
            setViewAlpha(statusView, mStatusAlpha);
            setViewAlpha(guestIconGroup, mStatusAlpha);
            setViewAlpha(guestLayout, mStatusAlpha);
            setViewAlpha(guestLabel, mStatusAlpha);
        }
    }

    /**
     * Negative on purpose: upward scroll values are negative here. Field initializers run before
     * the constructor bodies, so the value is ready before initView.
     */
    private int scrollThreshold = -DeviceUtils2.dipToPx(40);//上滑的长度渐隐阙值

    /**
     * A background colour shows until the bitmap arrives. The request is bound to this view, so
     * the stream ends when the view is detached. Results are delivered on the main thread and
     * handed unchanged to setHeadImageBlurBitmap.
     */
    private void loadHeadImage(String url) {
        headImage.setBackgroundColor(getResources().getColor(R.color.background_color));
        ImageRequest imageRequest = (ImageRequest) ThreadPoolManager.getInstance().createImageLoader(getContext()).url(url);
        imageRequest.asBitmapObservable().compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onBitmapNext((Bitmap) o);
                    }

                    // Calls BaseObserver's onNext before handing the bitmap on.
                    public void onBitmapNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        setHeadImageBlurBitmap(bitmap);
                    }
                });
    }

    public interface TopImageListener {
    }
}
