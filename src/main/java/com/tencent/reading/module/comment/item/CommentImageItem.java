/*
 * Shows the first picture attached to a comment, scaled to fit inside a 150 by 120 dp box. bind
 * picks the display comment, and updatePicture shows or hides the picture area. loadFirstPic then
 * takes one of two paths. A local file (comment type 5) is measured on disk and requested
 * directly. A remote picture is fetched as a bitmap, sized from that bitmap and handed to
 * loadImageWithFallback. lastImageUrl persists across binds of this recycled item, so a rebind
 * with an unchanged remote URL skips the fetch.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * 评论中的图片项
 */
public class CommentImageItem extends CommentItem {

    /**
     * Both limits are in pixels for the current screen density and are read by fitSize; a limit of
     * zero or less would turn off the clamp on that side.
     */
    final static int MAX_IMAGE_WIDTH = DeviceUtils2.dipToPx(150);//图片最大显示宽度
    final static int MAX_IMAGE_HEIGHT = DeviceUtils2.dipToPx(120);//图片最大显示高度

    /** 评论中的图片 */
    public AsyncImageView imageView;

    /**
     * URL last requested in the remote branch of loadFirstPic. A rebind with the same URL skips
     * the fetch. The local-file branch clears it.
     */
    private String lastImageUrl;

    public CommentImageItem(Context context, int from, int listType) {
        super(context, from, listType);
    }

    private void findViews(View view) {
        container = (ViewGroup) view.findViewById(R.id.newcomment_content_picture_container);
        imageView = (AsyncImageView) view.findViewById(R.id.icon_pic);
    }

    @Override
    protected void bindViews() {
        findViews(itemView);
    }

    protected void setImageSize(int w, int h, AsyncImageView imageView) {

        // A zero width or height leaves the view's current layout params untouched, so a failed
        // size parse keeps the last size. If the view has no params, wrap-content params are
        // created before the size is set.
        if (w != 0 && h != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = w;
            lp.height = h;
            imageView.setLayoutParams(lp);
        }
    }

