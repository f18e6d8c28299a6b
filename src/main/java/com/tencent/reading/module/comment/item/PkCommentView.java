/*
 * Renders one PK comment row: the user name, a red-side or blue-side badge, the body text and the
 * first attached picture, all taken from the wrapper's last1 comment. The picture is sized to fit
 * a box of at most MAX_WIDTH by MAX_HEIGHT pixels. For comment type 5 the picture URL is a local
 * file path, so it is measured and shown at once. Other types show a placeholder, fetch a bitmap,
 * resize the view to that bitmap, and then try the original URL, falling back to the fetched one.
 * The boundPicInfo field is shared by the async callbacks, which drop results once the row is
 * bound to another picture. Clicking the picture opens GalleryDetailActivity with that single
 * image and the picture's on-screen position.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * pk评论view
 */

public class PkCommentView extends BaseCommentItem {

    /**
     * Computed once when the class loads, as pixels; scaleSize caps the width against this first
     * and then the height against MAX_HEIGHT.
     */
    static final int MAX_WIDTH = MobileUtil.dp2px(150);//评论图片列表中传显示的最大宽度
    static final int MAX_HEIGHT = MobileUtil.dp2px(120);//评论图片列表中传显示的最大高度

    private TextLayoutView userName;               //用户名
    private TextView pkFlag;                       //红方蓝方角标
    private TextLayoutView commentText   ;             //评论正文
    private AsyncImageView commentPic;                  //评论配图
    /**
     * Set in loadFirstPic only when a picture is shown; callbacks compare it by identity with the
     * info they started with, so a rebound row ignores late results.
     */
    private RoseDataAttachmentImageInfo boundPicInfo;   //当前绑定的配图

    public PkCommentView(Context context, int listType, int page) {
        super(context, listType,page);
    }

    @Override
    protected void setupViews() {
        userName  = (TextLayoutView)itemView.findViewById(MainBaseResources.Id2.user_name);
        pkFlag = (TextView)itemView.findViewById(MainBaseResources.Id2.pk_flag);
        commentText  = (TextLayoutView) itemView.findViewById(MainBaseResources.Id2.comment_text);
        commentPic = (AsyncImageView)itemView.findViewById(MainBaseResources.Id2.comment_pic);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.pk_comment_layout;
    }

    /**
     * Binds the base item with 0 as the second argument; with no last1 comment, only that base
     * binding runs and the PK views keep their previous state.
     */
    public void bind(CommentWrapperImpl comment, Item item) {
        super.bindData(comment,0);
        Comment last1 = comment.getLast1Comment();
        if(null == last1){
            return;
        }

        //设置pk观点和观点图标
        if (last1.opinion == 2){
            // opinion 2 gives the blue-side badge and 1 the red-side one; any other value hides
            // the badge. Each branch builds its own rounded background drawable.
            pkFlag.setVisibility(View.VISIBLE);
            pkFlag.setText("蓝方");
            GradientDrawable bgGB = new GradientDrawable();
            bgGB.setColor(0xFF133AC6);
            bgGB.setCornerRadius(MobileUtil.dp2px(2));
            bgGB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            pkFlag.setBackgroundDrawable(bgGB);
        }else if(last1.opinion == 1){
            pkFlag.setVisibility(View.VISIBLE);
            pkFlag.setText("红方");
            GradientDrawable bgGB = new GradientDrawable();
            bgGB.setColor(0xFFFF462D);
            bgGB.setCornerRadius(MobileUtil.dp2px(2));
            bgGB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            pkFlag.setBackgroundDrawable(bgGB);
        }else{
            pkFlag.setVisibility(View.GONE);
        }
        //设置pk用户名
        userName.setLayout(last1.getUserNameLayout());
        //设置pk评论正文
        if(last1.getReplyContent().length() < 1){
            // An empty reply hides the text view. getReplyContent is dereferenced here, so it must
            // not return null.
            commentText.setVisibility(View.GONE);
        }else{
            commentText.setVisibility(View.VISIBLE);
            commentText.setLayout(last1.getPkShowLayout());
        }
        //加载配图
        loadFirstPic(last1,commentPic,comment,item);

    }

