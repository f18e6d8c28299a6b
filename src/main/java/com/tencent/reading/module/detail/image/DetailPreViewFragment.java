/*
 * Shows a full-screen pager of article images with a per-image description strip, a long-press
 * action panel and sharing. The pages come from URL lists passed in the fragment arguments.
 * initDraggable and readArguments fill those lists and the current index; onCreateView then wires
 * the views and listeners, and addImage turns the lists into one Bundle per page. Long press, the
 * share button and the panel buttons lead to savingAndSharing, downloadImage, shareExprToWX and
 * handleGifAction, which save to disk, build a WeChat message or open a share list. Background
 * work reports back through two Handlers, messageHandler and handler, using fixed message codes,
 * and currentIndex is the shared position all of them read.
 */
package com.tencent.reading.module.detail.image;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.QBTask;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.share.request.WxFileUriHelper;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.adapters.ImageDetailPagerAdapter;
import com.tencent.reading.ui.view.DetailImageShareView;
import com.tencent.reading.ui.view.DismissOnLongClickListener;
import com.tencent.reading.ui.view.Downloadable;
import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.bootloader.init.permission.PermissionTipPopup;
import com.tencent.thinker.bootloader.init.utils.PermissionPrefs;
import com.tencent.thinker.imagelib.DiskCacheStrategy;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.imageformat.ImageFormat;
import com.tencent.thinker.imagelib.imageformat.ImageFormatDetector;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Extends AbsDetailFragment: readArguments, initDraggable, releaseAll, getIndex and performFinish
 * override its hooks, and mItem, mChlid, mSlidingLayout, mIsFinishFromSlide and lifecycleProvider
 * are inherited from it.
 */
public class DetailPreViewFragment extends AbsDetailFragment {
    private View topBackground;
    protected TitleBar titleBar;
    protected View shareView;
    protected DimMaskView dimMaskView;
    /**
     * Position of the page in view. It starts as initialIndex, changes in onPageSelected, and is
     * the index used into every URL list and into imageBundles.
     */
    protected int currentIndex;
    /**
     * Page opened first, taken from the index argument and raised to 0 when negative.
     * performFinish compares it with currentIndex to decide whether to return a result.
     */
    protected int initialIndex;
    protected int lastIndex = -1;
    /**
     * One Bundle per page with the keys image, compressUrl, origUrl and gifUrl, rebuilt by
     * addImage and handed to the adapter.
     */
    protected List<Bundle> imageBundles;
    protected List<String> imageUrls;
    protected List<String> descriptions;
    protected List<String> compressUrls;
    protected List<String> origUrls;
    protected List<String> gifUrls;
    /**
     * Page count as of the last addImage call: the size of imageUrls, or 0 when imageUrls was
     * null.
     */
    private int imageCount;
    private RelativeLayout loadingView;
    private ImageView loadingIcon;
    private TextView loadingText;
    protected AlertDialog downloadGifDialog;
    /**
     * URL and action code (0 shares to WeChat, 1 saves) kept for the mobile-data confirm dialog.
     * The dialog reads them when OK is clicked, so the latest handleGifAction call decides what
     * gets downloaded.
     */
    private String pendingGifUrl;
    private int pendingGifAction;
    private ImageView closeButton;
    protected TextView tipView;
    private TextView saveButton;
    private TextView cancelButton;
    private LinearLayout commentLayout;
    protected LinearLayout shareLayout;
    private TextView wechatShareButton;
    /**
     * Long-press action panel. While it is visible, dispatchTouchEvent skips its own routing and
     * the back key only closes it.
     */
    public RelativeLayout mLinearLayoutForLongClick;
    public LinearLayout image_onlongclick_identify_qrcode_ly;
    public TextView image_onlongclick_identify_qrcode;
    private LinearLayout commentReplyLayout;
    private String reportImgInfo;
    private boolean longClickShowing;
    protected ActivityStack helperInstance;
    protected ImageDetailPagerAdapter imageAdapter;
    /**
     * Copies of the up and down gesture arrows rotated by 180 degrees, built in
     * prepareRotatedBitmaps and recycled in onDestroy.
     */
    private Bitmap rotatedBitmap;
    private Bitmap rotatedBitmap2;
    private Matrix rotateMatrix;
    protected ViewPagerEx2 viewPager;
    private View pictureContainer;
    protected ImageDescriptionView1 descriptionView;
    private boolean landscapeFlag;
    private boolean slideDisabled;
    /**
     * Path of a prepared share image. When it is non-empty, the share button takes the
     * savingAndSharing(2) path and the final share opens list 401 with this path.
     */
    protected String shareImagePath;
    /**
     * Running share-image chain from shareImageAsync; unSubscribe disposes it when the progress
     * dialog is cancelled and in onDestroy.
     */
    protected Disposable disposable;
    private ProgressDialog progressDialog;
    public IWXAPI api;
    public WxFileUriHelper fileProviderHelper;
    public TouchImageView currentShowImageView;
    /**
     * Its pending messages and posted runnables are all removed in onDestroy.
     */
    private Handler messageHandler;
    /**
     * Queue for WeChat results: 7 sends the prepared message, 8 shows the failure toast, 9 hides
     * the gif loading bar and shows the toast, and 10 only hides the loading bar.
     */
    public Handler handler;
    /**
     * Raw X of the last ACTION_DOWN on the final page, used to measure the swipe that shows the
     * over-scroll tip.
     */
    private int downX;
    /**
     * System touch slop and paging touch slop, in device pixels. A drag that starts on the
     * description must pass one of them before it is treated as vertical or horizontal.
     */
    private int touchSlop;
    private int pagingTouchSlop;
    /**
     * Screen coordinates of the DOWN that started the gesture, so each MOVE can measure the total
     * drag from that point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Copy of that DOWN, made with MotionEvent.obtain and recycled before the next copy. It is
     * replayed to the pager or the description once the direction is known.
     */
    private MotionEvent downEvent;
    /**
     * Routing state for a gesture that began on the description: pagingHorizontal sends it to the
     * pager, descriptionDragging sends it to the description, and touchingDescription marks that
     * it started there at all.
     */
    private boolean pagingHorizontal;
    private boolean descriptionDragging;
    private boolean touchingDescription;