    /**
     * 加载图片
     */
    protected void loadImage(final int iWidth, final int iHeight, final String imageUrl, final Bitmap
            loadingBitmap, final AsyncImageView imageView) {
        // Used only for local files, whose size is known up front. The request goes straight to
        // the view with the loading bitmap as placeholder.
        int size[] = fitSize(iWidth, iHeight);
        setImageSize(size[0], size[1], imageView);
        imageView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        imageView.setActualImageScaleType(ScaleType.FIT_XY);
        imageView.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.background_deep));
        ImageRequest.Params imageRequest = ImageRequest.of(imageUrl, null, loadingBitmap, -1)
                .build();
        imageView.setUrl(imageRequest);
    }

    /**
     * 加载图片
     */
    protected void showBitmap(final Bitmap srcBitmap, final AsyncImageView imageView, final String originUrl, final String url, final Bitmap
            loadingBitmap, final boolean isGif) {
        // With no fetched bitmap, the size stays as it was set before the fetch and the loading
        // bitmap remains the placeholder. For a GIF, a bitmap made from the fetched still frame
        // becomes the placeholder instead.
        Bitmap failBitmap = loadingBitmap;
        if (srcBitmap != null) {
            int size[] = fitSize(srcBitmap.getWidth(), srcBitmap.getHeight());
            setImageSize(size[0], size[1], imageView);
            if (isGif) {
                failBitmap = Bitmap.createBitmap(srcBitmap);
            }
        }
        loadImageWithFallback(imageView, originUrl, url, failBitmap);
    }


    /**
     * 更新评论图片信息
     */
    protected void updatePicture(Comment comment, CommentWrapperImpl wrapper) {
        if (comment == null || wrapper == null) {
            return;
        }
        // The picture area is shown only when the comment reports a picture. Otherwise the image
        // and its container are hidden, but only if the image view was found.
        if (imageView != null && comment.isHasPic()) {
            imageView.setVisibility(ViewGroup.VISIBLE);
            if (container != null) {
                container.setVisibility(ViewGroup.VISIBLE);
            }
            loadFirstPic(comment, imageView, wrapper.getCommentListType(), wrapper);
        } else {
            if (imageView != null) {
                imageView.setVisibility(ViewGroup.GONE);
                if (container != null) {
                    container.setVisibility(ViewGroup.GONE);
                }
            }
        }
    }

    /**
     * 加载评论的首张图片
     */
    protected void loadFirstPic(Comment comment, AsyncImageView imageView, int style, CommentWrapperImpl wrapper) {
        if (comment == null || imageView == null) {
            return;
        }
        int width = 0;
        int height = 0;
        RoseDataAttachmentImageInfo mRoseDataAttachmentImageInfo = comment.getFirstPicInfo();
        // Nothing further is loaded when there is no first-picture info or its URL is empty.
        if ((null != mRoseDataAttachmentImageInfo) && (0 < mRoseDataAttachmentImageInfo.getUrl().length())) {
            try {
                // Original dimensions are used when both are present, and the display dimensions
                // otherwise. Any parse failure leaves width and height at 0, which later makes
                // setImageSize keep the previous size.
                if (mRoseDataAttachmentImageInfo.getOrigWidth().length() > 0 && mRoseDataAttachmentImageInfo.getOrigHeight().length() > 0) {
                    width = Integer.valueOf(mRoseDataAttachmentImageInfo.getOrigWidth());
                    height = Integer.valueOf(mRoseDataAttachmentImageInfo.getOrigHeight());
                } else {
                    width = Integer.valueOf(mRoseDataAttachmentImageInfo.getWidth());
                    height = Integer.valueOf(mRoseDataAttachmentImageInfo.getHeight());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Bitmap loadingBitmap = BitmapUtils2.getBitmap(R.drawable.bg_newlist_pic);
            String filePath = mRoseDataAttachmentImageInfo.getUrl();

            // 本地图片文件
            if (comment.getCommentType() == 5) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes only the file header, so no pixels are loaded. If the file can't be
                // decoded, outWidth and outHeight are negative, and the Math.max calls below turn
                // them into 0.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, opts);
                filePath = Scheme.FILE.wrap(filePath);
                int realWidth = Math.max(opts.outWidth, 0);
                int realHeight = Math.max(opts.outHeight, 0);
                // Writes the file URL and measured size back into the attachment info, so later
                // binds of the same comment read the real values.
                mRoseDataAttachmentImageInfo.setOrigUrl(filePath);
                mRoseDataAttachmentImageInfo.setOrigWidth("" + realWidth);
                mRoseDataAttachmentImageInfo.setOrigHeight("" + realHeight);
                mRoseDataAttachmentImageInfo.setWidth("" + realWidth);
                mRoseDataAttachmentImageInfo.setHeight("" + realHeight);
                loadImage(realWidth, realHeight, filePath, loadingBitmap, imageView);
                // Cleared so that a later remote picture in this recycled item is always fetched,
                // even if its URL matches the one loaded before the local file.
                lastImageUrl = null;
                imageView.setTag(R.id.scroll2reply, position);
                imageView.setOnTouchListener(wrapper.getTouchListener());
            } else {

                // The position tag and touch listener are set before the duplicate-URL check, so
                // they stay current even when the fetch is skipped.
                imageView.setTag(R.id.scroll2reply, position);
                imageView.setOnTouchListener(wrapper.getTouchListener());
                String originUrl = mRoseDataAttachmentImageInfo.getUrl();
                // For a GIF with a static URL, the still frame is fetched first and then serves as
                // the placeholder while the attachment URL is loaded.
                if (mRoseDataAttachmentImageInfo.isGif() && mRoseDataAttachmentImageInfo.getGifStaticUrl().length() > 0) {
                    originUrl = mRoseDataAttachmentImageInfo.getGifStaticUrl();
                }
                if (null != originUrl && originUrl.equals(lastImageUrl)) {
                    return;
                } else {
                    lastImageUrl = originUrl;
                }
                // Sizes the view from the declared dimensions while the fetch runs; showBitmap
                // resizes it from the real bitmap afterwards.
                int size[] = fitSize(width, height);
                setImageSize(size[0], size[1], imageView);

                final String finalOriginUrl = originUrl;
                final Bitmap finalloadingBitmap = loadingBitmap;
                imageView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
                imageView.setActualImageScaleType(ScaleType.FIT_XY);
                imageView.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.background_deep));
                // Shows the loading bitmap at once, so a recycled row does not show its previous
                // picture during the fetch.
                imageView.setImageBitmap(loadingBitmap);
                // The stream is tied to itemView, so it ends when the view detaches. Results
                // arrive on the main thread, where the views may be touched.
                ThreadPoolManager.getInstance()
                        .createImageLoader(context)
                        .url(originUrl)
                        .fetchBitmap()
                        .compose(RxLifecycleAndroid.bindView(itemView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onNext(Object o) {
                                handleBitmap((Bitmap) o);
                            }

                            public void handleBitmap(Bitmap mBitmap) {
                                super.onNext(mBitmap);
                                // Passes the attachment URL as the image to load and the fetched
                                // URL as the fallback.
                                showBitmap(mBitmap, imageView, mRoseDataAttachmentImageInfo.getUrl(), finalOriginUrl, finalloadingBitmap, mRoseDataAttachmentImageInfo.isGif());
                            }
                        });
            }
        }
    }

    @Override
    public void bind(CommentWrapperImpl data, int position) {
        super.bind(data, position);
        updatePicture(getDisplayComment(data), data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item_image;
    }

    /**
     * Every final request goes through here, built with the loading bitmap as placeholder and
     * setMemoryOnly(true).
     */
    protected void loadPlaceholder(AsyncImageView imageView, String url, Bitmap loadingBitmap) {
        ImageRequest.Params imageRequest = ImageRequest.of(url, null, loadingBitmap, -1)
                .setMemoryOnly(true)
                .build();
        imageView.setUrl(imageRequest);
    }

    protected void loadImageWithFallback(final AsyncImageView imageView, final String url, final String fallbackUrl, final Bitmap loadingBitmap) {
        // When the network check passes or the URL is empty, the request is made at once.
        // Otherwise the loader first resolves the image to a file. On success the image is
        // requested by its URL; on error it is requested by fallbackUrl.
        if (NetStatusChecker.isOnlineOrEnabled() || TextUtils.isEmpty(url)) {
            loadPlaceholder(imageView, url, loadingBitmap);
            return;
        }
        ThreadPoolManager.getInstance()
                .createImageLoader(context)
                .url(url)
                .asFileObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadPlaceholder(imageView, fallbackUrl, loadingBitmap);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleFile((File) o);
                    }

                    public void handleFile(File mBitmap) {
                        super.onNext(mBitmap);
                        loadPlaceholder(imageView, url, loadingBitmap);
                    }
                });
    }

    /**
     * 适应最大尺寸
     */
    protected int[] fitSize(int w, int h) {
        // Clamps the width first and then the height, keeping the aspect ratio with integer
        // division. With limits of 300 by 240 px, 600x400 becomes 300x200 and 300x900 becomes
        // 80x240. Sizes already inside the box, or 0, pass through unchanged.
        int[] size = new int[2];
        size[1] = h;
        size[0] = w;
        int maxWidth = MAX_IMAGE_WIDTH;
        int maxHeigth = MAX_IMAGE_HEIGHT;
        if (maxWidth > 0 && size[0] > maxWidth) {
            size[1] = size[1] * maxWidth / size[0];
            size[0] = maxWidth;
        }
        if (maxHeigth > 0 && size[1] > maxHeigth) {
            size[0] = size[0] * maxHeigth / size[1];
            size[1] = maxHeigth;
        }
        return size;
    }

}