    //加载配图
    protected void loadFirstPic(final Comment comment, final AsyncImageView view, final CommentWrapperImpl commentWrapper,final Item item){
        // Needs a first picture with a non-empty URL. Otherwise the commentPic field, not the view
        // argument, is hidden and boundPicInfo keeps its previous value.
        if(comment == null || view == null || comment.getFirstPicInfo() == null
                || comment.getFirstPicInfo().getUrl().length() < 1){
            commentPic.setVisibility(View.GONE);
            return;
        }
        final RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
        boundPicInfo = firstPicInfo;
        // Both dimensions stay 0 if the strings fail to parse. If only the height fails, the width
        // is already set and the height stays 0, so setViewSize ignores the pair and the view
        // keeps its old size.
        int pW = 0;
        int pH = 0;
        try {
            // Original dimensions are used only when both are present; otherwise the display width
            // and height are parsed.
            if (firstPicInfo.getOrigWidth().length() > 0 && firstPicInfo.getOrigHeight().length() > 0) {
                pW = Integer.valueOf(firstPicInfo.getOrigWidth());
                pH = Integer.valueOf(firstPicInfo.getOrigHeight());
            } else {
                pW = Integer.valueOf(firstPicInfo.getWidth());
                pH = Integer.valueOf(firstPicInfo.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap bitmap = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.default_small_logo);
        final String picUrl2 = firstPicInfo.getUrl();
        commentPic.setVisibility(View.VISIBLE);
        // Type 5 treats the URL as a local file path: decodeFile reads it directly, and
        // openGallery wraps the same path with the file scheme.
        if (comment.getCommentType() == 5) {
             BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds without allocating pixels. An unreadable file leaves
            // outWidth and outHeight negative, which Math.max below turns into 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picUrl2, options);
            String fileOrigUri = Scheme.FILE.wrap(picUrl2);
            int width = Math.max(options.outWidth, 0);
            int height = Math.max(options.outHeight, 0);
            // Writes the measured size and file URI back into the shared info, so later binds and
            // openGallery's width and height see the real values.
            firstPicInfo.setOrigUrl(fileOrigUri);
            firstPicInfo.setOrigWidth("" + width);
            firstPicInfo.setOrigHeight("" + height);
            firstPicInfo.setWidth("" + width);
            firstPicInfo.setHeight("" + height);

            showImage(width, height, fileOrigUri, bitmap, view);
            view.setTag(MainBaseResources.Id2.comment_position, position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(comment, getPhotoPositions(v), item);
                }
            });
        } else {
            //点击进图集页
            view.setTag(MainBaseResources.Id2.comment_position, position);
            // Without an original URL the click is cleared, so a recycled view does not keep a
            // listener from an earlier comment.
            if (firstPicInfo.getOrigUrl().length() > 0){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery(comment, getPhotoPositions(v), item);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }

            // This provisional size from the metadata is replaced in onImageLoaded by the real
            // bitmap size.
            int[] size = scaleSize(pW,pH);
            setViewSize(size[0], size[1], view);
            view.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
            view.setActualImageScaleType(ScaleType.FIT_XY);
            final Resources resources = AppGlobals.getApplication().getResources();
            view.setBackgroundColor(resources.getColor(MainBaseResources.ColorResources.default_logo_bg_color));
            // The default logo stays visible until the fetch below completes.
            view.setImageBitmap(bitmap);
            final String realPicUrl;
            final String url = firstPicInfo.getUrl();
            //GIF图优先使用静态图地址
            if (firstPicInfo.isGif() && firstPicInfo.getGifStaticUrl().length() > 0)  {
                realPicUrl = firstPicInfo.getGifStaticUrl();
            }else{
                realPicUrl = url;
            }
            ImageManager.getInstance()
                    .with(context)
                    .setUrl(realPicUrl)
                    .asBitmapObservable()
                    .compose(RxLifecycleAndroid.bindView(itemView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap resource) {
                            super.onNext(resource);
                            // The row may have been rebound while loading; a different
                            // boundPicInfo means this bitmap belongs to another comment.
                            if (boundPicInfo != firstPicInfo) {
                                return;
                            }
                            onImageLoaded(resource,view,firstPicInfo.getUrl(),realPicUrl,bitmap,firstPicInfo.isGif());
                        }
                    });
        }
    }

    //图片下载成功
    protected void onImageLoaded(Bitmap resource,AsyncImageView view,String picUrl2,String picUrl,Bitmap bitmap,boolean isGif){
        // picUrl2 is the picture's own URL and picUrl the one just fetched. These are passed on as
        // loadImage's local and remote URLs.
        Bitmap loadBmp = resource;
        if (loadBmp != null) {
            // Resizes from the decoded bitmap, because the metadata may have been missing or wrong
            // and yielded 0.
            int[] size = scaleSize(loadBmp.getWidth(), loadBmp.getHeight());
            setViewSize(size[0], size[1], view);

            //GIF图时复制一份下载的bitmap作为默认图
            if (isGif) {
                // For a GIF, the fetched still frame, passed through Bitmap.createBitmap, becomes
                // the placeholder. The frame then stays on screen while the animated URL loads
                // instead of the logo.
                bitmap = Bitmap.createBitmap(loadBmp);
            }
        }
        loadImage(view,picUrl2,picUrl,bitmap);
    }

    /**
     * 先下载localUrl，成功则显示localUrl，下载失败、离线或localUrl为空时显示remoteUrl
     */
    protected void loadImage(final AsyncImageView view, final String localUrl, final String remoteUrl, final Bitmap defaultBmp){
        // When offline or without a local URL, the remote URL is shown directly with no download
        // attempt.
        if(!NetStatusReceiver.isNetworkConnected() || TextUtils.isEmpty(localUrl)){
            displayUrlImage(view,remoteUrl,defaultBmp);
        }else{
            // Captured before the async call so the callbacks can tell whether the row still shows
            // this picture.
            final RoseDataAttachmentImageInfo picInfo = boundPicInfo;
            ImageManager.getInstance()
                    .with(context)
                    .setUrl(localUrl)
                    .downloadObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<File>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (boundPicInfo != picInfo) {
                                return;
                            }
                            displayUrlImage(view,remoteUrl,defaultBmp);
                        }

                        @Override
                        public void onNext(File file) {
                            super.onNext(file);
                            if (boundPicInfo != picInfo) {
                                return;
                            }
                            // The download only checks availability; display still goes through
                            // the URL, now backed by the downloaded file.
                            displayUrlImage(view,localUrl,defaultBmp);
                        }
                    });
        }
    }

    protected void displayUrlImage(AsyncImageView view, String url, Bitmap defaultBmp) {

        // Unlike showImage, this request asks for caching; the -1 argument is passed through
        // unchanged.
        view.setUrl(ImageRequestBuilder.of(url,
                null, defaultBmp, -1)
                .setNeedCache(true).build());
    }

    /**
     * 设置图片大小
     */
    protected void setViewSize(int w, int h, AsyncImageView view) {
        // A zero dimension from failed parsing or decoding leaves the current layout params
        // untouched. The cast requires the parent to supply ConstraintLayout params.
        if (w != 0 && h != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (view.getLayoutParams());
            if (layoutParams == null) {
                layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
        }
    }

    protected void showImage(int w, int h, String url, Bitmap bitmap, AsyncImageView view) {

        // For example, a local image measured at 0 by 0 keeps its previous view size but still
        // loads.
        int[] size = scaleSize(w, h);
        setViewSize(size[0], size[1], view);

        view.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        view.setActualImageScaleType(ScaleType.FIT_XY);
        final Resources resources = AppGlobals.getApplication().getResources();
        view.setBackgroundColor(resources.getColor(MainBaseResources.ColorResources.default_logo_bg_color));

        view.setUrl(ImageRequestBuilder.of(url,
                null, bitmap, -1).build());
    }

    /**
     * Shrinks while keeping the aspect ratio, never enlarges, and truncates with integer division.
     * At a density where the caps are 300 by 240 px, 600x400 becomes 300x200 after the width step.
     * 300x900 passes the width step, then becomes 80x240, since 300*240/900 = 80.
     */
    protected int[] scaleSize(int w, int h) {
        final int[] curSize = new int[2];
        curSize[1] = h;
        curSize[0] = w;
        int newWidth = MAX_WIDTH;
        if(newWidth > 0 && curSize[0] > newWidth){
            curSize[1] = curSize[1] * newWidth / curSize[0];
            curSize[0] = newWidth;
        }
        int newHeight = MAX_HEIGHT;
        if(newHeight > 0 && curSize[1] > newHeight){
            curSize[0] = curSize[0] * newHeight / curSize[1] ;
            curSize[1] = newHeight;
        }
        return curSize;
    }

    //打开组图页面
    private void openGallery(Comment comment, ArrayList<GalleryPhotoPositon> arrayList, Item item){
        if(comment == null){
            return;
        }
        String comment_id = comment.getReplyId();
        RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
        Intent intent = new Intent();
        // CLEAR_TOP brings an existing gallery instance to the top instead of stacking another
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_list_item", "" + 0);
        bundle.putInt("index", 0);
        String url = firstPicInfo.getUrl();
        if (comment.getCommentType() == 5) {
            // Type 5 URLs are raw file paths, so they are wrapped with the file scheme the same
            // way loadFirstPic does.
            url = Scheme.FILE.wrap(url);
        }
        bundle.putString("start_image_url", url);
        bundle.putBoolean("vertical_gallery_list", true);
        bundle.putSerializable("list_item_photo_position",arrayList);
        bundle.putBoolean("preview_type",true);
        final PhotoGalleryItem galleryItem = new PhotoGalleryItem();
        // parseIntOrZero turns a missing or malformed size into 0 instead of throwing.
        galleryItem.width = StringFormatUtils.parseIntOrZero(firstPicInfo.getWidth());
        galleryItem.height = StringFormatUtils.parseIntOrZero(firstPicInfo.getHeight());
        bundle.putSerializable("clicked_item", galleryItem);
        intent.putExtra("need_update_cache", false);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(url);
        intent.putStringArrayListExtra("com.tencent.reading.view_image", imgUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", imgUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", imgUrls);
        intent.setClass(context, GalleryDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns one entry, matching the single image passed to the gallery; the values are the
     * clicked view's window position and current size.
     */
    private ArrayList<GalleryPhotoPositon> getPhotoPositions(View view ){
        ArrayList<GalleryPhotoPositon> arrayList = new ArrayList<>();
        final GalleryPhotoPositon position = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        position.posX = location[0];

        //这里有状态栏高度的关系，这里需要减去状态栏高度
        position.posY = location[1] - MobileUtil.getStatusBarHeight(context);
        position.width = view.getWidth();
        position.height = view.getHeight();
        arrayList.add(position);
        return arrayList;
    }
}
