/*
 * Gets an image ready for sharing, then opens the share flow. showPreparing checks the URL and
 * context, starts loadShareImage and shows a cancelable progress dialog. loadShareImage builds the
 * bitmap off the main thread, from inline base64 data or a download, and first writes it to
 * AppPaths.dooImageFile. On the main thread it then shows the share list, either with a sized
 * preview of the image or as a plain list or direct share. release is the common end point for
 * success, error and cancel. It disposes the subscriptions, notifies finishCallback once and
 * clears the context.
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

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.imagelib.ThreadPoolManager;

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
 * 分享图片的准备工作，例如下载、格式转换等
 */
public class ShareImagePreparer {

    /**
     * loadDisposable holds the image-loading subscription. shareDisposable is disposed by release
     * and by the preview dismiss listener.
     */
    protected Disposable loadDisposable, shareDisposable;

    protected ProgressDialog progressDialog;
    protected Context context;
    protected ShareController shareHandler;
    protected boolean directShare;
    protected String shareUrl;
    protected ShareGenerateListener finishCallback;
    protected boolean showImagePreview;

    public ShareImagePreparer(Context context, ShareController controller, boolean directShare, String shareUrl, ShareGenerateListener callback) {
        this.context = context;
        this.shareHandler = controller;
        this.directShare = directShare;
        this.shareUrl = shareUrl;
        this.finishCallback = callback;
    }

    /**
     * Same as the first constructor, which leaves showImagePreview false, but also sets the
     * preview flag.
     */
    public ShareImagePreparer(Context context, ShareController controller, boolean directShare, String shareUrl, boolean showImagePreview, ShareGenerateListener callback) {
        this(context, controller, directShare, shareUrl, callback);
        this.showImagePreview = showImagePreview;
    }

