/*
 * Shows one GIF attachment as a static cover from the original URL and, when a gif URL exists, a
 * second image whose animation starts only on tap. setUrl loads both through Fresco with autoplay
 * off and records the animatable once the final image arrives, and playGif starts it. updateLayout
 * turns the stated image size into a width of GIF_WIDTH with the height capped at 2048 and writes
 * it into the layout params that layoutType selects.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.controller.BaseControllerListener;
import com.tencent.fresco.imagepipeline.image.ImageInfo;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.ImagePlaceholders;
import com.tencent.reading.job.image.PlaceholderDrawable;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.rss.channels.view.CyItemGifView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;

@Deprecated
public class RoseGifItemView extends CyItemGifView {

    /**
     * Every image with a known positive size is scaled to this width in pixels.
     */
    private static final int GIF_WIDTH = DisplayUtils.dpToPx(150);

    /**
     * Compared with the scaled width to choose between the narrow and wide placeholder.
     */
    private static final int WIDE_THRESHOLD = DisplayUtils.dpToPx(120);

    private RoseDataAttachmentImageInfo imageInfo;

    private String displayMode;

    /**
     * 513 selects LinearLayout params with 3 dp vertical margins, 514 AbsListView params; any
     * other value leaves the params untouched.
     */
    private int layoutType;

    private boolean isGif;

    public RoseGifItemView(Context context) {
        super(context);
    }

    public RoseGifItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseGifItemView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void initButton() {
        // The play badge sits at the bottom-right corner at its own size.
        this.playBtnView = LayoutInflater.from(this.context).inflate(R.layout.rose_gif_item_view_btn, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(this.playBtnView, lp);
    }

    /**
     * Fields are stored before the checks; with null info, missing image views or an empty
     * original URL no image is loaded and the previous one stays.
     */
    public void setUrl(RoseDataAttachmentImageInfo imageInfo, boolean isLocalUrl, int layoutType, String displayMode) {
        this.imageInfo = imageInfo;
        this.layoutType = layoutType;
        this.displayMode = displayMode;
        if (this.imageInfo != null) {
            String gifUrl = this.imageInfo.getGifUrl();
            String origUrl = this.imageInfo.getOrigUrl();
            String gifSize = this.imageInfo.getGifSize();
            if (this.gifImageView != null && this.coverImageView != null && !StringUtils.isEmpty((CharSequence) origUrl)) {
                resetImage();
                setGifInfo(isLocalUrl, gifSize, 0, 0);
                // The check above already ruled out an empty original URL, so the cover is always
                // loaded here.
                if (origUrl.length() > 0) {
                    this.coverImageView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setCallerContext((Object) null).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(origUrl)).build()).setOldController(this.coverImageView.getController()).build());
                }
                if (gifUrl.length() > 0) {
                    setGifVisible(true);
                    // Autoplay is off, so the gif waits for a tap; the listener keeps the
                    // animatable from the final image, and the old controller is passed in for
                    // reuse.
                    this.gifImageView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setCallerContext((Object) null).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(gifUrl)).setmShowProcess(true).build()).setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            onGifImageSet(id, imageInfo, anim);
                        }

                        public void onGifImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            RoseGifItemView.this.animatable = anim;
                        }
                    }).setOldController(this.gifImageView.getController()).build());
                    // A tap anywhere on the view plays the gif.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RoseGifItemView.this.playGif();
                        }
                    });
                    this.isGif = true;
                    return;
                }
                // Without a gif URL the play badge is hidden and no click listener is set.
                this.playBtnView.setVisibility(8);
                this.isGif = false;
            }
        }
    }

    /**
     * Does nothing before the final image has been set or while the animation runs, so repeated
     * taps do not restart it.
     */
    @Override
    public void playGif() {
        if (this.animatable != null && !this.animatable.isRunning()) {
            this.animatable.start();
        }
    }

    /**
     * Original width and height are used when both are non-empty, otherwise width and height; a
     * parse failure leaves imgH at 0, so the size is not applied.
     */
    @Override
    protected void updateLayout(int displayW, int displayH) {
        int imgH;
        int imgW = 0;
        try {
            if (this.imageInfo.getOrigWidth().length() <= 0 || this.imageInfo.getOrigHeight().length() <= 0) {
                imgW = Integer.valueOf(this.imageInfo.getWidth()).intValue();
                imgH = Integer.valueOf(this.imageInfo.getHeight()).intValue();
            } else {
                imgW = Integer.valueOf(this.imageInfo.getOrigWidth()).intValue();
                imgH = Integer.valueOf(this.imageInfo.getOrigHeight()).intValue();
            }
        } catch (Exception e) {
            imgH = 0;
        }
        // With GIF_WIDTH at 450 px, 300x600 becomes 450x900, and 100x1000 becomes 450x4500, then
        // capped to 204x2048.
        int[] size = scaleSize(imgW, imgH);
        int imgW2 = size[0];
        int imgH2 = size[1];
        if (this.layoutType == 513) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(-2, -2);
            }
            if (imgW2 > 0 && imgH2 > 0) {
                params.width = imgW2;
                params.height = imgH2;
            }
            params.setMargins(params.leftMargin, DisplayUtils.dpToPx(3), params.rightMargin, DisplayUtils.dpToPx(3));
            setLayoutParams(params);
        } else if (this.layoutType == 514) {
            AbsListView.LayoutParams params2 = (AbsListView.LayoutParams) getLayoutParams();
            if (params2 == null) {
                params2 = new AbsListView.LayoutParams(-2, -2);
            }
            if (imgW2 > 0 && imgH2 > 0) {
                params2.width = imgW2;
                params2.height = imgH2;
            }
            setLayoutParams(params2);
        }
        // The narrow placeholder is used when the scaled width is above WIDE_THRESHOLD and
        // displayMode is not "1"; an unknown size leaves width 0 and takes the wide one.
        Bitmap bitmap = WIDE_THRESHOLD < imgW2 && !this.displayMode.equals("1") ? ImagePlaceholders.getNarrowPlaceholder() : ImagePlaceholders.getWidePlaceholder();
        setPlaceholder(new PlaceholderDrawable(bitmap, this.context.getResources().getColor(R.color.default_logo_bg_color)));
    }

    // Scales to the fixed gif width, then caps the height at 2048 keeping the ratio
    private int[] scaleSize(int imgW, int imgH) {
        // Sizes that are not both positive come back unchanged; integer division truncates each
        // result.
        int[] newSize = {imgW, imgH};
        if (newSize[0] > 0 && newSize[1] > 0) {
            newSize[1] = (newSize[1] * GIF_WIDTH) / newSize[0];
            newSize[0] = GIF_WIDTH;
            if (newSize[1] > 2048) {
                newSize[0] = (newSize[0] * 2048) / newSize[1];
                newSize[1] = 2048;
            }
        }
        return newSize;
    }

    /**
     * Ignores any size string passed in.
     */
    @Override
    public void setGifSize(String size) {
    }

    /**
     * Releases both images once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetImage();
    }
}
