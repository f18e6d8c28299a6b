/*
 * Shows the first picture of a comment inside a box limited to PIC_MAX_WIDTH by PIC_MAX_HEIGHT.
 * Type 5 comments point at a local file, which is measured and shown directly. Other comments
 * first get a placeholder, then a bitmap loaded on the main thread from the picture url, or from
 * the GIF's static frame. That bitmap resizes the view and hands over to loadWithCache, which sets
 * the final url. lastPicUrl is the state shared across these steps: it skips reloading the same
 * picture and lets late callbacks for an earlier picture drop their result.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ImageLoadRequest;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ScaleType;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class CommentPicItem extends BaseCommentItem {

    /**
     * Pixel limits converted from dp once, when the class loads. scaleSize fits every displayed
     * size inside them.
     */
    static final int PIC_MAX_WIDTH = MobileUtil.dp2px(150);
    static final int PIC_MAX_HEIGHT = MobileUtil.dp2px(120);
    public AsyncImageView picImage;
    /**
     * Key of the last network load. Rebinding with the same key skips reloading. Local type 5
     * pictures clear it.
     */
    private String lastPicUrl;

    public CommentPicItem(Context context, int layoutId, int position) {
        super(context, layoutId, position);
    }

    @Override
    protected void setupViews() {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        secondaryLayout = (ViewGroup) view.findViewById(MainBaseResources.Id2.pic_secondary_layout);
        picImage = (AsyncImageView) view.findViewById(MainBaseResources.Id2.comment_pic);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.comment_list_pic_layout;
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        super.bindData(commentWrapper, position);
        updatePic(getDisplayComment(commentWrapper), commentWrapper);
    }

    /**
     * Shows or hides the picture view and its secondary layout together, based on isHasPic.
     * Loading starts only when the picture is shown.
     */
    protected void updatePic(Comment comment, CommentWrapperImpl commentWrapper){
        if (comment == null || commentWrapper == null)
            return;

        if (picImage != null && comment.isHasPic()) {
            picImage.setVisibility(View.VISIBLE);
            if (secondaryLayout != null) {
                secondaryLayout.setVisibility(View.VISIBLE);
            }
            loadPicture(comment, picImage, commentWrapper.getCommentListType(), commentWrapper);
        } else if (picImage != null) {
            picImage.setVisibility(View.GONE);
            if (secondaryLayout != null) {
                secondaryLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void loadPicture(final Comment comment, final AsyncImageView imageView,
                               int mCommentListType, CommentWrapperImpl cp) {
        if(comment == null || imageView == null)
            return;

        // Nothing is loaded without a first picture that has a non-empty url, and the view keeps
        // its earlier size and content in that case.
        final RoseDataAttachmentImageInfo pic_info = comment.getFirstPicInfo();
        if (pic_info == null || pic_info.getUrl().length() < 1) {
            return;
        }

        // Original dimensions are preferred when both are present. If parsing throws part way, the
        // width may be set while the height stays 0, and setViewSize then leaves the view size
        // unchanged.
        int width = 0, height = 0;
        try {
            if (pic_info.getOrigWidth().length() > 0 && pic_info.getOrigHeight().length() > 0) {
                width = Integer.valueOf(pic_info.getOrigWidth());
                height = Integer.valueOf(pic_info.getOrigHeight());
            } else {
                width = Integer.valueOf(pic_info.getWidth());
                height = Integer.valueOf(pic_info.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap defaultBitmap = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.default_small_logo);
        String url = pic_info.getUrl();

        // Type 5 comments carry a local file path as the picture url.
        if(comment.getCommentType() == 5){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds reads the file's dimensions without allocating pixels. If
            // the file can't be decoded, outWidth and outHeight are -1, and Math.max turns that
            // into 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            url = Scheme.FILE.wrap(url);
            int w = Math.max(options.outWidth, 0);
            int h = Math.max(options.outHeight, 0);

            // The measured size and the file-scheme url are written back into the picture info, so
            // later readers of this comment see the local values.
            pic_info.setOrigUrl(url);
            pic_info.setOrigWidth("" + w);
            pic_info.setOrigHeight("" + h);
            pic_info.setWidth("" + w);
            pic_info.setHeight("" + h);
            showLocalPicture(w, h, url, defaultBitmap, imageView);
            // Clearing the key ensures that a later network picture bound to this item is not
            // mistaken for an already loaded one.
            lastPicUrl = null;
            imageView.setTag(MainBaseResources.Id2.comment_position, this.position);
            imageView.setOnTouchListener(cp.getTouchListener());
            return;
        }

        imageView.setTag(MainBaseResources.Id2.comment_position, position);
        imageView.setOnTouchListener(cp.getTouchListener());
        String picUrl = pic_info.getUrl();

        String gifThumbnail;
        // For a GIF with a static url, the still frame is fetched first; otherwise the picture url
        // itself is used.
        if (pic_info.isGif() && pic_info.getGifStaticUrl().length() > 0) {
            gifThumbnail = pic_info.getGifStaticUrl();
        } else {
            gifThumbnail = picUrl;
        }

        // Rebinding with the same key returns early, leaving the view as it is and avoiding a
        // flicker back to the placeholder.
        if (gifThumbnail != null && gifThumbnail.equals(lastPicUrl)) {
            return;
        } else {
            lastPicUrl = gifThumbnail;
        }

        int[] picSize = null;
        // Sizes from the comment data set the box before any bitmap arrives; onBitmapReady
        // corrects it once the real dimensions are known.
        picSize = scaleSize(width, height);
        setViewSize(picSize[0], picSize[1], imageView);
        imageView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        imageView.setActualImageScaleType(ScaleType.FIT_XY);

        // The placeholder logo is drawn on the default background until the async load completes.
        imageView.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.default_logo_bg_color));
        imageView.setImageBitmap(defaultBitmap);

        ((ImageLoadRequest) ImageManager.getInstance().createRequest(context).load(gifThumbnail))
                .asBitmapObservable()
                .compose(RxLifecycleAndroid.bindView(itemView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bm) {
                        super.onNext(bm);
                        // The subscription is bound to itemView, so results stop once the view
                        // detaches. The full url is passed as the original, and the static or
                        // plain url as the final one.
                        onBitmapReady(bm, imageView, pic_info.getUrl(), gifThumbnail, defaultBitmap, pic_info.isGif());
                    }
                });
    }

    protected void showLocalPicture(int w, int h, String imgUrl, Bitmap bitmap, AsyncImageView imageView){
        int[] picSize = scaleSize(w, h);
        setViewSize(picSize[0], picSize[1], imageView);
        imageView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        imageView.setActualImageScaleType(ScaleType.FIT_XY);
        imageView.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.default_logo_bg_color));
        imageView.setUrl(ImageRequestBuilder.of(imgUrl, null, bitmap, -1).build());
    }

    /**
     * Resizes the view to the loaded bitmap's real dimensions, then continues to the final load.
     */
    protected void onBitmapReady(Bitmap bitmap, AsyncImageView imageView, String originImg, String finalUrl, Bitmap defaultBitmap, boolean isGif) {
        if (bitmap != null) {
            int[] picSize = scaleSize(bitmap.getWidth(), bitmap.getHeight());
            setViewSize(picSize[0], picSize[1], imageView);
            if(isGif){
                // For a GIF, a copy of its static frame becomes the placeholder, so the first
                // frame stays on screen while the animated file loads instead of the logo.
                defaultBitmap = Bitmap.createBitmap(bitmap);
            }
        }
        loadWithCache(imageView, originImg, finalUrl, defaultBitmap);
    }

    /**
     * Online, or when the original url is empty, the original url is set directly. Offline, the
     * original is first downloaded through the image manager. On success the original is shown; on
     * error the view falls back to finalUrl, the static frame or plain url.
     */
    protected void loadWithCache(final AsyncImageView imageView, final String originImg, final String finalUrl, final Bitmap defaultBitmap) {
        if (!NetStatusReceiver.isNetworkAvailable() && !TextUtils.isEmpty(originImg)) {
            ((ImageLoadRequest) ImageManager.getInstance().createRequest(context).load(originImg))
                    .downloadObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<File>() {
                        @Override
                        public void onNext(File file) {
                            super.onNext(file);
                            // If the item was rebound to another picture meanwhile, lastPicUrl no
                            // longer equals finalUrl, and this late result is dropped so it cannot
                            // overwrite the newer picture.
                            if (!TextUtils.equals(finalUrl, lastPicUrl)) {
                                return;
                            }
                            setImageUrl(imageView, originImg, defaultBitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!TextUtils.equals(finalUrl, lastPicUrl)) {
                                return;
                            }
                            setImageUrl(imageView, finalUrl, defaultBitmap);
                        }
                    });
        } else {
            setImageUrl(imageView, originImg, defaultBitmap);
        }
    }

    protected void setImageUrl(AsyncImageView imageView, String url, Bitmap defaultBitmap) {
        // The default bitmap serves as the placeholder, and caching is turned on for the request.
        imageView.setUrl(ImageRequestBuilder.of(url, null, defaultBitmap, -1)
                .setNeedCache(true)
                .build());
    }

    protected void setViewSize(int width, int height, AsyncImageView view) {
        // A zero width or height means the size is unknown, so the current layout size is kept.
        if (width == 0 || height == 0) {
            return;
        }

        // The cast requires the view's layout params to be RelativeLayout params. Wrap_content
        // params are created only when the view has none yet.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    // Fits the size into the max width first, then the max height, keeping the aspect ratio.
    protected int[] scaleSize(int width, int height) {
        int max_width = PIC_MAX_WIDTH;
        int max_height = PIC_MAX_HEIGHT;
        int[] size = new int[2];
        size[0] = width;
        size[1] = height;

        // Integer division truncates. If the limits were 300 by 240, a 600 by 400 image becomes
        // 300 by 200 after the width step and passes the height step. A 400 by 800 image passes
        // the width step and becomes 120 by 240. Zero sizes pass through unchanged.
        if (max_width > 0 && size[0] > max_width) {
            size[1] = size[1] * max_width / size[0];
            size[0] = max_width;
        }
        if (max_height > 0 && size[1] > max_height) {
            size[0] = size[0] * max_height / size[1];
            size[1] = max_height;
        }
        return size;
    }
}
