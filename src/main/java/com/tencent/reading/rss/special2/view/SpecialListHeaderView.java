/*
 * A ConstraintLayout header for a special-report list showing a title, main title, relative start
 * time, view count, intro, icon and a background image carousel, all filled from a SpecialReport
 * in setData. Background URLs feed an AutoPlayController2 that rebinds the single bgImageView for
 * each image, updates the "n/total" index text and opens a gallery on click. The last background
 * image and item are kept so onAttachedToWindow can rebuild the carousel after
 * onWindowVisibilityChanged destroys it on GONE. Digits in the time, view count and index texts
 * are restyled with CustomTypefaceSpan. The static margin, aspect ratio and URL helpers are also
 * used by HotspotSpecialListHeaderView.
 */
package com.tencent.reading.rss.special2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.tencent.reading.R;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.view.AutoPlayController2;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;

public class SpecialListHeaderView extends ConstraintLayout implements SpecialHeaderView {

    protected Context mContext;
    /**
     * Rounded thumbnail drawable used as the placeholder while carousel images load; built in
     * findView.
     */
    public RoundedBitmapDrawable imageLoader;
    protected View topMaskView;
    protected View maskView;
    protected AsyncImageView bgImageView;
    protected AsyncImageView iconImageView;
    protected TextView titleText;
    protected TextView timeText;
    protected TextView imageIndexText;
    protected View timeViewDivider;
    protected TextView viewNumText;
    protected Group viewNumGroup;
    protected TextView abstractText;
    protected Group abstractGroup;
    private TextView mainTitleText;

    /**
     * Font, size and color for digits in the time and view count texts, set once in findView.
     */
    private int spanTextSize;
    private int spanTextColor;
    private Typeface numberTypeface;
    /**
     * Size and color for the current-index digits in the image index text.
     */
    private int imageIndexTextSize;
    private int imageIndexTextColor;

    /**
     * Current background carousel. It is replaced on each list-based setHeaderBgImage call;
     * stopCarousel destroys it but keeps the reference.
     */
    private AutoPlayController2<View, String> imageCarousel;
    private Item item;
    /**
     * Last background image passed in, replayed by onAttachedToWindow.
     */
    private SpecialReportImage bgImage;

    public SpecialListHeaderView(Context context) {
        super(context);
        findView(context);
    }

