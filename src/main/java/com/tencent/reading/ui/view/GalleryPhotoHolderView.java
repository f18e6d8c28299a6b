/*
 * Shows one gallery photo inside a frame mask, with an optional photo-count badge in the
 * bottom-right corner. setData sizes the holder and its image to a given width while keeping the
 * photo's aspect ratio, picks a day or night placeholder, starts the load and hides the badge, so
 * setHasMorePhoto must be called after it to show a count. Load results come back through the
 * ImageStatusListener callbacks, and taps on the photo go to the GalleryItemCallback together with
 * this holder.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

public class GalleryPhotoHolderView extends RelativeLayout implements View.OnClickListener, ImageStatusListener {
    private Context context;
    private SelfDownloadImageView photoImageView;
    private ImageView frameImageView;
    private TextView countText;
    private LinearLayout hasMoreLayout;
    /**
     * Placeholder bitmap and background color chosen by the last setData; setDefaultImage and
     * loadImage reuse them, and before the first setData they are null and 0.
     */
    private Bitmap defaultBitmap;
    private int defaultBgColor;
    /**
     * Position kept only for callers through the getter and setter; nothing in this class reads
     * it.
     */
    private int galleryPhotoIndex = 0;
    private GalleryItemCallback holderViewClickListener;
    /**
     * Given to the image view as its group tag on every load, so setChannel must run before
     * setData or reloadImage to affect that load.
     */
    private String channel;

    public GalleryPhotoHolderView(Context context) {
        this(context, null);
    }

    public GalleryPhotoHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryPhotoHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private void initViews(Context context) {
        this.context = context;
        // Child order fixes drawing order: the photo is added first, the badge second and the
        // frame mask last, so the mask draws over both.
        photoImageView = new SelfDownloadImageView(this.context);
        photoImageView.setStatusListener(this);
        photoImageView.setOnClickListener(this);
        addView(photoImageView);

        hasMoreLayout = new LinearLayout(this.context);
        hasMoreLayout.setVisibility(INVISIBLE);
        hasMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        hasMoreLayout.setGravity(Gravity.CENTER);
        hasMoreLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.pic_bg_numblr));
        int paddingX = DisplayUtils.dipToPx(8);
        int paddingY = DisplayUtils.dipToPx(3);
        hasMoreLayout.setPadding(paddingX, paddingY, paddingX, paddingY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        // The badge sits in the bottom-right corner, inset from the right and bottom edges by
        // twice the vertical padding.
        layoutParams.rightMargin = paddingY * 2;
        layoutParams.bottomMargin = paddingY * 2;
        hasMoreLayout.setLayoutParams(layoutParams);

        countText = new TextView(this.context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.gallery_view_video_duration_text_size));
        countText.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams countTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countText.setLayoutParams(countTextParams);
        // The params object is already attached to the text view, so setting the margin afterwards
        // still takes effect and leaves a small gap before the icon.
        countTextParams.rightMargin = paddingY;
        hasMoreLayout.addView(countText);

        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.global_icon_tag_pic);
        hasMoreLayout.addView(imageView);

        addView(hasMoreLayout);

        frameImageView = new ImageView(this.context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        frameImageView.setLayoutParams(frameParams);
        frameImageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.pic_frame_mask));
        addView(frameImageView);
    }

    public void setHolderViewOnClickListener(GalleryItemCallback listener) {
        holderViewClickListener = listener;
    }

    public void setData(ThemeHelper setting, int maxWidth, boolean isNetWorkInvalid, PhotoGalleryItem image, int rightMargin, boolean needReload) {
        int originWidth = image.getShowWidth();
        int originHeight = image.getShowHeight();
        // Height follows the photo's aspect ratio at the given width with integer math, e.g. a
        // 300x200 photo at maxWidth 150 gives 200*150/300 = 100; fractions are truncated, and a
        // show width of 0 throws ArithmeticException.
        int imageHeight = originHeight * maxWidth / originWidth;
        // The holder sizes itself with LinearLayout params and uses rightMargin as spacing after
        // it, while the inner image gets the same size as RelativeLayout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, imageHeight);
        layoutParams.rightMargin = rightMargin;
        setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maxWidth, imageHeight);
        photoImageView.setLayoutParams(params);
        if (Application.fixSizeEnabled) {
            photoImageView.setFixSize(maxWidth, imageHeight);
        }

        // Four placeholder cases: an invalid network gets the logo bitmap, otherwise the
        // placeholder bitmap, each in a night or day variant picked from the theme.
        if (isNetWorkInvalid) {
            defaultBitmap = setting.isNightMode() ? BitmapUtils.getNightDefaultLogoBitmap() : BitmapUtils.getDefaultLogoBitmap();
        } else {
            defaultBitmap = setting.isNightMode() ? BitmapUtils.getNightDefaultPlaceholderBitmap() : BitmapUtils.getDefaultPlaceholderBitmap();
        }
        defaultBgColor = getResources().getColor(setting.isNightMode() ? R.color.night_default_logo_bg_color : R.color.default_logo_bg_color);
        loadImage(BitmapUtils2.selectUrl(image.getUrl(), image.getOrigUrl()), needReload);
        // Resets and hides the badge every time data is bound, so a count from earlier data is not
        // carried over.
        setHasMorePhoto(0, false);
    }

    public void setDefaultImage() {
        photoImageView.setDefaultBmp(defaultBitmap, defaultBgColor);
    }

    private void loadImage(String url, boolean needReload) {
        photoImageView.setGroupTag(channel);
        boolean hasLoadFromServer;
        hasLoadFromServer = photoImageView.loadUrl(url, ImageType.SMALL_IMAGE, url, null, 0, false, needReload);
        // When loadUrl returns true the placeholder bitmap and background are applied; otherwise
        // the view switches to center-crop scaling at once.
        if (hasLoadFromServer) {
            photoImageView.setDefaultBmp(defaultBitmap, defaultBgColor);
        } else {
            photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void reloadImage() {
        // Reloads whatever URL the image view currently holds, always with needReload set to true.
        loadImage(photoImageView.getImageSrcUrl(), true);
    }

    /**
     * Shows or hides the photo count badge.
     */
    public void setHasMorePhoto(int photoNum, boolean show) {
        countText.setText(String.valueOf(photoNum));
        // The number is written even when hiding, so the text is already correct if the badge is
        // shown later.
        hasMoreLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onImageLoaded(SelfDownloadImageView imageView, ImageType imageType, Object drawable, Bitmap bmp, String url) {
        // Once an image arrives it is center-cropped to fill the size set in setData.
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onImageProgress(SelfDownloadImageView imageView, ImageType imageType, Object drawable, int progress) {

    }

    @Override
    public void onImageDownloadProgress(SelfDownloadImageView imageView, ImageType imageType, Object drawable, int total, int residue) {

    }

    @Override
    public void onClick(View v) {
        // Only taps on the photo are forwarded, and only when a callback is set; the holder passes
        // itself so the callback can read its index or badge.
        if (holderViewClickListener != null && v == photoImageView) {
            holderViewClickListener.onHolderViewClick(this, photoImageView);
        }
    }

    public void setGalleryPhotoIndex(int galleryPhotoIndex) {
        this.galleryPhotoIndex = galleryPhotoIndex;
    }

    public int getGalleryPhotoIndex() {
        return galleryPhotoIndex;
    }

    public SelfDownloadImageView getImageView() {
        return photoImageView;
    }

    public View getMoreIconView() {
        // Returns the badge only while it is visible, otherwise null, so callers can test whether
        // a count is shown.
        return hasMoreLayout != null && hasMoreLayout.getVisibility() == VISIBLE ? hasMoreLayout : null;
    }
}