    /**
     * A null context, or an Activity that is finishing, counts as invalid, so no dialog is shown
     * on it.
     */
    private boolean isContextInvalid() {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * 释放资源
     */
    public void release() {
        // Disposing loadDisposable before the load finishes means none of the three subscriber
        // callbacks run.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        // finishCallback is cleared just below, so calling release again does not notify it twice.
        if (finishCallback != null) {
            finishCallback.finishGenerate();
        }
        loadDisposable = null;
        progressDialog = null;
        context = null;
        finishCallback = null;
    }

    /**
     * 显示正在准备的对话框，并且加载图片
     *
     * @param url 需要分享的图片地址
     */
    public void showPreparing(String url) {
        // An empty URL or an invalid context does nothing at all: no load starts and no dialog
        // appears.
        if (!StringUtils2.isEmpty(url) && !isContextInvalid()) {

            // 预处理图片
            loadShareImage(url);

            progressDialog = new ReportProgressDialog(context);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog goes through release, which also stops the pending
                    // load.
                    release();
                }
            });
        }
    }

    /**
     * 加载图片，在加载完成后操作，失败后也正常处理
     *
     * @param url 图片地址
     */
    protected void loadShareImage(String url) {
        final ImageView capturedView;

        if (showImagePreview) {
            capturedView = new ImageView(context);
            capturedView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            capturedView = null;
        }

        // Whatever subscribe throws, for example a data URL with no comma, is routed by
        // Observable.create to the error consumer.
        loadDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // data:image 开头的是base64的数据，需要解析
                Bitmap bitmap;
                // For a data URL, the text after the first comma is taken as the base64 payload.
                // The decoded bitmap replaces the shared file as a JPEG at quality 70.
                if (url.startsWith("data:image")) {
                    String imgBase64;
                    imgBase64 = url.split(",")[1];
                    bitmap = StringUtils2.decodeBase64Bitmap(imgBase64);
                    FileUtil2.deleteFileOrDir(new File(AppPaths.dooImageFile), false);
                    FileUtil2.saveBitmap(AppPaths.dooImageFile, bitmap, Bitmap.CompressFormat.JPEG, 70);
                } else if (url.startsWith("http")) {
                    long loadBitmapTime1 = System.currentTimeMillis();
                    File file = ThreadPoolManager.getInstance().createImageLoader(context)
                            .url(url)
                            .downloadFile();
                    long loadBitmapTime2 = System.currentTimeMillis();
                    // A null download ends the stream through the error path, so the dialog is
                    // dismissed and release runs.
                    if (file == null) {
                        emitter.onError(null);
                        return;
                    }

                    // A failed copy is only printed. The bitmap is still fetched by the second
                    // loader call below, and that result decides success.
                    try {
                        FileUtil2.deleteFileOrDir(new File(AppPaths.dooImageFile), false);
                        FileUtil2.createFile(AppPaths.dooImageFile);
                        FileUtil2.copyFile(file, new File(AppPaths.dooImageFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    long loadBitmapTime3 = System.currentTimeMillis();
                    bitmap = ThreadPoolManager.getInstance().createImageLoader(context)
                            .url(url)
                            .getBitmap();
                    long loadBitmapTime4 = System.currentTimeMillis();
                    if (bitmap == null) {
                        emitter.onError(null);
                        return;
                    }
                } else {
                    // A URL that is neither a data URL nor http emits nothing, so none of the
                    // subscriber callbacks run.
                    return;
                }
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Runs on the main thread because of observeOn, so views and dialogs can
                        // be touched here.
                        progressDialog.dismiss();
                        if (showImagePreview && capturedView != null) {
                            capturedView.setImageBitmap(bitmap);
                            // Preview mode shows the share list, then attaches the image view to
                            // the share dialog. Closing that dialog disposes shareDisposable.
                            shareHandler.showShareList(context, 149);
                            shareHandler.setShareDismissListener(new DialogDismissListener() {
                                @Override
                                public void OnDlgdismiss(DialogInterface dialogInterface) {
                                    if (shareDisposable != null && !shareDisposable.isDisposed()) {
                                        shareDisposable.dispose();
                                    }
                                }
                            });
                            // The preview takes 72% of the short screen side as its width and at
                            // most 72% of the long side minus 80dp as its height. Example: a
                            // 1080x1920 screen where dipToPx(80) is 240 gives 777 and 1209. A
                            // 1000x2000 bitmap gives height 1554, which is over 1209, so the size
                            // becomes 604x1209 and the aspect ratio is kept.
                            int screenShortSize = (int) (DeviceUtils2.getScreenShortSide() * 0.72);
                            int screenLongSize = (int) ((DeviceUtils2.getScreenMaxSide() - DeviceUtils2.dipToPx(80)) * 0.72);
                            int bitmapW = bitmap.getWidth();
                            int bitmapH = bitmap.getHeight();
                            int displayW = screenShortSize;
                            int displayH = screenShortSize * bitmapH / bitmapW;
                            if (displayH > screenLongSize) {
                                displayH = screenLongSize;
                                displayW = displayH * bitmapW / bitmapH;
                            }
                            // FIT_XY fills the computed box exactly, since the box already has the
                            // bitmap's ratio.
                            capturedView.setScaleType(ImageView.ScaleType.FIT_XY);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayW, displayH);
                            params.gravity = Gravity.CENTER;
                            // Centred with an 80dp bottom margin, matching the 80dp taken off the
                            // long side above.
                            params.bottomMargin = DeviceUtils2.dipToPx(80);
                            shareHandler.getDialog().addContentView(capturedView, params);
                        } else {
                            // Without preview, directShare picks between opening the share list
                            // and sharing shareUrl with no dialog.
                            if (!directShare) {
                                shareHandler.showShareList(context, 146);
                            } else {
                                shareHandler.shareDirectWithoutDialog(shareUrl);
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // On failure the dialog is closed and release ends the flow and notifies
                        // finishCallback.
                        progressDialog.dismiss();
                        release();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // onComplete follows onNext right away, so release runs, and
                        // finishGenerate fires, just after the share list has been shown.
                        release();
                    }
                });
    }
}