    public SpecialListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView(context);
    }

    public SpecialListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findView(context);
    }

    /**
     * Wraps each run of consecutive digits in its own span, or the whole text in one span if it
     * has no digits. For "12 min" the run closes at the space, giving a span over [0, 2), while
     * "now" gets a span over [0, 3). The check after the loop closes a run that reaches the end,
     * e.g. "in 5" gets [3, 4).
     */
    private static SpannableString highlightDigits(String text, Typeface typeface, int textSize, int textColor) {
        SpannableString spannableString = new SpannableString(text);
        if (TextUtils.isEmpty(text)) {
            return spannableString;
        }
        boolean hasNumber = false;
        char[] charArray = text.toCharArray();
        int fromIndex = -1;
        int toIndex = -1;

        for (int index = 0; index < charArray.length; index++) {
            if (Character.isDigit(charArray[index])) {
                if (fromIndex < 0) {
                    fromIndex = index;
                }
                toIndex = index;
                continue;
            }
            if (fromIndex >= 0) {
                hasNumber = true;
                spannableString.setSpan(new CustomTypefaceSpan(null, typeface, textSize, textColor), fromIndex, toIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            fromIndex = -1;
            toIndex = -1;
        }
        if (fromIndex >= 0) {
            hasNumber = true;
            spannableString.setSpan(new CustomTypefaceSpan(null, typeface, textSize, textColor), fromIndex, toIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!hasNumber) {
            spannableString.setSpan(new CustomTypefaceSpan(null, typeface, textSize, textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Called by every constructor to inflate the layout and bind views before any setter runs.
     */
    private void findView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.special_header_view_for_list, this);
        bgImageView = findViewById(R.id.special_header_bg_image);
        iconImageView = findViewById(R.id.special_header_icon_image);
        titleText = findViewById(R.id.title);
        timeText = findViewById(R.id.date);
        imageIndexText = findViewById(R.id.image_index);
        abstractText = findViewById(R.id.abstract_text);
        abstractGroup = findViewById(R.id.abstract_group);
        topMaskView = findViewById(R.id.top_mask);
        maskView = findViewById(R.id.cover_mask);
        timeViewDivider = findViewById(R.id.time_view_divider);
        viewNumText = findViewById(R.id.view_num_text);
        viewNumGroup = findViewById(R.id.view_num_group);

        spanTextSize = context.getResources().getDimensionPixelSize(R.dimen.t9);
        spanTextColor = Color.parseColor("#ffc40a");
        numberTypeface = FontUtils.getTypeface();

        // Index digits reuse the t9 size but get their own color.
        imageIndexTextSize = spanTextSize;
        imageIndexTextColor = Color.parseColor("#ffc610");
        imageLoader = ThumbnailOptions.createOptions(7);

        mainTitleText = findViewById(R.id.main_title);
    }

    /**
     * Sets the view's top margin to actionbar_height plus the status bar height in a transparent
     * immersive context, or to actionbar_normal_height otherwise. The set is cloned from the
     * layout so that applying it keeps all other constraints.
     */
    static void adjustViewTopMargin(ConstraintLayout layout, View view) {
        Context context = view.getContext();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);

        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        int actionBarNormalHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_normal_height);
        if (ImmersiveHelper.isTransparentImmersiveContext(context)) {
            marginTop += ImmersiveHelper.statusBarHeight;
        } else {
            marginTop = actionBarNormalHeight;
        }
        constraintSet.setMargin(view.getId(), ConstraintSet.TOP, marginTop);
        constraintSet.applyTo(layout);
    }

    /**
     * Uses the same scale type for default and actual images and an aspect ratio of width/height,
     * e.g. 1080x600 gives 1.8. A product of zero or less, such as a zero height, falls back to 1.
     */
    static void applyImageScale(AsyncImageView imageView, int imageWidth, int imageHeight, ScaleType scaleType) {
        imageView.setDefaultImageScaleType(scaleType);
        imageView.setActualImageScaleType(scaleType);
        float aspectRatio = (imageWidth * imageHeight > 0) ? (imageWidth * 1f / imageHeight) : 1f;
        imageView.setAspectRatio(aspectRatio);
    }

    /**
     * Loads with iconResId as the fallback resource and no drawables; callers pass an empty URL to
     * get just the default resource.
     */
    static void loadImageUrl(AsyncImageView imageView, String imageUrl, int iconResId) {
        imageView.setUrl(ImageRequest.of(imageUrl, null, null, iconResId).build());
    }

    /**
     * Loads the URL with defImageDrawable as the placeholder instead of a resource id.
     */
    static void loadImageWithPlaceholder(AsyncImageView imageView, String imageUrl, Drawable defImageDrawable) {
        imageView.setUrl(ImageRequest.of(imageUrl, defImageDrawable, null, -1).build());
    }

    /**
     * Background used when no URLs exist: the default focus drawable at a 1080x600 ratio.
     */
    private void setDefaultBgImage() {
        applyImageScale(bgImageView, 1080, 600, ScaleType.FIT_XY);
        loadImageUrl(bgImageView, "", R.drawable.default_focus_img);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public View getAnimationAnchorView() {
        return bgImageView;
    }

    public AsyncImageView getBgImageView() {
        return bgImageView;
    }

    /**
     * Rebuilds the carousel from the saved image before the superclass call, since a GONE window
     * visibility destroys it.
     */
    @Override
    protected void onAttachedToWindow() {
        if (bgImage != null) {
            setHeaderBgImage(bgImage, item);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only GONE stops the carousel; VISIBLE and INVISIBLE leave it as is.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == GONE) {
            stopCarousel();
        }
    }

    public void setAbstract(String text) {
        if (TextUtils.isEmpty(text)) {
            abstractGroup.setVisibility(GONE);
        } else {
            abstractGroup.setVisibility(VISIBLE);
            abstractText.setText(text);
        }
    }

    public void setAbstractViewVisibility(int visibility) {
        abstractGroup.setVisibility(visibility);
    }

    public void setBgImageCorner(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        bgImageView.corners(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Gives the background image and the cover mask the same size, top offset from the parent and
     * horizontal centering, so the mask stays over the image.
     */
    public void setBgImageSize(int width, int height, int topMarginPX) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainWidth(R.id.special_header_bg_image, width);
        constraintSet.constrainHeight(R.id.special_header_bg_image, height);
        constraintSet.connect(R.id.special_header_bg_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMarginPX);
        constraintSet.constrainWidth(R.id.cover_mask, width);
        constraintSet.constrainHeight(R.id.cover_mask, height);
        constraintSet.connect(R.id.cover_mask, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMarginPX);
        constraintSet.centerHorizontally(R.id.special_header_bg_image, 0);
        constraintSet.centerHorizontally(R.id.cover_mask, 0);
        constraintSet.applyTo(this);
    }

    /**
     * A null report hides the whole header. setTimeViewDivider runs after setTime and setViewNum
     * because it reads the visibility those two set.
     */
    @Override
    public void setData(SpecialReport report, Item item) {
        if (report == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setTitle(report.getOrigtitle());
        setHeaderBgImage(report.thumbnails, item);
        setAbstract(report.getIntro());
        setTime(report.getZtStartTime());
        setViewNum(report.zhuantiViewNums);
        setHeaderIcon(report.zhuanTiBarIcon);
        setTimeViewDivider();

        if (TextUtils.isEmpty(report.mainTitle)) {
            mainTitleText.setVisibility(View.GONE);
        } else {
            mainTitleText.setVisibility(View.VISIBLE);
            mainTitleText.setText(report.mainTitle);
        }

        // Only 1 and 0 change the mask; any other value leaves its current visibility.
        if (report.removeCoverMask == 1) {
            maskView.setVisibility(View.INVISIBLE);
        } else if (report.removeCoverMask == 0) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the carousel and keeps the old one's current index, so a rebind does not jump back
     * to the first image. The old carousel is destroyed first in every case. A null or empty list
     * hides the index and shows the default image. Otherwise item must be non-null, because its id
     * forms the gallery key.
     */
    public void setHeaderBgImage(int defImageWith, int defImageHeight, final ArrayList<String> imgs, final Item item, ScaleType defImageScaleType) {
        this.item = item;
        int initialPosition = 0;
        if (imageCarousel != null) {
            initialPosition = imageCarousel.currentIndex;
            imageCarousel.destroy();
        }
        if (imgs == null || imgs.size() == 0) {
            setImageIndex(1, 1);
            setDefaultBgImage();
            return;
        }

        applyImageScale(bgImageView, defImageWith, defImageHeight, defImageScaleType);
        int totalSize = imgs.size();
        String id = "zhuanti_" + item.getId();
        // bindItem runs for each shown image. It loads that URL into the one bgImageView and
        // updates the 1-based index, e.g. index 2 of 5 shows "3/5". It also replaces the click
        // listener so the gallery opens at that index.
        imageCarousel = new AutoPlayController2<View, String>(this, imgs) {

            @Override
            protected void bindItem(View view, final String imageUrl, final int index, boolean fromUser) {
                loadImageWithPlaceholder(bgImageView, imageUrl, imageLoader);
                setImageIndex(index + 1, totalSize);

                bgImageView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The gallery gets one position per image, all taken from bgImageView's
                        // current window bounds.
                        WeiboListHelper.openGallery(SpecialListHeaderView.this.getContext(), item, index, id,
                                imageUrl, getPhotoPositions(imgs.size()),
                                imgs, null, null);

                        // Reports the banner click with the total count and the 0-based index.
                        UserActionReporter.create()
                                .setArea("banner")
                                .setRef(ParamsFactory.createParams100201())
                                .setElementInfo(ElementInfoFactory.pictureElement(totalSize + "", index + ""))
                                .addParams(FeedsReportUtils.buildRefParams(item))
                                .send();
                    }
                });
            }
        };
        imageCarousel.setCurrentItem(initialPosition);

        // Auto-play and clicks are enabled only when there is more than one image.
        if (imgs.size() > 1) {
            imageCarousel.start();
            bgImageView.setClickable(true);
        } else {
            bgImageView.setClickable(false);
        }
    }

    /**
     * Stores the image and item for onAttachedToWindow, then delegates with the image's own size
     * as the ratio and FIT_XY. A null image or an empty URL list stops the carousel and shows the
     * default background instead.
     */
    public void setHeaderBgImage(SpecialReportImage bgImage, Item item) {
        this.bgImage = bgImage;
        this.item = item;

        if (bgImage == null
                || bgImage.getImageUrls() == null
                || bgImage.getImageUrls().size() <= 0) {
            stopCarousel();
            setImageIndex(1, 1);
            setDefaultBgImage();
            return;
        }
        setHeaderBgImage(bgImage.width, bgImage.height, bgImage.getImageUrls(), item, ScaleType.FIT_XY);
    }

    /**
     * The top margin is adjusted whether or not an icon exists. A missing icon becomes INVISIBLE
     * rather than GONE, so its space stays. The aspect ratio is width/height, or 1 when their
     * product is not positive.
     */
    public void setHeaderIcon(SpecialReportImage zhuanTiBarIcon) {
        String iconUrl = zhuanTiBarIcon == null ? "" : zhuanTiBarIcon.getIconUrl();
        adjustViewTopMargin(this, iconImageView);
        if (zhuanTiBarIcon != null && !TextUtils.isEmpty(iconUrl)) {
            iconImageView.setVisibility(VISIBLE);
            iconImageView.setAspectRatio((zhuanTiBarIcon.width * zhuanTiBarIcon.height > 0)
                    ? (zhuanTiBarIcon.width * 1f) / zhuanTiBarIcon.height : 1f);
            iconImageView.setUrl(ImageRequest.of(iconUrl, null, null, -1).build());
        } else {
            iconImageView.setVisibility(INVISIBLE);
        }
    }

    public void setHeaderIconViewVisibility(int visibility) {
        iconImageView.setVisibility(visibility);
    }

    /**
     * Hidden unless totalSize > 1 and 1 <= currentIndex <= totalSize, so a single image shows no
     * index. Only the current number is restyled: for "12/15" the span covers the two characters
     * "12".
     */
    public void setImageIndex(int currentIndex, int totalSize) {
        if (currentIndex <= 0 || totalSize <= 1 || currentIndex > totalSize) {
            imageIndexText.setVisibility(GONE);
            return;
        }
        imageIndexText.setVisibility(VISIBLE);
        String indexText = currentIndex + "/" + totalSize;
        SpannableString spannableString = new SpannableString(indexText);
        String indexNumberText = String.valueOf(currentIndex);
        spannableString.setSpan(
                new CustomTypefaceSpan(null, numberTypeface, imageIndexTextSize, imageIndexTextColor),
                0, indexNumberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imageIndexText.setText(spannableString);
    }

    public void setImageIndexViewVisibility(int visibility) {
        imageIndexText.setVisibility(visibility);
    }

    /**
     * Ties the title's right edge to the background image's right edge with rightMargin. It also
     * sets bottom margins on the title and on the date and view count.
     */
    public void setMarginForTitleAndTime(int titleHaveImgBottomMargin, int titleNoImgBottomMargin, int rightMargin) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.connect(R.id.title, ConstraintSet.RIGHT, R.id.special_header_bg_image, ConstraintSet.RIGHT, rightMargin);
        constraintSet.setMargin(R.id.title, ConstraintSet.BOTTOM, titleHaveImgBottomMargin);
        constraintSet.setMargin(R.id.view_num_text, ConstraintSet.BOTTOM, titleNoImgBottomMargin);
        constraintSet.setMargin(R.id.date, ConstraintSet.BOTTOM, titleNoImgBottomMargin);
        constraintSet.applyTo(this);
    }

    public void setMaskBackground(Drawable drawable) {
        maskView.setBackground(drawable);
    }

    /**
     * Zero or negative times, or an empty formatted string, hide the time; otherwise the relative
     * text is shown with its digits highlighted.
     */
    public void setTime(long timeMs) {
        if (timeMs <= 0) {
            timeText.setVisibility(GONE);
            return;
        }
        String time = StringUtils2.formatDateRelative(timeMs);
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(GONE);
            return;
        } else {
            timeText.setVisibility(VISIBLE);
        }
        timeText.setText(highlightDigits(time, numberTypeface, spanTextSize, spanTextColor));
    }

    /**
     * Treats the string as seconds and converts it to milliseconds, e.g. "60" becomes 60000.
     */
    public void setTime(String timeSec) {
        long seconds = StringUtils2.toLong(timeSec);
        setTime(seconds * 1000L);
    }

    /**
     * Shows the divider only when the time and the view count are both visible, so it must run
     * after setTime and setViewNum.
     */
    public void setTimeViewDivider() {
        timeViewDivider.setVisibility(timeText.getVisibility() == VISIBLE &&
                viewNumGroup.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /**
     * An empty title is INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    public void setTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            titleText.setVisibility(INVISIBLE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(text);
        }
    }

    /**
     * The size is taken in pixels, not scaled units.
     */
    public void setTitleSize(int titleText_protraitSize) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText_protraitSize);
    }

    public void setTopMaskViewVisibility(int visibility) {
        topMaskView.setVisibility(visibility);
    }

    /**
     * Zero or negative counts hide the group. The count text is all digits, so highlightDigits
     * spans the whole number.
     */
    public void setViewNum(long viewNumber) {
        if (viewNumber <= 0) {
            viewNumGroup.setVisibility(GONE);
            return;
        }
        String num = String.valueOf(viewNumber);
        viewNumGroup.setVisibility(VISIBLE);
        viewNumText.setText(highlightDigits(num, numberTypeface, spanTextSize, spanTextColor));
    }

    /**
     * Returns count identical entries, each describing bgImageView's current window position and
     * size with FIT_XY.
     */
    public ArrayList<GalleryPhotoPositon> getPhotoPositions(int count) {
        final ArrayList<GalleryPhotoPositon> photoPositionArrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            photoPositionArrayList.add(getPhotoPosition(bgImageView));
        }

        return photoPositionArrayList;
    }

    /**
     * Reads the view's location in the window and its current width and height, which are zero if
     * the view has not been laid out yet.
     */
    private GalleryPhotoPositon getPhotoPosition(View view) {
        GalleryPhotoPositon position = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        position.posX = location[0];
        position.posY = location[1];
        position.width = view.getWidth();
        position.height = view.getHeight();
        position.mScaleType = ScaleType.FIT_XY;
        return position;
    }

    @Override
    public void onViewShown() {
    }

    @Override
    public void onViewHidden() {
    }

    @Override
    public void onViewRecycled() {
    }

    /**
     * Destroys the carousel but keeps the reference, so a later setHeaderBgImage can still read
     * its current index.
     */
    protected void stopCarousel() {
        if (imageCarousel != null) {
            imageCarousel.destroy();
        }
    }

    @Override
    public int getHeaderType() {
        return 1;
    }
}
