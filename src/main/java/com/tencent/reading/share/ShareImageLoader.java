/*
 * Loads a share image, stores a copy at the shared share-image path, and then opens the share
 * panel or shares directly. share() starts the background load and shows a cancelable progress
 * dialog. loadImage() decodes or downloads on a computation thread and hands the bitmap to the
 * main thread, which shows the share list with a sized preview, shows the plain share list, or
 * shares shareContent directly. release() disposes pending work, notifies the generate callback
 * and clears the context, so afterwards isInvalid() is true and share() on the same instance does
 * nothing.
 */
package com.tencent.reading.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.framework.base.share.DialogCancelListener;
import com.tencent.thinker.imagelib.ImageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * 分享图片下载加载的类
 */
public class ShareImageLoader {
    protected Context context;
    protected ShareController shareDialog;
    protected boolean shareDirect = false;
    protected ProgressDialog progressDialog = null;
    protected ShareGenerateListener generateCallback = null;


    protected boolean showPreview;//是否需要展示图片预览

    protected String shareContent;
    /**
     * Kept so release() can dispose the image load, whether the progress dialog is cancelled or
     * the load ends.
     */
    protected Disposable imageDisposable;
    protected Disposable dismissDisposable;

    public ShareImageLoader(Context context, ShareController shareDialog, boolean shareDirect, String shareContent, ShareGenerateListener generateCallback) {
        this.context = context;
        this.shareDialog = shareDialog;
        this.shareDirect = shareDirect;
        this.shareContent = shareContent;
        this.generateCallback = generateCallback;
    }

    public ShareImageLoader(Context context, ShareController shareDialog, boolean shareDirect, String shareContent, boolean showPreview, ShareGenerateListener generateCallback) {
        this(context, shareDialog, shareDirect, shareContent, generateCallback);
        this.showPreview = showPreview;
    }

    /**
     * True when there is no context, including after release() has cleared it, or when the context
     * is an Activity that is already finishing.
     */
    private boolean isInvalid() {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * 分享图文内容
     */
    public void share(String url) {
        // An empty URL or an invalid context is ignored: no dialog, no load, and the generate
        // callback is not called.
        if (!StringFormatUtils.isEmpty(url) && !isInvalid()) {
            // The load is subscribed before the dialog exists; when share() runs on the main
            // thread, observeOn queues the result handlers behind this method, so progressDialog
            // is set before they dismiss it.
            loadImage(url);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Cancelling the dialog disposes the load and ends generation through release().
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    release();
                }
            });
        }
    }

    /**
     * 异步等待图片到来后弹出分享面板
     *
     * @param url 图片地址
     */
    protected void loadImage(String url) {
        // A one-element array lets the anonymous callbacks read a view created here; it stays null
        // when no preview is wanted.
        final ImageView[] imageView = {null};
        if (showPreview) {
            imageView[0] = new ImageView(context);
            imageView[0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        imageDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // A data URI is decoded from the text after the first comma, e.g.
                // "data:image/png;base64,<payload>" decodes <payload>; the old file at
                // SHARE_IMAGE_PATH is removed and the bitmap is saved as JPEG at quality 70. A URI
                // with no comma throws, and Observable.create routes that to the error handler.
                if (url.startsWith("data:image")) {
                    Bitmap bitmap = StringFormatUtils.decodeBase64Bitmap(url.split(",")[1]);
                    FileUtil.deleteRecursively(new File(StoragePaths.SHARE_IMAGE_PATH), false);
                    FileUtil.saveBitmap(StoragePaths.SHARE_IMAGE_PATH, bitmap, Bitmap.CompressFormat.JPEG, 70);
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else if (url.startsWith("http")) {
                    System.currentTimeMillis();
                        File file = ImageManager.getInstance().createRequest(context).url(url).downloadFile();
                        System.currentTimeMillis();
                        if (file == null) {
                            emitter.onError(null);
                            return;
                        }
                        // A failed copy is only logged; the bitmap is still loaded and shared, so
                        // the stored file may be missing or incomplete.
                        try {
                            FileUtil.deleteRecursively(new File(StoragePaths.SHARE_IMAGE_PATH), false);
                            FileUtil.createFileIfAbsent(StoragePaths.SHARE_IMAGE_PATH);
                            FileUtil.copyFile(file, new File(StoragePaths.SHARE_IMAGE_PATH));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.currentTimeMillis();
                        Bitmap bitmap = ImageManager.getInstance().createRequest(context).url(url).loadBitmap();
                        System.currentTimeMillis();
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    } else {
                        emitter.onError(null);
                        return;
                    }
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                progressDialog.dismiss();
                if (showPreview && imageView[0] != null) {
                    imageView[0].setImageBitmap(bitmap);
                    shareDialog.showShareList(context, 149);
                    shareDialog.setShareDismissListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancelled(DialogInterface dialog) {
                            if (dismissDisposable != null && !dismissDisposable.isDisposed()) {
                                dismissDisposable.dispose();
                            }
                        }
                    });
                    // The preview box is 72% of the screen width by 72% of the long side minus
                    // 80dp, then shrunk to the image's aspect ratio. With a 720x1200 box, a
                    // 1000x3000 image gives scaledHeight 2160 > 1200, so the width becomes
                    // 1000*1200/3000 = 400 and the view is 400x1200; a 1000x500 image gives
                    // scaledHeight 360 and the view is 720x360.
                    int realWidth = (int) (MobileUtil.getScreenWidth() * 0.72);
                    int realHeight = (int) ((MobileUtil.getDisplayLongSide() - MobileUtil.dp2px(80)) * 0.72);
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    int scaledHeight = realWidth * imageHeight / imageWidth;
                    if (scaledHeight > realHeight) {
                        realWidth = imageWidth * realHeight / imageHeight;
                    } else {
                        realHeight = scaledHeight;
                    }
                    // FIT_XY fills the box exactly, which does not distort because the box already
                    // matches the image's ratio.
                    imageView[0].setScaleType(ImageView.ScaleType.FIT_XY);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(realWidth, realHeight);
                    params.gravity = Gravity.CENTER;
                    params.bottomMargin = MobileUtil.dp2px(80);
                    // Adds the preview to the share dialog's window after showShareList above.
                    shareDialog.getDialog().addContentView(imageView[0], params);
                } else if (!shareDirect) {
                    shareDialog.showShareList(context, 146);
                } else {
                    shareDialog.shareDirectWithoutDialog(shareContent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the dialog is closed and everything is released; no share panel
                // appears.
                progressDialog.dismiss();
                release();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // onComplete follows each successful onNext, so release() also runs after a
                // success, once the panel or the direct share has started.
                release();
            }
        });

    }

    /**
     * Can run more than once, e.g. on a cancel after completion; finishGenerate fires only the
     * first time because the callback is cleared. shareDialog, showPreview and shareContent are
     * kept.
     */
    private void release() {
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }
        if (dismissDisposable != null && !dismissDisposable.isDisposed()) {
            dismissDisposable.dispose();
        }
        if (generateCallback != null) {
            generateCallback.finishGenerate();
        }
        imageDisposable = null;
        progressDialog = null;
        context = null;
        generateCallback = null;
    }
}