    /**
     * Builds both Handlers and reads both slop values from the application's ViewConfiguration, so
     * they are ready before any touch or argument message arrives.
     */
    public DetailPreViewFragment() {
        // 5 shows the long-press panel, 6 fills the pager once the arguments are read
        messageHandler = new Handler() {
            public void handleMessage(Message message) {
                int what = message.what;
                // A what value other than 5 or 6 does nothing.
                if (what != 5) {
                    if (what == 6) {
                        // ready is set before addImage so the adapter builds its pages with the
                        // flag on; linearLayoutForLongClickQuit turns it off again.
                        imageAdapter.ready = true;
                        addImage();
                    }
                } else {
                    // Reads the bundle of the page in view, so imageBundles must already hold an
                    // entry at currentIndex.
                    Bundle bundle = imageBundles.get(currentIndex);
                    String origUrl = bundle.getString("origUrl");
                    String compressUrl = bundle.getString("compressUrl");
                    if (origUrl != null && compressUrl != null && !compressUrl.equals(origUrl)) {
                        // Result is ignored
                        NetStatusChecker.isConnected();
                    }
                    // With no shown image or no bitmap there is nothing to decode, so the QR row
                    // is hidden and the panel shows without it.
                    if (currentShowImageView != null && currentShowImageView.getImageBitmap() != null) {
                        QRCodeHelper.decodeBitmap(currentShowImageView.getImageBitmap(), new QRCodeCallback() {
                            public void onError() {
                                // Both callbacks post their view changes through
                                // QBTask.callInMainThread, so the changes run on the main thread
                                // whichever thread calls back.
                                QBTask.callInMainThread(new Callable<Void>() {
                                    public Void call() throws Exception {
                                        image_onlongclick_identify_qrcode_ly.setVisibility(View.GONE);
                                        return null;
                                    }
                                });
                            }

                            public void onResult(Bitmap bmp, boolean fromCache, final String qrText) {
                                QBTask.callInMainThread(new Callable<Void>() {
                                    public Void call() throws Exception {
                                        if (!StringUtils2.isEmpty(qrText)
                                                && (qrText.startsWith("http://") || qrText.startsWith("https://"))) {
                                            image_onlongclick_identify_qrcode_ly.setVisibility(View.VISIBLE);
                                            image_onlongclick_identify_qrcode.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    identifyQrCode(qrText);
                                                    EventCollector.getInstance().onViewClicked(view);
                                                }
                                            });
                                        } else {
                                            image_onlongclick_identify_qrcode_ly.setVisibility(View.GONE);
                                        }
                                        return null;
                                    }
                                });
                            }
                        });
                    } else {
                        image_onlongclick_identify_qrcode_ly.setVisibility(View.GONE);
                    }
                    // The panel is made visible here without waiting for the QR result; the
                    // callbacks only toggle the identify row.
                    mLinearLayoutForLongClick.setVisibility(View.VISIBLE);
                }
            }
        };
        handler = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 7:
                        // api is created in onCreateView and set to null in onDestroy, so a
                        // message that arrives after teardown is dropped.
                        if (api == null) {
                            return;
                        }

                        // shared stays false when any step throws or when sendReq returns false,
                        // and both cases end in the failure toast.
                        boolean shared = false;
                        try {
                            boolean isGif = message.getData().getBoolean("isGif");
                            String filePath = message.getData().getString("path");
                            // WeChat is given the path as returned by
                            // fileProviderHelper.resolvePath, not the raw cache path.
                            filePath = fileProviderHelper.resolvePath(filePath);

                            WXMediaMessage msg;
                            // A gif is wrapped as a WXEmojiObject with emojiPath; anything else
                            // becomes a WXImageObject with imagePath.
                            if (isGif) {
                                final WXEmojiObject gifObject = new WXEmojiObject();
                                gifObject.emojiPath = filePath;
                                msg = new WXMediaMessage(gifObject);
                            } else {
                                final WXImageObject imageObject = new WXImageObject();
                                imageObject.imagePath = filePath;
                                msg = new WXMediaMessage(imageObject);
                            }

                            // obj carries the JPEG thumbnail bytes from showShareToWechat, already
                            // shrunk to at most 65536 bytes.
                            msg.thumbData = (byte[]) message.obj;
                            final SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            // Appending the current time makes each request's transaction string
                            // different.
                            req.transaction = "share wecaht emotion" + System.currentTimeMillis();
                            // WXSceneSession sends the message to a chat session.
                            req.scene = SendMessageToWX.Req.WXSceneSession;

                            if (api == null) {
                                return;
                            }

                            shared = api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!shared) {
                            showToast("表情生成失败，请稍后再试");
                        }
                        break;
                    case 8:
                        showToast("表情生成失败，请稍后再试");
                        break;
                    case 9:
                        hideDownloadGifLoadingView();
                        showToast("表情生成失败，请稍后再试");
                        break;
                    case 10:
                        hideDownloadGifLoadingView();
                        break;
                }
                super.handleMessage(message);
            }
        };
        downX = 0;
        // Both slop values are read from the application context rather than the activity.
        touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        pagingTouchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledPagingTouchSlop();
        downEvent = null;
        pagingHorizontal = false;
        descriptionDragging = false;
        touchingDescription = false;
    }

    /**
     * Returns the view's bounds in screen pixels, the same space as the MotionEvent.getRawX and
     * getRawY values that dispatchTouchEvent tests against it.
     */
    private RectF getViewRectOnScreen(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        return new RectF(location[0], location[1],
                location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
    }

    /**
     * Turns an image URL into a local file path. A file: URL just loses its scheme prefix, and any
     * other URL is looked up in the image loader's cache with a wait of at most 100 ms. Empty
     * input gives an empty string, and isCachedImage then checks that the returned path really
     * exists.
     */
    private String resolveImagePath(String rawPath) {
        if (!StringUtils2.isEmpty(rawPath)) {
            if (rawPath.startsWith(Scheme.FILE.uriPrefix)) {
                return Scheme.FILE.crop(rawPath);
            }

            return ThreadPoolManager.getInstance().createImageLoader(getActivity()).load(rawPath)
                    .getStringWithTimeout(100L, TimeUnit.MILLISECONDS);
        }
        return "";
    }

    /**
     * Index-checked read: a null or empty list, or an index out of range, gives an empty string
     * instead of throwing.
     */
    private String getListItem(List<String> list, int index) {
        if (list != null && list.size() > 0 && index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return "";
    }

    /**
     * Refreshes the description strip with a one-based position, the page count and that page's
     * text; for example, index 2 of 5 images is passed as 3 and 5. A missing description leaves
     * the text empty, and an index at or past the URL list's size leaves the strip unchanged.
     */
    private void updateDescription(int index) {
        if (imageUrls == null || index >= imageUrls.size()) {
            return;
        }

        String descText = "";
        if (descriptions != null && index >= 0 && index < descriptions.size()) {
            descText = descriptions.get(index);
        }

        descriptionView.setText(index + 1, imageCount, descText);
    }

    /**
     * Shares (action 0) or saves (action 1) a gif. The cached copy is used only when the loader
     * finds it within 100 ms and ImageFormatDetector confirms GIF data, so a cached file in
     * another format counts as not cached.
     */
    private void handleGifAction(final String gifUrl, final int action) {
        String cachedGifPath = ThreadPoolManager.getInstance().createImageLoader(getContext())
                .load(gifUrl).getStringWithTimeout(100L, TimeUnit.MILLISECONDS);

        if (TextUtils.isEmpty(cachedGifPath)
                || ImageFormatDetector.detect(cachedGifPath) != ImageFormat.GIF) {
            // Not cached locally: download it or warn the user

            if (NetStatusChecker.isConnected() && !NetStatusReceiver.isMobileNetwork()) {
                downloadOriginalGif(gifUrl, action);
                return;
            }

            if (NetStatusReceiver.isMobileNetwork()) {
                pendingGifUrl = gifUrl;
                pendingGifAction = action;
                // The dialog is built once and reused. Its OK button reads pendingGifUrl and
                // pendingGifAction at click time, so it acts on the most recent request; Cancel
                // just closes it.
                if (downloadGifDialog == null) {
                    downloadGifDialog = new AlertDialog.Builder(getActivity(), R.style.NoBorderDialog)
                            .setTitle(R.string.dialog_title_tips)
                            .setMessage(R.string.not_wifi_tips_for_emotion_dialog_content)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadOriginalGif(pendingGifUrl, pendingGifAction);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).create();
                }
                downloadGifDialog.show();
                return;
            }

            MainThreadHandler.getInstance().post(new Runnable() {
                public void run() {
                    ToastHelper.getInstance()
                            .showSuccess(AppGlobals.getApplication().getResources().getString(R.string.net_tips_download_fail));
                }
            });
            return;
        }

        // Gif file already cached locally
        switch (action) {
            case 0:
                showShareToWechat(cachedGifPath, true);
                break;

            case 1:
                // The save target is derived from the remote gif URL by ImageCachePaths, while the
                // data is copied from the cached file.
                String savePath = ImageCachePaths.getGifPath(gifUrl);
                saveGifImage(cachedGifPath, savePath);
                break;

            default:
                break;
        }
    }

    /**
     * True only for a non-empty path that names an existing file; null or empty input gives false
     * without touching the file system.
     */
    private boolean fileExists(String path) {
        if (!StringUtils2.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Shows the report-comment row only when reportImgInfo holds JSON for someone else's comment;
     * empty info or isMine set to true hides it. getBoolean and getString throw when a key is
     * missing or has the wrong type, and then the catch leaves the row's visibility unchanged with
     * no click handler set.
     */
    private void bindCommentReply() {
        if (commentReplyLayout == null) {
            return;
        }

        if (StringUtils2.isEmpty(reportImgInfo)) {
            commentReplyLayout.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject json = new JSONObject(reportImgInfo);
            boolean isMine = json.getBoolean("isMine");
            final String commentId = json.getString("commentId");
            final String replyId = json.getString("replyId");
            if (isMine) {
                commentReplyLayout.setVisibility(View.GONE);
                return;
            }
            commentReplyLayout.setVisibility(View.VISIBLE);

            ((TextView) commentReplyLayout.findViewById(R.id.long_click_item_report_comment))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            linearLayoutForLongClickQuit();
                            BossReporter.trackEvent(getActivity(), "boss_comment_list_click_report_btn");
                            ReportNavigator.openCommentWebAfterLogin(getActivity(),
                                    commentId, replyId);
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Rebuilds the two image lists the share manager offers. The WeChat/QQ list comes from
     * ShareImageCollector for mItem. The Weibo/QZone list has six slots filled from the first
     * image's URLs and mItem's first thumbnails, with empty strings where mItem is null or a
     * thumbnail array is empty.
     */
    private void updateShareUrls(int index) {
        final String[] pyqUrls = new String[6];

        String[] weChatUrls = ShareImageCollector.collectShareImages(mItem, null);
        String firstImage = getListItem(imageUrls, 0);
        String firstCompressImage = getListItem(compressUrls, 0);
        String firstOrigImage = getListItem(origUrls, 0);
        String firstGifImage = getListItem(gifUrls, 0);

        // The expression equals "0" exactly when the first gif URL is non-empty. In that case
        // slots 0 to 2 hold the original, compressed and plain first-image URLs. Otherwise slot 0
        // is the compressed URL, slot 1 the plain URL and slot 3 is null, so the original URL is
        // not offered.
        if ("0".equals(TextUtils.isEmpty(firstGifImage) ? "" : "0")) {
            pyqUrls[0] = firstOrigImage;
            pyqUrls[1] = firstCompressImage;
            pyqUrls[2] = firstImage;
            pyqUrls[3] = mItem != null && mItem.getThumbnails_qqnews().length > 0
                    ? mItem.getThumbnails_qqnews()[0] : "";
            pyqUrls[4] = mItem != null && mItem.getThumbnails().length > 0
                    ? mItem.getThumbnails()[0] : "";
            pyqUrls[5] = mItem != null && mItem.getThumbnails_qqnews_photo().length > 0
                    ? mItem.getThumbnails_qqnews_photo()[0] : "";
        } else {
            pyqUrls[0] = firstCompressImage;
            pyqUrls[1] = firstImage;
            pyqUrls[2] = mItem != null && mItem.getThumbnails_qqnews().length > 0
                    ? mItem.getThumbnails_qqnews()[0] : "";
            pyqUrls[3] = null;
            pyqUrls[4] = mItem != null && mItem.getThumbnails().length > 0
                    ? mItem.getThumbnails()[0] : "";
            pyqUrls[5] = mItem != null && mItem.getThumbnails_qqnews_photo().length > 0
                    ? mItem.getThumbnails_qqnews_photo()[0] : "";
        }

        getShareManager().setImageWeiXinQQUrls(weChatUrls);
        getShareManager().setImageWeiBoQZoneUrls(pyqUrls);
    }

    /**
     * A URL counts as cached when resolveImagePath gives a path to an existing file. shareExprToWX
     * uses this to choose between the original and the compressed copy.
     */
    private boolean isCachedImage(String url) {
        if (!StringUtils2.isEmpty(url)) {
            String path = resolveImagePath(url);
            return fileExists(path);
        }
        return false;
    }

    /**
     * Points the share manager's sticker and download entries at shareExprToWX and downloadImage,
     * then refreshes its QR-code entry for the shown image.
     */
    private void setupShareCallbacks() {
        getShareManager().setParams("", null, mItem, mChlid);

        getShareManager().setShareExprClick(new ShareExpressionListener() {
            public void onShareExpression() {
                shareExprToWX();
            }
        });

        getShareManager().setOnDownloadClick(new Downloadable() {
            public void download() {
                downloadImage();
            }
        });

        setQrCodeShare();
    }

    /**
     * Hides the icon, sets the generating text and slides the loading bar in;
     * hideDownloadGifLoadingView undoes this when handler receives 9 or 10.
     */
    private void showGifLoading() {
        loadingIcon.setVisibility(View.GONE);
        loadingText.setText("表情生成中……");
        Animation slideDown = AnimationUtils.loadAnimation(AppGlobals.getApplication(), R.anim.gesture_global_down_anim);
        loadingView.startAnimation(slideDown);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so the strip receives true in
     * landscape.
     */
    private void updateDescriptionOrientation() {
        Configuration config = getResources().getConfiguration();
        descriptionView.setOrientation(config.orientation == 2);
    }

    /**
     * Makes 180-degree rotated copies of the two gesture arrows. Each source bitmap is recycled
     * right after its copy is made, and a resource that fails to decode is skipped, which leaves
     * its field null.
     */
    private void prepareRotatedBitmaps() {
        rotateMatrix = new Matrix();
        rotateMatrix.setRotate(-180);

        Bitmap bmpUp = BitmapFactory.decodeResource(getResources(), R.drawable.gesture_global_up);
        Bitmap bmpDown = BitmapFactory.decodeResource(getResources(), R.drawable.gesture_global_down);

        if (bmpUp != null) {
            rotatedBitmap = Bitmap.createBitmap(bmpUp, 0, 0, bmpUp.getWidth(), bmpUp.getHeight(), rotateMatrix, true);
            bmpUp.recycle();
        }
        if (bmpDown != null) {
            rotatedBitmap2 = Bitmap.createBitmap(bmpDown, 0, 0, bmpDown.getWidth(), bmpDown.getHeight(), rotateMatrix, true);
            bmpDown.recycle();
        }
    }

    /**
     * The dialog is created once and reused. Cancelling it disposes the share chain, so no share
     * list opens afterwards.
     */
    private void showShareProgress() {
        if (progressDialog == null) {
            FragmentActivity activity = getActivity();
            progressDialog = new ReportProgressDialog(activity);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    unSubscribe();
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Prepares a share image off the main thread and then opens a share list. prepareShare runs on
     * a computation thread and must return ok or orig; any other code ends in the error consumer.
     * For ok, the view is measured and captured on the main thread and saveBitmapToFile writes it
     * on an io thread. For orig, saveImageToFile writes the image instead.
     */
    private void shareImageAsync() {
        showShareProgress();

        final DetailImageShareView imageShareView = new DetailImageShareView(getActivity());
        disposable = Single.create(new SingleOnSubscribe<String>() {
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        String resultCode = StringUtils2.nullToEmpty(
                                imageShareView.prepareShare(mItem, currentShowImageView));

                        if ("ok".equals(resultCode) || "orig".equals(resultCode)) {
                            emitter.onSuccess(resultCode);
                        } else {
                            emitter.onError(new Throwable("currentImageView is null"));
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    public void accept(String status) throws Exception {
                        if ("ok".equals(status)) {
                            imageShareView.measureAndCapture();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    public String apply(String code) throws Exception {
                        return StringUtils2.nullToEmpty(
                                "ok".equals(code)
                                        ? imageShareView.saveBitmapToFile()
                                        : ("orig".equals(code) ? imageShareView.saveImageToFile() : ""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    public void accept(String mShareImgPath) throws Exception {
                        dismissDialog();
                        // This branch tests the shareImagePath field, not the path from the chain.
                        // When the field is set, share list 401 opens with that path as image,
                        // file and URL. Otherwise the chain's path opens list 144 with share
                        // tracking parameters.
                        if (!StringUtils2.isEmpty(shareImagePath)) {
                            getShareManager().getShareData().mShareImgPath = shareImagePath;
                            getShareManager().getShareData().mShareFilePath = shareImagePath;
                            getShareManager().getShareData().imageUrl = shareImagePath;
                            getShareManager().getShareData().newsItem = mItem;
                            getShareManager().showShareList(getActivity(), 401);
                        } else {
                            getShareManager().setBossParams("article",
                                    ElementInfoFactory.buttonElement(
                                            "share",
                                            mItem != null ? mItem.getId() : ""));
                            getShareManager().getShareData().mShareImgPath = mShareImgPath;
                            getShareManager().showShareList(getActivity(), 144);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any failure closes the dialog and is logged through LogUploader; the user
                    // sees neither a share list nor a toast.
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        LogUploader.logError("DetailImageShare", "", throwable);
                    }
                });
    }

    /**
     * Rebuilds one Bundle per URL and hands them to the adapter; the description strip is reset to
     * the current page first. An optional list is copied only when it has at least imageCount
     * entries, so with 3 images and 2 compressed URLs no page gets a compressUrl key.
     */
    public void addImage() {
        imageCount = imageUrls == null ? 0 : imageUrls.size();
        int i = 0;
        imageBundles = new ArrayList<>(imageCount);

        String initialDesc = "";
        if (descriptions != null && currentIndex >= 0 && currentIndex < descriptions.size()) {
            initialDesc = descriptions.get(currentIndex);
        }
        descriptionView.setText(currentIndex + 1, imageCount, initialDesc);

        while (i < imageCount) {
            Bundle bundle = new Bundle();
            bundle.putString("image", imageUrls.get(i));

            if (compressUrls != null && imageCount <= compressUrls.size()) {
                bundle.putString("compressUrl", compressUrls.get(i));
            }
            if (origUrls != null && imageCount <= origUrls.size()) {
                bundle.putString("origUrl", origUrls.get(i));
            }
            if (gifUrls != null && imageCount <= gifUrls.size()) {
                bundle.putString("gifUrl", gifUrls.get(i));
            }

            imageBundles.add(bundle);
            i++;
        }

        imageAdapter.imageTitle = "tag_img_preview";
        imageAdapter.setImageBundles(imageBundles);

        if (viewPager != null) {
            // setpagerCount receives the last valid index: 5 pages pass 4, and an empty list
            // passes -1.
            viewPager.setpagerCount(imageBundles.size() - 1);
            viewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Sends a tracking event whose only property is the article id.
     */
    public void bossReportAndClickExposure(String eventName, String articleId) {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("article_id", articleId);
        BossReporter.trackEventWithProperties(getContext(), eventName, prop);
    }

    /**
     * Reports a paging or exit gesture under a fixed event name; this class sends right, left and
     * left_quit.
     */
    public void bossReportGesture(String gesture) {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("gesture", gesture);
        BossReporter.trackEventWithProperties(getContext(), "boss_detail_pic_gesture_event", prop);
    }

    /**
     * Tags the event as coming from the long-press panel.
     */
    public void bossReportSavingViewClick(String eventName) {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("from", "longPress");
        BossReporter.trackEventWithProperties(getContext(), eventName, prop);
    }

    /**
     * Share-tap event carrying the tap's origin (detail or channel in this class), the channel id,
     * and the article id, which is empty when mItem is null.
     */
    public void bossReportShareClick(String from) {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("from", from);
        prop.put("channel", mChlid);
        prop.put("article_id", mItem != null ? mItem.getId() : "");
        BossReporter.trackEventWithProperties(getContext(), "boss_detail_share_click_event", prop);
    }

    /**
     * Slide-to-close is disabled whenever the screen is in landscape (orientation 2), whatever the
     * argument, and follows the argument in portrait. Nothing happens once the host is gone.
     */
    public void disableSlide(boolean disable) {
        if (!isHostAlive()) {
            return;
        }

        Resources resources = getResources();
        boolean needDisable = (resources != null && resources.getConfiguration().orientation == 2) || disable;
        super.disableSlide(needDisable);
    }

    /**
     * Dismisses only the share progress dialog; onDestroy dismisses the gif confirm dialog
     * separately.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes touches before the normal dispatch. On the last page it shows or hides the
     * over-scroll tip. For gestures that begin on the description strip, it uses the first large
     * enough move to decide whether the pager or the description receives them.
     */
    public boolean dispatchTouchEvent(MotionEvent touchEvent) {
        // On the last page, a left swipe of more than 50 raw pixels shows the tip. A down at x=400
        // and an up at x=320 gives 80, so the tip shows; a shorter swipe or a right swipe hides
        // it.
        if (currentIndex == imageCount - 1) {
            if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) touchEvent.getRawX();
            }
            if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
                int upX = (int) touchEvent.getRawX();
                if (downX - upX > 50) {
                    if (tipView == null) {
                        tipView = (TextView) findViewById(R.id.viewpager_over_scroll_tip);
                    }
                    if (tipView != null && tipView.getVisibility() != View.VISIBLE) {
                        tipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideTipView();
                }
            }
        }

        // While the long-press panel is up, every touch takes the normal path.
        if (mLinearLayoutForLongClick != null && mLinearLayoutForLongClick.getVisibility() == View.VISIBLE) {
            return super.dispatchTouchEvent(touchEvent);
        }

        if (viewPager == null || descriptionView == null) {
            return super.dispatchTouchEvent(touchEvent);
        }

        float rawX = touchEvent.getRawX();
        float rawY = touchEvent.getRawY();

        RectF descRect = getViewRectOnScreen(descriptionView);
        boolean insideDesc = descRect.contains(rawX, rawY);

        // A gesture starting on the description goes either to the pager (horizontal) or the description (vertical)
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = rawX;
            touchDownY = rawY;
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = MotionEvent.obtain(touchEvent);
            // Consuming the DOWN keeps it from both the pager and the description; they only see
            // it later as the replayed downEvent.
            if (insideDesc) {
                touchingDescription = true;
                pagingHorizontal = false;
                descriptionDragging = false;
                return true;
            }
            touchingDescription = false;
            pagingHorizontal = false;
            descriptionDragging = false;
        }

        // A gesture that began outside the description needs no routing.
        if (!touchingDescription) {
            return super.dispatchTouchEvent(touchEvent);
        }

        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL go to whichever target owns the gesture, and the description's
                // manual-dispatch flag is cleared at that point. When neither target was chosen,
                // as in a tap, they fall through to the normal dispatch.
                if (pagingHorizontal) {
                    viewPager.dispatchTouchEvent(touchEvent);
                    return true;
                }
                if (descriptionDragging) {
                    descriptionView.dispatchTouchEvent(touchEvent);
                    descriptionView.setNeedDispatchManual(false);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pagingHorizontal) {
                    viewPager.dispatchTouchEvent(touchEvent);
                    return true;
                }
                if (descriptionDragging) {
                    descriptionView.dispatchTouchEvent(touchEvent);
                    return true;
                }

                // The vertical test runs first. With touchSlop 8 and pagingTouchSlop 16, a move of
                // dy 10 and dx 40 goes to the description, while dy 5 and dx 40 goes to the pager.
                float deltaY = Math.abs(rawY - touchDownY);
                float deltaX = Math.abs(rawX - touchDownX);

                if (deltaY > (float) touchSlop) {
                    descriptionDragging = true;
                    pagingHorizontal = false;
                    descriptionView.setNeedDispatchManual(true);

                    // The saved DOWN must reach the description before the current MOVE. Otherwise
                    // it would get a MOVE with no gesture started. setNeedDispatchManual(true)
                    // stays on until the matching UP or CANCEL turns it off.
                    boolean handled = descriptionView.dispatchTouchEvent(downEvent);
                    if (handled) {
                        handled = descriptionView.dispatchTouchEvent(touchEvent);
                        if (handled) {
                            return true;
                        }
                    }
                } else if (deltaX > (float) pagingTouchSlop) {
                    pagingHorizontal = true;
                    descriptionDragging = false;

                    // Like the description, the pager receives the saved DOWN before the MOVE, so
                    // its drag starts from the original touch point.
                    boolean handled = viewPager.dispatchTouchEvent(downEvent);
                    if (handled) {
                        handled = viewPager.dispatchTouchEvent(touchEvent);
                        if (handled) {
                            return true;
                        }
                    }
                } else {
                    // Small moves inside both slops are swallowed until the direction is clear.
                    return true;
                }
                // If the target refuses the replayed DOWN or the MOVE, this event falls back to
                // the normal dispatch, but the routing flag stays set for the following moves.
                break;
        }

        return super.dispatchTouchEvent(touchEvent);
    }

    /**
     * Saves the image in view to a gallery path. Without storage permission it only asks for
     * permission and returns. When PermissionPrefs.isDenyExpired is true, it shows an explanation
     * and passes a callback that runs downloadImage again once permission is granted; otherwise it
     * requests without a callback, so the user must tap save again.
     */
    public void downloadImage() {
        PermissionEntry.PermissionCallback callback = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                downloadImage();
            }
        };

        if (!ExceptionLogger.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (PermissionPrefs.isDenyExpired()) {
                PermissionTipPopup.showTipPopup(
                        getActivity(),
                        "存储权限使用说明",
                        "为了能够正常的下载和存储图片，请允许快报使用你的存储权限");
                ExceptionLogger.requestPermission(
                        getActivity(),
                        PermissionConstants.DOWNLOAD_PIC,
                        callback,
                        true);
            } else {
                ExceptionLogger.requestPermission(getActivity(), PermissionConstants.DOWNLOAD_PIC, null);
            }
            return;
        }

        if (DeviceUtils2.isRapidClick()) {
            return;
        }

        String imagePath;
        boolean isGif = false;

        // A non-empty gif URL for this page makes this a gif save. Otherwise the JPEG path is
        // keyed by the compressed URL when any exist, and by the plain URL when none do.
        if (gifUrls != null && gifUrls.size() > currentIndex && !StringUtils2.isEmpty(gifUrls.get(currentIndex))) {
            imagePath = ImageCachePaths.getGifPath(gifUrls.get(currentIndex));
            isGif = true;
        } else {
            List<String> targetList;
            if (compressUrls != null && compressUrls.size() > 0) {
                targetList = compressUrls;
            } else {
                targetList = imageUrls;
            }
            imagePath = ImageCachePaths.getJpgPath(targetList.get(currentIndex));
        }

        // A gif goes through handleGifAction with action 1, which may download it first. A still
        // image is written from the pager's current bitmap as JPEG at quality 85 on a pool thread;
        // nothing is written when that bitmap is null or is the fallback placeholder.
        if (isGif) {
            handleGifAction(gifUrls.get(currentIndex), 1);
        } else {
            final Bitmap currentBitmap = viewPager.getCurrentBitmap();
            if (currentBitmap != null && !currentBitmap.equals(BitmapUtils2.getFallbackBitmap())) {
                final String savePath = imagePath;
                ThreadPoolHelper.execute(new NamedTask("image_onlongclick_save_image") {
                    @Override
                    public void run() {
                        boolean saved = ImageUtil.saveJpeg(currentBitmap, savePath, 85);
                        if (saved) {
                            refreshMediaStore(savePath);
                        } else {
                            showSaveFailedToast();
                        }
                    }
                }, 1);
            }
        }

        // The save event and the panel close happen even when no file was written, for example
        // when the bitmap was the placeholder.
        Properties props = new PropertiesSafeWrapper();
        props.put("item_id", mItem != null ? mItem.getId() : "");
        props.put("child", StringUtils2.nullToEmpty(mChlid));
        props.put("save_path", imagePath);
        BossReporter.trackEventWithProperties(getActivity(), "boss_actionbar_save_image", props);
        linearLayoutForLongClickQuit();
    }

    /**
     * Fetches the gif file itself and then shares or saves it, just as handleGifAction does with a
     * cached file. The request skips the memory cache, does not retry and keeps the source data on
     * disk. The subscription ends at fragment DESTROY, so no callbacks arrive after that.
     */
    public void downloadOriginalGif(final String gifUrl, final int action) {
        // An empty URL reports failure through message 9 without showing the loading bar.
        if (TextUtils.isEmpty(gifUrl)) {
            handler.sendEmptyMessage(9);
            return;
        }

        showGifLoading();
        ImageRequest request = (ImageRequest) ThreadPoolManager.getInstance().createImageLoader(getContext())
                .load(gifUrl).skipMemoryCache(true).setPreload(false)
                .setRetryOnError(false)
                .setDiskCacheStrategy(DiskCacheStrategy.DATA_SOURCE);

        request.asFileObservable()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver() {
                    public void onNext(Object result) {
                        File file = (File) result;
                        super.onNext(file);
                        // Message 10 hides the loading bar through handler before the share or
                        // save starts.
                        Message msg = handler.obtainMessage();
                        msg.what = 10;
                        handler.sendMessage(msg);

                        if (file.exists()) {
                            switch (action) {
                                case 0:
                                    showShareToWechat(file.getPath(), true);
                                    break;
                                case 1:
                                    String savePath = ImageCachePaths.getGifPath(gifUrl);
                                    saveGifImage(file.getPath(), savePath);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A result file that does not exist counts as a failure: message 9
                            // hides the bar and shows the toast.
                            handler.sendEmptyMessage(9);
                        }
                    }

                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        handler.sendEmptyMessage(9);
                    }
                });
    }

    /**
     * Black navigation bar; the two light-mode flags below are false for the navigation bar and
     * the status bar.
     */
    public int getNavBarColor() {
        return Color.BLACK;
    }

    /**
     * Slides the loading bar out; the animation and the GONE state are applied together.
     */
    public void hideDownloadGifLoadingView() {
        Animation slideUp = AnimationUtils.loadAnimation(AppGlobals.getApplication(), R.anim.gesture_global_up_anim);
        loadingView.startAnimation(slideUp);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Opens the decoded QR text on the /detail/web/browse route and then closes the panel.
     */
    public void identifyQrCode(String qrUrl) {
        Bundle args = new Bundle();
        args.putString("com.tencent.reading.url", qrUrl);
        Router.route(getContext(), "/detail/web/browse").withExtras(args).start();
        linearLayoutForLongClickQuit();
    }

    public boolean isNavBarLightMode() {
        return false;
    }

    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Hides the panel as INVISIBLE, not GONE, turns the adapter's ready flag off and clears
     * longClickShowing. A panel that is not visible is left alone, so repeated calls change
     * nothing.
     */
    public void linearLayoutForLongClickQuit() {
        if (mLinearLayoutForLongClick != null && mLinearLayoutForLongClick.getVisibility() == View.VISIBLE) {
            mLinearLayoutForLongClick.setVisibility(View.INVISIBLE);
            if (imageAdapter != null) {
                imageAdapter.ready = false;
            }
            longClickShowing = false;
        }
    }

    /**
     * Landscape (orientation 2) disables slide-to-close and closes the long-press panel. Portrait
     * passes false, which disableSlide keeps as long as the screen is not in landscape. The
     * description strip follows the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == 2) {
            disableSlide(true);
            slideDisabled = false;
            landscapeFlag = true;
            linearLayoutForLongClickQuit();
        } else {
            disableSlide(false);
        }

        if (slideDisabled) {
            slideDisabled = false;
        }

        descriptionView.setOrientation(newConfig.orientation == 2);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitNavBarColor();
    }

    /**
     * The setup order matters. initViews finds the views and creates the adapter that
     * bindListeners, addImage and the later steps use. The WeChat API object must exist before any
     * message 7 is handled, and onDestroy releases it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();
        prepareRotatedBitmaps();
        addImage();
        updateDescriptionOrientation();
        setupShareCallbacks();
        setCurrentImage(initialIndex);

        // WeChat API initialization
        api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        fileProviderHelper = new WxFileUriHelper(api);

        loadLocalSlidingConfig();

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, contentView);
        return contentView;
    }

    /**
     * Tears down in a fixed order. Dialogs and the share chain go first. Then the URL lists are
     * cleared and nulled, the rotated arrows recycled, and messageHandler's queue emptied so a
     * pending 5 or 6 never runs on the cleared data. The WeChat API is unregistered last. A
     * saveGifImage task still running then sees gifUrls as null and reports failure.
     */
    public void onDestroy() {
        dismissDialog();
        unSubscribe();

        if (downloadGifDialog != null) {
            downloadGifDialog.dismiss();
        }

        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (descriptions != null) {
            descriptions.clear();
            descriptions = null;
        }
        if (compressUrls != null) {
            compressUrls.clear();
            compressUrls = null;
        }
        if (origUrls != null) {
            origUrls.clear();
            origUrls = null;
        }
        if (gifUrls != null) {
            gifUrls.clear();
            gifUrls = null;
        }

        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }
        if (rotatedBitmap2 != null) {
            rotatedBitmap2.recycle();
            rotatedBitmap2 = null;
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        // The try keeps any exception here from skipping super.onDestroy.
        try {
            api.unregisterApp();
            api.detach();
            api = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Back closes the long-press panel if it is showing and otherwise finishes; both paths return
     * true, so the key goes no further. The menu key is consumed with no action.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLinearLayoutForLongClick.getVisibility() == View.VISIBLE) {
                linearLayoutForLongClickQuit();
                return true;
            }
            performFinish();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * When the user moved to another page, the host activity gets result -1 (Activity.RESULT_OK)
     * with the new index under watich_image_index_back. A finish started by sliding is also
     * reported as left_quit.
     */
    public boolean performFinish(boolean finish, boolean finishTask, int enterAnim) {
        if (initialIndex != currentIndex && getActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("watich_image_index_back", currentIndex);
            getActivity().setResult(-1, resultIntent);
        }
        if (mIsFinishFromSlide) {
            bossReportGesture("left_quit");
        }
        return super.performFinish(finish, finishTask, enterAnim);
    }

    /**
     * Asks the media scanner to index the saved file, and posts the success toast to the main
     * thread when the scan completes. If the host is gone it returns without scanning or toasting,
     * although the file is already written.
     */
    public void refreshMediaStore(String savedPath) {
        if (!isHostAlive()) {
            return;
        }

        MediaScannerConnection.scanFile(AppGlobals.getApplication(),
                new String[]{savedPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            public void run() {
                                ToastHelper.getInstance().showShort("保存成功");
                            }
                        });
                    }
                });
    }

    protected void reportShareBtnExpose() {
    }

    /**
     * Copies a downloaded or cached gif to savePath on a pool thread, creating the target file
     * first when it is missing. A null gifUrls (as left by onDestroy), a missing source or any
     * copy exception ends in the failure toast; success starts a media scan.
     */
    public void saveGifImage(String sourcePath, final String savePath) {
        final File saveFile = new File(savePath);
        ThreadPoolHelper.execute(new NamedTask("DetailPreViewActivity_image_onlongclick_save_image") {
            public void run() {
                if (gifUrls == null) {
                    showSaveFailedToast();
                    return;
                }

                File sourceFile = new File(sourcePath);
                boolean success = false;

                if (sourceFile.exists()) {
                    try {
                        if (!saveFile.exists()) {
                            FileUtil2.createFile(saveFile.getPath());
                        }
                        FileUtil2.copyFile(sourceFile, saveFile);
                        success = true;
                    } catch (Exception e) {
                        // ignore copy failure
                    }
                }

                if (success) {
                    refreshMediaStore(saveFile.getAbsolutePath());
                } else {
                    showSaveFailedToast();
                }
            }
        }, 1);
    }

    /**
     * Entry point for the share button and the long press, always returning true so a long press
     * counts as handled. Type 0 reports the share tap and type 2 does not; both then prepare and
     * share the image. Any other type, such as 1 from the long press, sends message 5 to show the
     * panel. The adapter's ready flag is set in every case.
     */
    public boolean savingAndSharing(int type) {
        if (imageAdapter != null) {
            imageAdapter.ready = true;
        }

        if (type == 0) {
            bossReportShareClick("detail");

            UserActionReporter.create()
                    .setArea("article")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.buttonElement(
                            "share",
                            mItem != null ? mItem.getId() : ""))
                    .send();
        } else if (type != 2) {
            messageHandler.sendEmptyMessage(5);
            return true;
        }

        shareImageAsync();
        return true;
    }

    /**
     * Called when the page changes, at view creation, and once after readArguments.
     */
    public void setCurrentImage(int index) {
        updateDescription(index);
        updateShareUrls(index);
    }

    /**
     * Sets or clears the share manager's identify-QR entry for the image in view. The entry is set
     * only when the decoded text is an http or https URL. It is cleared when there is no bitmap,
     * when the text is anything else, or when decoding fails. Results are applied on the main
     * thread.
     */
    public void setQrCodeShare() {
        if (currentShowImageView == null || currentShowImageView.getImageBitmap() == null) {
            getShareManager().setOnIdentifyQrCode(null);
            return;
        }

        QRCodeHelper.decodeBitmap(currentShowImageView.getImageBitmap(), new QRCodeCallback() {
            public void onResult(Bitmap bmp, boolean fromCache, final String qrText) {
                QBTask.callInMainThread(new Callable<Void>() {
                    public Void call() throws Exception {
                        if (StringUtils2.isEmpty(qrText)
                                || (!qrText.startsWith("http://") && !qrText.startsWith("https://"))) {
                            getShareManager().setOnIdentifyQrCode(null);
                            return null;
                        }

                        getShareManager().setOnIdentifyQrCode(new ImageQrCodeListener() {
                            public void onIdentify() {
                                identifyQrCode(qrText);
                            }
                        });
                        return null;
                    }
                });
            }

            public void onError() {
                QBTask.callInMainThread(new Callable<Void>() {
                    public Void call() throws Exception {
                        getShareManager().setOnIdentifyQrCode(null);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Sends the current image to a WeChat chat. It closes the panel and stops with a toast when
     * WeChat is not installed. A gif page goes through handleGifAction with action 0. Otherwise
     * the cached original is used, then the cached compressed copy, and with neither cached only
     * the failure toast shows. Any exception is printed, and the tracking event still fires.
     */
    public void shareExprToWX() {
        linearLayoutForLongClickQuit();

        ILoginProxyService loginProxy = AppManifest.getInstance()
                .queryService(ILoginProxyService.class);
        if (!loginProxy.isWXAppInstalled()) {
            showToast("表情生成失败，请安装微信后再试");
            return;
        }

        try {
            if (gifUrls != null && gifUrls.size() > currentIndex
                    && !StringUtils2.isEmpty(gifUrls.get(currentIndex))) {
                handleGifAction(gifUrls.get(currentIndex), 0);
            } else {
                String origUrl = origUrls.get(currentIndex);

                if (isCachedImage(origUrl)) {
                    String cachedPath = resolveImagePath(origUrl);
                    showShareToWechat(cachedPath, false);
                } else {
                    String compressUrl = compressUrls.get(currentIndex);
                    if (!isCachedImage(compressUrl)) {
                        showToast("表情生成失败，请稍后再试");
                    } else {
                        String cachedPath = resolveImagePath(compressUrl);
                        showShareToWechat(cachedPath, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new PropertiesSafeWrapper().put("boss_image_channel_id", mChlid);
        bossReportSavingViewClick("boss_image_browser_action_select");
    }

    /**
     * Builds the WeChat thumbnail on a pool thread and hands it to handler in message 7. The
     * decoded image is scaled to fit a 500-pixel box and encoded as JPEG, and the box shrinks by
     * 50 pixels at a time until the bytes are at most 65536. Decode and scale failures, and an
     * image that never gets small enough, send message 8.
     */
    public void showShareToWechat(final String imagePath, final boolean isGif) {
        ThreadPoolHelper.execute(new NamedTask("DetailPreViewActivity_prepareShareToWechatData") {
            public void run() {
                FileInputStream fis = null;
                Bitmap originalBitmap = null;

                try {
                    fis = new FileInputStream(imagePath);
                    originalBitmap = BitmapFactory.decodeStream(fis);
                } catch (Exception e) {
                    handler.sendEmptyMessage(8);
                    e.printStackTrace();
                    return;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }

                if (originalBitmap == null) {
                    handler.sendEmptyMessage(8);
                    return;
                }

                int dimension = 500;
                Bitmap scaledBitmap = ImageUtil.scaleBitmapToFit(originalBitmap, dimension, dimension);
                if (scaledBitmap == null) {
                    handler.sendEmptyMessage(8);
                    return;
                }

                byte[] bytes = ImageUtil.bitmapToFullJpegBytes(scaledBitmap, false);

                // For example, an 80 KB result at 500 tries 450, then 400, and so on; if even the
                // 50-pixel box is too large, the next step reaches 0 and the share fails.
                while (bytes.length > 65536) {
                    dimension -= 50;
                    if (dimension <= 0) {
                        handler.sendEmptyMessage(8);
                        return;
                    }
                    scaledBitmap = ImageUtil.scaleBitmapToFit(originalBitmap, dimension, dimension);
                    if (scaledBitmap == null) {
                        handler.sendEmptyMessage(8);
                        return;
                    }
                    bytes = ImageUtil.bitmapToFullJpegBytes(scaledBitmap, false);
                }

                Message msg = handler.obtainMessage();
                msg.what = 7;
                Bundle data = new Bundle();
                data.putBoolean("isGif", isGif);
                // The WeChat message points at this original path, not at the thumbnail; handler
                // passes it through fileProviderHelper first.
                data.putString("path", imagePath);
                msg.setData(data);
                msg.obj = bytes;
                handler.sendMessage(msg);
            }
        }, 1);
    }

    /**
     * Disposes the share chain if it is still running and forgets it; with no chain it does
     * nothing.
     */
    public void unSubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * Returns the layout resource for this screen.
     */
    protected int releaseAll() {
        return R.layout.activity_detail_image;
    }

    /**
     * Reads the image lists again from the arguments, after initDraggable. For compressed URLs, an
     * entry already in compressUrls wins over the argument's entry at the same index unless the
     * argument's entry is null, and extra argument entries are appended. For example, existing [a,
     * b] and argument [x, b, c] give [a, b, c]. With no argument list, compressUrls keeps its
     * value.
     */
    protected void readArguments(Bundle arguments) {
        imageUrls = arguments.getStringArrayList("com.tencent.reading.view_image");
        descriptions = arguments.getStringArrayList("com.tencent.reading.desc_image");

        List<String> serverUrls = arguments.getStringArrayList("com.tencent.reading.view_compress_image");
        List<String> finalUrls = new ArrayList<>();

        if (serverUrls != null) {
            for (int i = 0; i < serverUrls.size(); i++) {
                String serverUrl = serverUrls.get(i);

                if (compressUrls != null && i < compressUrls.size()) {
                    String localUrl = compressUrls.get(i);
                    if (serverUrl != null && !serverUrl.equals(localUrl)) {
                        serverUrl = localUrl;
                    }
                }

                finalUrls.add(serverUrl);
            }
            compressUrls = finalUrls;
        }

        origUrls = arguments.getStringArrayList("com.tencent.reading.view_orig_image");
        gifUrls = arguments.getStringArrayList("com.tencent.reading.view_gif_image");

        // Both go on messageHandler's queue in order. setCurrentImage therefore runs before
        // message 6 sets the adapter ready and rebuilds the pages through addImage.
        messageHandler.post(new Runnable() {
            public void run() {
                setCurrentImage(currentIndex);
            }
        });
        messageHandler.sendEmptyMessage(6);
    }

    /**
     * Reads the arguments that define the gallery: the URL lists, the item (only when mItem is
     * unset), the channel, the start index raised to 0 when negative, and the report info. Any
     * exception while reading shows a data-error toast, logs and finishes the screen.
     */
    protected void initDraggable(Bundle arguments, Bundle savedInstanceState) {
        super.initDraggable(arguments, savedInstanceState);

        if (arguments == null) {
            return;
        }

        try {
            imageUrls = arguments.getStringArrayList("com.tencent.reading.view_image");
            descriptions = arguments.getStringArrayList("com.tencent.reading.desc_image");
            compressUrls = arguments.getStringArrayList("com.tencent.reading.view_compress_image");
            origUrls = arguments.getStringArrayList("com.tencent.reading.view_orig_image");
            gifUrls = arguments.getStringArrayList("com.tencent.reading.view_gif_image");

            if (mItem == null) {
                mItem = (Item) arguments.getParcelable("com.tencent.reading.detail");
            }

            mChlid = arguments.getString("com.tencent_news_detail_chlid");
            initialIndex = arguments.getInt("index", 0);
            if (initialIndex < 0) {
                initialIndex = 0;
            }
            reportImgInfo = arguments.getString("roseReportImgInfo");
            currentIndex = initialIndex;

            // Opening on a gif page is reported as a browser-enter event with the channel id.
            if (gifUrls != null && gifUrls.size() > currentIndex
                    && !StringUtils2.isEmpty(gifUrls.get(currentIndex))) {
                Properties props = new PropertiesSafeWrapper();
                props.put("boss_image_channel_id", mChlid);
                BossReporter.trackEventWithProperties(
                        getActivity(), "boss_image_browser_enter", props);
            }
        } catch (Exception e) {
            ToastHelper.getInstance().showDefault("数据异常\n加载图集失败");
            LogUploader.logError(getClass().getSimpleName(), "bundle数据解析异常");
            finish();
        }
    }

    /**
     * Posts the toast to the main thread and closes the long-press panel right away.
     */
    protected void showToast(final String message) {
        MainThreadHandler.getInstance().post(new Runnable() {
            public void run() {
                ToastHelper.getInstance().showDefault(message);
            }
        });
        linearLayoutForLongClickQuit();
    }

    /**
     * Returns the fixed value 4 to the base class.
     */
    protected int getIndex() {
        return 4;
    }

    /**
     * Sets dim type 2 on the mask and refreshes its clone view; nothing happens when the layout
     * has no mask view.
     */
    protected void loadLocalSlidingConfig() {
        if (dimMaskView == null) {
            return;
        }

        dimMaskView.setDimType(2);
        dimMaskView.updateCloneView();
    }

    /**
     * Looks up the views and creates the adapter. bindCommentReply must come after the panel
     * lookups because it reads commentReplyLayout, and the adapter must be attached before
     * addImage gives it pages.
     */
    protected void initViews() {
        pictureContainer = findViewById(R.id.pictures_container);
        dimMaskView = (DimMaskView) findViewById(R.id.dim_mask_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        shareView = findViewById(R.id.btn_share_image_detail);
        titleBar.bringToFront();

        viewPager = (ViewPagerEx2) findViewById(R.id.activity_detail_images);
        viewPager.setIsDisableSideTouch(true);

        mLinearLayoutForLongClick = (RelativeLayout) findViewById(R.id.linear_layout_for_long_click);
        closeButton = (ImageView)mLinearLayoutForLongClick.findViewById(R.id.long_click_img_close);
        saveButton = (TextView)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_save);
        cancelButton = (TextView)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_cancel);
        commentLayout = (LinearLayout)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_comment);
        shareLayout = (LinearLayout)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_share);
        wechatShareButton = (TextView)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_share2wechat);
        image_onlongclick_identify_qrcode_ly = (LinearLayout)mLinearLayoutForLongClick.findViewById(R.id.image_onlongclick_identify_qrcode_ly);
        image_onlongclick_identify_qrcode = (TextView)mLinearLayoutForLongClick.findViewById(R.id.image_onlongclick_identify_qrcode);
        commentReplyLayout = (LinearLayout)mLinearLayoutForLongClick.findViewById(R.id.long_click_item_comment_replay);
        bindCommentReply();

        imageAdapter = new ImageDetailPagerAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.setPageMargin(DeviceUtils2.getTenDpPx());

        imageAdapter.pageListener = new ImageDetailPagerAdapter.PageListener() {
            // Each page, when shown, becomes currentShowImageView, which the QR decoder and the
            // share preparation read. A tap finishes the screen, and a long press goes through
            // savingAndSharing(1) to open the panel.
            public void onItemShown(int position, Bundle imageBundle, TouchImageView imageView) {
                currentShowImageView = imageView;
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        performFinish();
                        bossReportAndClickExposure("boss_detail_pic_click_event",
                                mItem != null ? mItem.getId() : "");
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        bossReportAndClickExposure("boss_detail_pic_long_click_event",
                                mItem != null ? mItem.getId() : "");
                        return savingAndSharing(1);
                    }
                });

                if (shareView != null) {
                    shareView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // With no prepared share path, the QR entry is refreshed for the shown
                            // image and type 0 reports the tap; otherwise type 2 shares without
                            // that report.
                            if (StringUtils2.isEmpty(shareImagePath)) {
                                setQrCodeShare();
                                savingAndSharing(0);
                            } else {
                                savingAndSharing(2);
                            }
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    });
                }
            }
        };

        // Lets the adapter close the long-press panel.
        imageAdapter.dismissOnLongClickListener = new DismissOnLongClickListener() {
            public void dismiss() {
                linearLayoutForLongClickQuit();
            }
        };

        // The adapter receives the base class's sliding layout.
        imageAdapter.slidingHelper = mSlidingLayout;
        helperInstance = ActivityStack.getInstance();

        topBackground = findViewById(R.id.detail_image_top_background);
        topBackground.setBackgroundColor(getResources().getColor(R.color.detail_image_preview_background_transparent));

        descriptionView = (ImageDescriptionView1) findViewById(R.id.view_detail_iamge_description);
        loadingView = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingView.setVisibility(View.GONE);
        loadingIcon = (ImageView) findViewById(R.id.loading_layout_icon);
        loadingText = (TextView) findViewById(R.id.loading_layout_text);
    }

    /**
     * Attaches listeners to views found in initViews, so it must run after initViews.
     */
    protected void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                // State 2 is ViewPager.SCROLL_STATE_SETTLING: touch handling is off while a page
                // settles and on again when the pager is idle or dragging.
                viewPager.setCanDealWithTouch(state != 2);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                hideTipView();
            }

            public void onPageSelected(int position) {
                // The direction is judged against the old currentIndex, so currentIndex must be
                // updated only after the report.
                if (position > currentIndex) {
                    bossReportGesture("right");
                } else if (position < currentIndex) {
                    bossReportGesture("left");
                }

                reportShareBtnExpose();
                currentIndex = position;
                setCurrentImage(currentIndex);
            }
        });

        viewPager.setOverScrollListener(new ViewPagerEx2.OverScrollListener() {
            public void onOverScrollLeft() {
            }

            // Over-scrolling past the right edge finishes the screen; the left edge does nothing.
            public void onOverScrollRight() {
                performFinish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                linearLayoutForLongClickQuit();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                downloadImage();
                bossReportSavingViewClick("boss_detail_save_pic_event");
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                linearLayoutForLongClickQuit();
                bossReportSavingViewClick("boss_detail_actionbar_cancel_event");
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performFinish();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bossReportShareClick("channel");
                getShareManager().showShareList(getActivity(), 118);
                // Opening the share list from the title bar locks the activity to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        wechatShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareExprToWX();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * The toast is posted to the main thread because the save tasks call this from pool threads.
     */
    protected void showSaveFailedToast() {
        MainThreadHandler.getInstance().post(new Runnable() {
            public void run() {
                ToastHelper.getInstance().showDefault("下载失败");
            }
        });
    }

    protected void onShowPrepare() {
    }

    /**
     * Hides the last-page tip only if it has been looked up, which dispatchTouchEvent does on
     * first need.
     */
    protected void hideTipView() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }
}
