/*
 * Full-screen viewer for a set of images. It reads parallel URL lists from the launching Intent:
 * display, caption, compressed, original and GIF. It builds one Bundle per image for the pager
 * adapter, then keeps the caption, share URLs and currentIndex in step as pages change. A long
 * press opens a menu to save the image, report it, open a QR code it contains, or send it to
 * WeChat as a sticker, and the share button builds a share picture asynchronously. Background jobs
 * run through HttpRequestManager and report back through two Handlers: mainHandler shows the menu
 * and reloads pages, and shareHandler finishes WeChat and GIF work. Touches that start on the
 * caption go to the caption or the pager, decided by the first clear direction of movement.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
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
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.imageformat.ImageFormat;
import com.tencent.fresco.imageformat.ImageFormatChecker;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.reading.boss.good.event.share.ShareClickEvent;
import com.tencent.reading.boss.good.params.common.PageParams;
import com.tencent.reading.boss.good.params.common.ShareParams;
import com.tencent.reading.file.cache.ImageCachePaths;
import com.tencent.reading.job.bitmap.ImagePlaceholders;
import com.tencent.reading.job.image.ImageLoadListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.comment.CommentReporter;
import com.tencent.reading.share.util.ShareImageHelper;
import com.tencent.reading.share.util.ShareResUtils;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.SystemHelper;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.ui.adapter.ImagePreviewAdapter;
import com.tencent.reading.ui.view.DetailImageShareView;
import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.ImageBlurUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.image.ImageCallback;
import com.tencent.reading.utils.tips.TipsToaster;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.reading.webview.selection.QRCodeHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.permission.PermissionCallbacks;
import com.tencent.thinker.bootloader.init.permission.PermissionRequester;
import com.tencent.thinker.bootloader.init.permission.PermissionType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 浏览多张图片的activity
 */
@SuppressLint({"ResourceAsColor"})
public class DetailPreViewActivity extends AbsDetailActivity {

    // Intent extra key for the page to open first. parseIntent defaults it to 0 and raises
    // negative values to 0. quitActivity returns the final page under a different key.
    public static final String PHOTO_ITEM_CLICK_INDEX = "index";

    protected ImageCallback imageHelper = null;

    /**
     * 原图请求
     */
    private ImageLoader.ImageLoadResponse imageRequest = null;

    /**
     * 当前显示的 iamgeview
     */
    private TouchImageView currentImageView = null;

    // Display URL per page. Its size sets imageCount, and every other list is indexed by the same
    // page position.
    protected List<String> viewImageUrls;
    // Caption text per page. A null or short list gives an empty caption for that page instead of
    // failing.
    protected List<String> descUrls;
    // Compressed-image URL per page. applyIntentData merges it with the new intent's list rather
    // than replacing it outright.
    protected List<String> compressUrls;
    // Original-image URL per page. The long-press menu and the sticker path read it, and the
    // sticker path tries it before the compressed URL.
    protected List<String> origUrls;
    // GIF URL per page. A non-empty entry at the current position sends saving and sticker sharing
    // through handleGifAction instead of the bitmap path.
    protected List<String> gifUrls;
    // One Bundle per page, built by setupImages with the keys "image", "compressUrl", "origUrl"
    // and "gifUrl". It feeds the adapter and the long-press handler.
    protected List<Bundle> imageBundles;
    /* 图片的个数 */
    private int imageCount;

    // Page the viewer opened on. quitActivity compares it with currentIndex to decide whether to
    // return a result.
    protected int initialIndex;
    // Selected page, updated in onPageSelected. Saving, sharing, the long-press menu and the
    // last-page swipe check all index their lists with it.
    protected int currentIndex;
    protected LinearLayout wechatShareLayout;
    /**
     * 初始化操作是否完成
     */
    protected boolean isInitialized = false;

    // Matrix rotating by -180 degrees, used only to turn the two sliding indicator bitmaps upside
    // down.
    private Matrix rotateMatrix = null;

    // Rotated copies of the sliding indicator drawables. They stay null if decoding failed, and
    // onDestroy recycles them.
    private Bitmap slidingDisableBitmap = null;
    private Bitmap slidingEnableBitmap = null;

    private boolean wasLandscape = false;
    private boolean isLandscape = false;

    private boolean isLongClickShown = false;

    protected int lastIndex = -1;

    // Share-preparation dialog, created once and reused. Cancelling it cancels the pending share
    // pipeline.
    private ProgressDialog progressDialog = null;
    // Confirmation dialog for downloading an original GIF over mobile data. Each new prompt
    // dismisses the previous one, and onDestroy dismisses it.
    protected AlertDialog downloadDialog;

    private LinearLayout qrCodeLayout;
    private TextView qrCodeView;
    private LinearLayout reportLayout;
    // Pager adapter. handleImageAction sets its long-menu flag and hideLongClickMenu clears it.
    protected ImagePreviewAdapter imageAdapter;

    // Share button. It is hidden in landscape, and its click listener is installed again on every
    // adapter item bind.
    protected View shareButton;

    /**
     * 表情生成提示
     */
    private RelativeLayout tipsLayout;
    private ImageView tipsIcon;
    private TextView tipsMsgView;
    private TextView wechatShareView;

    private ImageView cutImage;
    private TextView saveImageView;
    private TextView cancelView;
    private LinearLayout saveImageLayout;
    private RelativeLayout longClickLayout;
    // Pager that shows one image per page. The caption touch routing also feeds events to it by
    // hand.
    protected ViewPagerEx2 viewPager;
    protected TitleBar titleBar;
    // Caption view showing "n of total" plus the description. dispatchTouchEvent forwards vertical
    // drags that start on it.
    protected ImageDescriptionView1 imageDescView;
    private View rootView;
    private View maskView;

    // WeChat API handle. It is created at the end of onCreate and released and nulled in
    // onDestroy. share() does nothing while it is null.
    private IWXAPI wxApi;

    // JSON from the intent with isMine, commentId and replyId. It is read by initReportLayout,
    // which is why parseIntent must run before initViews.
    private String reportImgInfo;

    // Handed to the share manager so that its sticker entry runs shareExpression for the current
    // page.
    public interface ShareExprListener {
        void onShareExprClick();
    }

    // Handed to the share manager only when the current image holds an http or https QR code;
    // otherwise the manager gets null.
    public interface QrIdentifyListener {
        void onIdentifyQrCode();
    }

    // Order matters here: the content view must exist before initViews looks up views, and
    // parseIntent must precede initViews because initReportLayout reads reportImgInfo. setupImages
    // needs the adapter and caption view created by initViews, and refreshPage fills the caption
    // and share URLs for the starting page.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        parseIntent(getIntent());

        initViews();
        initListeners();
        initBitmaps();
        setupImages();

        updateOrientation();
        initShareManager();
        refreshPage(initialIndex);
        TitleBarHelper.setupTitleBar(titleBar, this, 0);
        // Share-button margins are adjusted only when the title bar is enabled. If the layout has
        // no share button, this returns before the WeChat API is created, so wxApi stays null and
        // share() then returns without sending.
        if (!TitleBarHelper.isTitleBarDisabled((Context) this)) {
            if (shareButton == null) {
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shareButton.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(com.tencent.reading.R.dimen.photo_btn_save_share_magintop),
                    (int) getResources().getDimension(com.tencent.reading.R.dimen.photo_btn_save_share_maginright), 0);
            shareButton.setLayoutParams(lp);
        }

        // Creates and registers the WeChat API with the same id string. share() and onDestroy
        // depend on this handle.
        wxApi = WXAPIFactory.createWXAPI(Application.getInstance(), "WECHAT_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("WECHAT_APP_ID");
    }

    // A null intent leaves every list null, so setupImages gets zero images. Any exception while
    // reading extras shows an error toast, logs it and finishes the activity. mItem is taken from
    // the intent only if it was not already set.
    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            viewImageUrls = intent.getStringArrayListExtra("com.tencent.reading.view_image");
            descUrls = intent.getStringArrayListExtra("com.tencent.reading.desc_image");
            compressUrls = intent.getStringArrayListExtra("com.tencent.reading.view_compress_image");
            origUrls = intent.getStringArrayListExtra("com.tencent.reading.view_orig_image");
            gifUrls = intent.getStringArrayListExtra("com.tencent.reading.view_gif_image");

            if (this.mItem == null) {
                mItem = intent.getParcelableExtra("com.tencent.reading.detail");
            }
            mChlid = intent.getStringExtra("com.tencent_news_detail_chlid");
            initialIndex = intent.getIntExtra(PHOTO_ITEM_CLICK_INDEX, 0);

            // Only the lower bound is enforced: an index of -3 becomes 0, while an index beyond
            // the list is kept as given.
            if (initialIndex < 0) {
                initialIndex = 0;
            }

            reportImgInfo = intent.getStringExtra("roseReportImgInfo");

            currentIndex = initialIndex;
            // The browser-enter event is reported only when the starting page has a non-empty GIF
            // URL.
            if (gifUrls != null && gifUrls.size() > currentIndex && !StringUtil.isEmpty(gifUrls.get(currentIndex))) {
                PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                props.put("boss_image_channel_id", mChlid);
                BossReporter.report(this, "boss_image_browser_enter",props);
            }
        } catch (Exception e) {
            TipsToaster.getInstance().showError("数据异常\n"
                    + "加载图集失败");
            AppLogger.log(getLocalClassName(), "bundle数据解析异常");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Opening and finishing both use the same popup_enter and popup_exit animation pair.
    @Override
    public void setCreatePendingTransition() {
        // 打开动画
        overridePendingTransition(com.tencent.reading.R.anim.popup_enter, com.tencent.reading.R.anim.popup_exit);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(com.tencent.reading.R.anim.popup_enter, com.tencent.reading.R.anim.popup_exit);
    }

    // Applies the orientation current at creation to the caption layout; onConfigurationChanged
    // handles later rotations.
    private void updateOrientation() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        imageDescView.setOrientation(landscape);
    }

    /**
     * 用来在子类中设置content view
     */
    protected void setContentLayout() {
        setContentView(com.tencent.reading.R.layout.view_image_layout);
    }

    // Reloads the lists from a new intent. Compressed URLs are merged so that an entry already
    // held wins when the new one differs. For example, old ["a","b"] and new ["a","c","d"] give
    // ["a","b","d"]. A null new list keeps the old one unchanged.
    protected void applyIntentData(Intent intent) {
        viewImageUrls = intent.getStringArrayListExtra("com.tencent.reading.view_image");
        descUrls = intent.getStringArrayListExtra("com.tencent.reading.desc_image");
        List<String> str = intent.getStringArrayListExtra("com.tencent.reading.view_compress_image");
        List<String> result = new ArrayList<String>();
        if (str != null) {
            for (int i = 0; i < str.size(); i++) {
                String str1 = str.get(i);
                if (compressUrls != null && i < compressUrls.size()) {
                    result.add(str1 != null && !str1.equals(compressUrls.get(i)) ? compressUrls.get(i) : str1);
                } else {
                    result.add(str1);
                }
            }
            compressUrls = result;
        }
        origUrls = intent.getStringArrayListExtra("com.tencent.reading.view_orig_image");
        gifUrls = intent.getStringArrayListExtra("com.tencent.reading.view_gif_image");

        // The Runnable is queued before START_LOAD on the same handler, so refreshPage runs before
        // setupImages rebuilds the pages.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshPage(currentIndex);
            }
        });
        mainHandler.sendEmptyMessage(START_LOAD);
    }

    // Decodes both indicator drawables, keeps copies rotated by the matrix, and recycles the
    // decoded originals. A drawable that fails to decode leaves its field null.
    private void initBitmaps() {
        rotateMatrix = new Matrix();
        rotateMatrix.setRotate(-180);

        Bitmap b1 = BitmapFactory.decodeResource(getResources(), com.tencent.reading.R.drawable.image_desc_sliding_disable);
        Bitmap b2 = BitmapFactory.decodeResource(getResources(), com.tencent.reading.R.drawable.image_desc_sliding_enable);

        if (b1 != null) {
            slidingDisableBitmap = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), rotateMatrix, true);
            b1.recycle();
        }
        if (b2 != null) {
            slidingEnableBitmap = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), rotateMatrix, true);
            b2.recycle();
        }
    }

    /**
     * 显示等待界面
     */
    private void showShareProgress() {
        // Built only on first use, so repeated shares reuse one dialog and one cancel listener.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog unsubscribes, so a share image that finishes later
                    // never opens the share list.
                    cancelShareSubscription();
                }
            });
        }
        progressDialog.show();
    }

    /**
     * 隐藏等待界面
     */
    private void hideShareProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // In-flight share pipeline. cancelShareSubscription clears it on completion, on dialog cancel
    // and in onDestroy.
    protected Subscription shareSubscription;

    // createShareImage returns "ok", "error" or "orig". "ok" and "orig" are emitted, "error"
    // becomes onError, and any other string emits nothing before completing. The emitted value
    // selects the path that is put into the share manager's share data before the share list
    // opens.
    private void shareImageAsync() {
        showShareProgress();
        final DetailImageShareView shareView = new DetailImageShareView(this);
        shareSubscription = Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(Emitter<String> emitter) {
                // Builds the share picture from the current item and currentImageView. A null
                // image view yields "error".
                String createResult = shareView.createShareImage(mItem, currentImageView);
                if ("ok".equals(createResult)) {
                    emitter.onNext(createResult);
                } else if ("error".equals(createResult)) {
                    emitter.onError(new Throwable("currentImageView is null"));
                } else if ("orig".equals(createResult)) {
                    emitter.onNext(createResult);
                }
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER)
                .ʼ(Schedulers.ʼ())
                .ʻ(AndroidSchedulers.mainThread())
                .ʼ(new Action1<String>() {
                    @Override
                    public void call(String createResult) {
                        // Only a generated picture ("ok") is written to a temp file; "orig" shares
                        // the original image file as it is.
                        if ("ok".equals(createResult)) {
                            shareView.saveTempFile();
                        }
                    }
                })
                .ʻ(Schedulers.ʽ())
                .ʿ(new Func1<String, String>() {
                    @Override
                    public String call(String createResult) {
                        // Maps the result to a file path: the generated temp file for "ok", the
                        // original image for "orig", and "" otherwise.
                        String shareImgPath = "";
                        if ("ok".equals(createResult)) {
                            shareImgPath = shareView.getShareImagePath();
                        } else if ("orig".equals(createResult)) {
                            shareImgPath = shareView.getOrigImagePath();
                        }
                        return shareImgPath;
                    }
                })
                .ʻ(AndroidSchedulers.mainThread())
                .ʼ(new rx.j<String>() {
                    // Runs on the main thread. It hides the progress dialog, sets the report
                    // params, stores the image path in the share data and opens the share list
                    // with code 144.
                    public void onShareReady(String shareImgPath) {
                        hideShareProgress();
                        getShareManager().setBossParams("article", ShareParams.of("share", mItem != null ? mItem.getId() : ""));
                        getShareManager().mShareData.mShareImgPath = shareImgPath;
                        getShareManager().showShareList(DetailPreViewActivity.this, 144);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion drops the subscription reference, so later cancels find
                        // nothing to unsubscribe.
                        cancelShareSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideShareProgress();
                        AppLogger.logError("DetailImageShare", "", e);
                    }

                    @Override
                    public void onNext(String result) {
                        onShareReady(result);
                    }
                });
    }

    // Can be called repeatedly: the first call unsubscribes and nulls the field, and later calls
    // find null and do nothing more.
    private void cancelShareSubscription() {
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        shareSubscription = null;
    }

    @Override
    protected void onDestroy() {
        // Dialogs and the share pipeline are stopped first so that no callback touches views of a
        // destroyed activity.
        hideShareProgress();
        cancelShareSubscription();
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (viewImageUrls != null) {
            viewImageUrls.clear();
            viewImageUrls = null;
        }
        if (descUrls != null) {
            descUrls.clear();
            descUrls = null;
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
        if (slidingDisableBitmap != null) {
            slidingDisableBitmap.recycle();
            slidingDisableBitmap = null;
        }
        if (slidingEnableBitmap != null) {
            slidingEnableBitmap.recycle();
            slidingEnableBitmap = null;
        }

        // Drops every pending message and Runnable, including a queued START_LOAD, long-press menu
        // or refresh, so none runs after destroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // wxApi is null when onCreate returned early; the resulting exception is caught and
        // printed here.
        try {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancels the last GIF download started by downloadGif. Only the most recent request is
        // tracked.
        if (imageRequest != null) {
            imageRequest.cancel();
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    protected void initViews() {
        rootView = findViewById(com.tencent.reading.R.id.root);

        titleBar = (TitleBar) findViewById(com.tencent.reading.R.id.title_bar);
        shareButton = findViewById(com.tencent.reading.R.id.btn_save_share);
        // Reads the application configuration, so the share button starts hidden when the app is
        // already in landscape.
        setShareVisible(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        titleBar.bringToFront();

        viewPager = (ViewPagerEx2) findViewById(com.tencent.reading.R.id.image_detail_viewpager);
        viewPager.setIsDisableSideTouch(true);

        longClickLayout = (RelativeLayout)findViewById(com.tencent.reading.R.id.mLinearLayoutForLongClick);
        cutImage = (ImageView) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_cut_event);
        saveImageView = (TextView) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_save_image);
        cancelView = (TextView) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_cancel);
        saveImageLayout = (LinearLayout) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_save_image_ly);
        wechatShareLayout = (LinearLayout) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_share_to_wechat_layout);
        wechatShareView = (TextView) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_share_to_wechat);

        qrCodeLayout = (LinearLayout) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_qrcode_identify_layout);
        qrCodeView = (TextView) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_qrcode_identify);
        reportLayout = (LinearLayout) longClickLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_report_layout);

        // Needs reportImgInfo, which parseIntent has already set by the time onCreate calls this
        // method.
        initReportLayout();

        imageAdapter = new ImagePreviewAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.setPageMargin(DisplayUtils.getPageMargin());

        // Each bind replaces currentImageView and installs tap, long-press and share-button
        // listeners for the bound view.
        imageAdapter.setOnItemBindListener(new ImagePreviewAdapter.OnItemBindListener() {

            @Override
            public void onItemBind(int position, Bundle item, TouchImageView view) {
                currentImageView = view;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap on an image closes the viewer and reports the click with
                        // the article id.
                        quitActivity();
                        reportEvent("boss_detail_pic_click_event", mItem != null ? mItem.getId() : "");
                    }
                });

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        reportEvent("boss_detail_pic_long_click_event", mItem != null ? mItem.getId() : "");
                        // Type 1 posts IMAGE_LONGCLICK, so the menu is built on mainHandler.
                        // Returning true consumes the long press.
                        return handleImageAction(1);
                    }
                });

                if (shareButton != null) {
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The QR listener is refreshed from the current bitmap before sharing,
                            // so the share list reflects the image on screen.
                            setupQrCodeIdentify();
                            handleImageAction(0);
                        }
                    });
                }
            }

        });
        // The adapter signals a page reset, and any open long-press menu is closed.
        imageAdapter.setOnPageResetListener(new ImagePreviewAdapter.OnPageResetListener() {
            @Override
            public void onPageReset() {
                hideLongClickMenu();
            }
        });

        imageAdapter.setHostActivity(this);

        imageHelper = ImageCallback.getInstance();

        maskView = findViewById(com.tencent.reading.R.id.detailpremask_view);
        maskView.setBackgroundColor(getResources().getColor(com.tencent.reading.R.color.mask_page_color));
        imageDescView = (ImageDescriptionView1) findViewById(com.tencent.reading.R.id.image_desc_view);

        // Hidden until showLoadingTips displays it during a GIF download.
        tipsLayout = (RelativeLayout) findViewById(com.tencent.reading.R.id.view_tips_root_layout);
        tipsLayout.setVisibility(TextView.GONE);
        tipsIcon = (ImageView) findViewById(com.tencent.reading.R.id.tips_icon);
        tipsMsgView = (TextView) findViewById(com.tencent.reading.R.id.tips_msg);

    }

    // Sends the current page to WeChat as a sticker, which requires WeChat to be installed. A GIF
    // page goes through handleGifAction. Otherwise the original URL's local file is tried, then
    // the compressed one, and an error toast appears when neither exists on disk. Exceptions, such
    // as those from a null origUrls, are printed and swallowed, and the press is reported either
    // way.
    private void shareExpression() {
        hideLongClickMenu();
        if (!ShareResUtils.isWeChatInstalled()) {
            showErrorToast("表情生成失败，请安装微信后再试");
            return ;
        }
        try {
            if (gifUrls != null && gifUrls.size() > currentIndex
                    && !StringUtil.isEmpty(gifUrls.get(currentIndex))) {
                handleGifAction(gifUrls.get(currentIndex), 0);
            } else {
                // getLocalPath turns a file-scheme URL into a plain path and any other URL into
                // its cache path; isLocalFileExists checks that path.
                String imagePath = origUrls.get(currentIndex);
                if (isLocalFileExists(imagePath)) {
                    sendWechatImage(getLocalPath(imagePath), false);
                } else {
                    imagePath = compressUrls.get(currentIndex);
                    if (isLocalFileExists(imagePath)) {
                        sendWechatImage(getLocalPath(imagePath), false);
                    } else {
                        showErrorToast("表情生成失败，请稍后再试");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("boss_image_channel_id", mChlid);
        reportLongPress("boss_image_browser_action_select");
    }

    // Type 0 reports two share events and starts the async share image; any other type posts
    // IMAGE_LONGCLICK. Both cases mark the adapter's long menu as shown, and the method always
    // returns true.
    private boolean handleImageAction(int type) {
        if (imageAdapter != null) {
            imageAdapter.setLongMenuShown(true);
        }
        if (type == 0) {
            reportShareClick("detail");
            ShareClickEvent.create().setPageType("article")
                    .addParams(PageParams.current())
                    .addParams(ShareParams.of("share", mItem != null ? mItem.getId() : ""))
                    .report();
            shareImageAsync();
        } else {
            mainHandler.sendEmptyMessage(IMAGE_LONGCLICK);
        }
        return true;
    }

    protected void initListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The new position is compared with currentIndex before it is overwritten, which gives
            // the direction: from page 2 to page 3 reports "right". The subclass hook runs first,
            // then currentIndex and the page content are updated.
            @Override
            public void onPageSelected(int position) {
                if(position > currentIndex) {
                    bossReportGesture("right");
                } else if(position < currentIndex){
                    bossReportGesture("left");
                }

                onPageReset();

                DetailPreViewActivity.this.currentIndex = position;
                refreshPage(currentIndex);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
                hideLastImageTip();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the pager settles, it is told not to handle touches; the idle or dragging
                // state re-enables them.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    viewPager.setCanDealWithTouch(false);
                } else {
                    viewPager.setCanDealWithTouch(true);
                }
            }
        });

        viewPager.setOverScrollListener(new ViewPagerEx2.OverScrollListener() {
            @Override
            public void onOverScrollLeft() {

            }

            // Over-scrolling at the right end closes the viewer; over-scrolling at the left end
            // does nothing.
            @Override
            public void onOverScrollRight() {
                quitActivity();
            }
        });

        cutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLongClickMenu();
            }
        });
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the image and reports the save as coming from the long-press menu.
                saveImage();
                reportLongPress("boss_detail_save_pic_event");
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLongClickMenu();
                reportLongPress("boss_detail_actionbar_cancel_event");
            }
        });
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        // The title bar's right button reports a "channel" share click, opens the share list with
        // code 118 and locks the screen to portrait.
        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShareClick("channel");
                getShareManager().showShareList(DetailPreViewActivity.this, 118);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        wechatShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareExpression();
            }
        });

    }

    // The report button is hidden when there is no info or when isMine is true. Otherwise it is
    // shown and reports the parsed ids. For example,
    // {"isMine":false,"commentId":"c1","replyId":"r1"} shows a button that reports c1/r1. A
    // malformed or incomplete JSON string is caught, leaving the visibility unchanged.
    private void initReportLayout() {
        if (reportLayout == null) {
            return;
        }
        if (StringUtil.isEmpty(reportImgInfo)) {
            reportLayout.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(reportImgInfo);
            boolean isMine = jsonObject.getBoolean("isMine");
            final String commentId = jsonObject.getString("commentId");
            final String replyId = jsonObject.getString("replyId");
            if (isMine) {
                reportLayout.setVisibility(View.GONE);
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                TextView reportBtn = (TextView) reportLayout.findViewById(com.tencent.reading.R.id.image_onlongclick_report);
                reportBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideLongClickMenu();
                        BossReporter.reportAction(DetailPreViewActivity.this, "boss_comment_list_click_report_btn");
                        CommentReporter.report(DetailPreViewActivity.this, commentId, replyId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void handleGifAction(final String gifUrl, final int type) {
        String cachePath = ImageCachePaths.getCachePath(gifUrl);

        // Checks the content format rather than trusting the URL, because the cached file for a
        // GIF URL may not be a GIF.
        if (ImageFormatChecker.getImageFormat(cachePath) == ImageFormat.GIF) {
            switch (type) {
                case 0:
                    sendWechatImage(cachePath, true);
                    break;
                case 1:
                    String path = ImageCachePaths.getOriginalPath(gifUrl);
                    saveImageCopy(cachePath, path);
                    break;
            }
        } else {
            // Same tag string that downloadGif stores under and that GIF_DOWNLOAD_FINISH looks up,
            // so all three refer to one file.
            final String originGifPath = ImageCachePaths.getTaggedCachePath(gifUrl, "gif_original_cache_tag");
            if (isFileExists(originGifPath)) {
                switch (type) {
                    case 0:
                        sendWechatImage(originGifPath, true);
                        break;
                    case 1:
                        String path = ImageCachePaths.getOriginalPath(gifUrl);
                        saveImageCopy(originGifPath, path);
                        break;
                }
            } else {
                if (SystemHelper.isWifi()) {
                    downloadGif(gifUrl, type);
                } else if (NetStatusReceiver.isMobileNetwork()) {
                    // Closes any earlier prompt so only one confirmation dialog is showing.
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    downloadDialog = new AlertDialog.Builder(this, com.tencent.reading.R.style.Common_Dialog).setTitle(com.tencent.reading.R.string.dialog_title)
                            .setMessage(com.tencent.reading.R.string.download_original_gif_dialog_message_in_mobile)
                            .setPositiveButton(com.tencent.reading.R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadGif(gifUrl, type);
                                }
                            })
                            .setNegativeButton(com.tencent.reading.R.string.dialog_cancel, null).create();
                    downloadDialog.show();
                } else {
                    Application.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            TipsToaster.getInstance().showInfo(Application.getInstance().getResources()
                                    .getString(com.tencent.reading.R.string.string_http_data_nonet));
                        }
                    });
                }
            }
        }
    }

    // Off the main thread, decodes the file and builds a thumbnail of at most 64 KB, then posts
    // SHARE_WECHAT_EMOTION with isGif, the path and the thumbnail bytes in msg.obj. A file that
    // cannot be opened, decoded, scaled or shrunk enough posts IMG_ERROR. The file path carries
    // the full image; the bitmap is used only for the thumbnail.
    private void sendWechatImage(final String lgoImagePath, final boolean isGif) {
        HttpRequestManager.execute(new NamedRunnable("DetailPreViewActivity_prepareShareToWechatData") {
            @Override
            public void run() {
                FileInputStream stream = null;
                Bitmap bitmap;
                try {
                    stream = new FileInputStream(lgoImagePath);
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    shareHandler.sendEmptyMessage(IMG_ERROR);
                    e.printStackTrace();
                    return;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // decodeStream yields null for data it cannot decode, which is treated like an
                // unreadable file.
                if (bitmap == null) {
                    shareHandler.sendEmptyMessage(IMG_ERROR);
                    return;
                }

                int scale = 500;
                Bitmap bmp = ImageBlurUtils.scaleBitmap(bitmap, scale, scale);
                if (bmp == null) {
                    shareHandler.sendEmptyMessage(IMG_ERROR);
                    return;
                }
                byte[] byteData = ImageBlurUtils.compressToBytes(bmp, false);
                // 缩略图超过64KB时逐步缩小
                while (byteData.length > 65536) {
                    // Sizes go 500, 450, … 50; one more step reaches 0 and ends with IMG_ERROR, so
                    // at most ten sizes are tried.
                    scale = scale - 50;
                    if (scale <= 0) {
                        shareHandler.sendEmptyMessage(IMG_ERROR);
                        return;
                    }
                    bmp = ImageBlurUtils.scaleBitmap(bitmap, scale, scale);
                    if (bmp == null) {
                        shareHandler.sendEmptyMessage(IMG_ERROR);
                        return;
                    }
                    byteData = ImageBlurUtils.compressToBytes(bmp, false);
                }

                // The bundle carries the path and the GIF flag, and msg.obj carries the thumbnail;
                // share() reads all three.
                Message message = shareHandler.obtainMessage();
                message.what = SHARE_WECHAT_EMOTION;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGif", isGif);
                bundle.putString("path", lgoImagePath);
                message.setData(bundle);
                message.obj = byteData;
                shareHandler.sendMessage(message);
            }
        }, 1);
    }

    // Shows the loading tip and loads the URL into the cache under "gif_original_cache_tag". A
    // response with a result posts GIF_DOWNLOAD_FINISH with the URL and action, while a response
    // without one posts nothing. An error posts GIF_ERROR, which also hides the tip. The request
    // handle is kept so onDestroy can cancel it.
    private void downloadGif(final String url, final int type) {
        showLoadingTips();
        imageRequest = ImageLoader.getInstance().load(url, ImageRequest.ImageType.DEFAULT, null, new ImageLoadListener() {
            @Override
            public void onReceiving(ImageLoader.ImageLoadResponse imageLoadResponse, int current, int total) {
            }

            @Override
            public void onResponse(ImageLoader.ImageLoadResponse imageLoadResponse) {
                if (imageLoadResponse.getResult() != null) {
                    Message message = shareHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", url);
                    bundle.putInt("action", type);
                    message.setData(bundle);
                    message.what = GIF_DOWNLOAD_FINISH;
                    shareHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(ImageLoader.ImageLoadResponse imageLoadResponse) {
                shareHandler.sendEmptyMessage(GIF_ERROR);
            }
        }, false, null, JobPriority.DEFAULT_PRIORITY, true, false, false, "gif_original_cache_tag");
    }

    // A null or empty path counts as missing.
    private boolean isFileExists(String filePath) {
        if (!StringUtil.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    // Checks the local file behind a URL, as resolved by getLocalPath.
    private boolean isLocalFileExists(String imagePath) {
        if (!StringUtil.isEmpty(imagePath)) {
            return isFileExists(getLocalPath(imagePath));
        }
        return false;
    }

    // A URL with the file scheme prefix is cut to a filesystem path with Scheme.FILE.crop; any
    // other URL maps to its cache path. Empty input gives "".
    private String getLocalPath(String imagePath) {
        if (!StringUtil.isEmpty(imagePath)) {
            if (imagePath.startsWith(Scheme.FILE.uriPrefix)) {
                return Scheme.FILE.crop(imagePath);
            } else {
                return ImageCachePaths.getCachePath(imagePath);
            }
        }
        return "";
    }

    // Hides the icon and fades in the "generating" message while a GIF downloads.
    private void showLoadingTips() {
        tipsIcon.setVisibility(View.GONE);
        tipsMsgView.setText("表情生成中……");

        Animation fadeAnim = AnimationUtils.loadAnimation(Application.getInstance(), com.tencent.reading.R.anim.fade_in);
        tipsLayout.startAnimation(fadeAnim);
        tipsLayout.setVisibility(View.VISIBLE);
    }

    // Fades the tip layout out and sets it to GONE.
    private void hideTips() {
        final Animation fadeAnim = AnimationUtils.loadAnimation(Application.getInstance(), com.tencent.reading.R.anim.fade_out);
        tipsLayout.startAnimation(fadeAnim);
        tipsLayout.setVisibility(View.GONE);
    }

    // Connects the share manager's sticker, save-image and QR actions to this activity. At this
    // point, if no image view is bound yet, the QR listener is cleared; the share button sets it
    // again later.
    private void initShareManager() {
        getShareManager().setParams("", null, mItem, mChlid);
        // 设置分享生成表情监听
        getShareManager().setShareExprClick(new ShareExprListener() {
            @Override
            public void onShareExprClick() {
                shareExpression();
            }
        });
        // 设置保存图片监听
        getShareManager().setOnDownloadClick(new WritingCommentView.OnDownloadClickListener() {
            @Override
            public void onDownloadClick() {
                saveImage();
            }
        });
        setupQrCodeIdentify();
    }

    private void setupQrCodeIdentify() {
        if (currentImageView != null && currentImageView.getImageBitmap() != null) {
            String result = QRCodeHelper.decodeQRCode(currentImageView.getImageBitmap());
            if (!StringUtil.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
                final String qrCode = result;
                getShareManager().setOnIdentifyQrCode(new QrIdentifyListener() {
                    @Override
                    public void onIdentifyQrCode() {
                        openWebBrowser(qrCode);
                    }
                });
            } else {
                getShareManager().setOnIdentifyQrCode(null);
            }
        } else {
            getShareManager().setOnIdentifyQrCode(null);
        }
    }

    // 更新说明文字和分享图片地址
    private void refreshPage(int position) {
        // Called from onCreate, from page selection and after applyIntentData, so the caption and
        // share URLs always follow currentIndex.
        updateDescText(position);
        setShareUrls(position);
    }

    // In the background, copies an already cached GIF to its save path, creates missing parent
    // folders, then runs a media scan that shows the success toast. A null gifUrls, a missing
    // source or a failed copy shows "下载失败" instead.
    private void saveImageCopy(final String path, final String pathCopy) {
        final File backFile = new File(pathCopy);
        HttpRequestManager.execute(new NamedRunnable("DetailPreViewActivity_image_onlongclick_save_image") {
            @Override
            public void run() {
                if (gifUrls == null) {
                    showDownloadFailed();
                    return;
                } else {
                    File origFile = new File(path);
                    if (origFile.exists()) {
                        try {
                            if (!backFile.exists()) {
                                FileUtils.createParentDirs(backFile.getPath()); // 确保文件的路径已经建好
                            }
                            FileUtils.copyFile(origFile, backFile);
                            scanSavedImage(backFile.getAbsolutePath());
                        } catch (Exception e) {
                            showDownloadFailed();
                        }
                    } else {
                        showDownloadFailed();
                    }
                }
            }
        }, 1);
    }

    /**
     * 保存图片到sd卡
     */
    private void saveImage() {
        // 申请存储权限，授权后重新保存
        PermissionCallbacks.PermissionCallback rpc = new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                saveImage();
            }
        };
        // When permission is not yet granted this returns at once, and the callback calls
        // saveImage again after the grant, so the rest runs on that second call.
        if (!PermissionRequester.request(this, PermissionType.STORAGE, rpc)) {
            return;
        }


        // Without usable storage, it returns silently with no report and leaves the menu as it is.
        if (DisplayUtils.isStorageUnavailable()) {
            return;
        }
        String pathCopy = "";
        boolean isGif = false;
        // Choosing the save path: a GIF page uses its GIF URL's original path, and a page without
        // compressed URLs uses the display URL. Otherwise the compressed URL's file path is used.
        // The chosen path is also reported as save_path.
        if (gifUrls != null && gifUrls.size() > currentIndex
                && !StringUtil.isEmpty(gifUrls.get(currentIndex))) {
            isGif = true;
            pathCopy = ImageCachePaths.getOriginalPath(gifUrls.get(currentIndex));
        } else if (compressUrls == null || compressUrls.size() <= 0) {
            pathCopy = ImageCachePaths.getFilePath(viewImageUrls.get(currentIndex));
        } else {
            pathCopy = ImageCachePaths.getFilePath(compressUrls.get(currentIndex));
        }
        if (isGif) {
            handleGifAction(gifUrls.get(currentIndex), 1);
        } else {
            // Saves the bitmap the pager currently shows. A null bitmap or the loading placeholder
            // skips the save silently, though the report below still fires.
            final Bitmap bitmap = viewPager.getCurrentBitmap();
            if (bitmap != null && !bitmap.equals(ImagePlaceholders.getPlaceholder())) {
                final String savePath = pathCopy;
                HttpRequestManager.execute(new NamedRunnable("image_onlongclick_save_image") {
                    @Override
                    public void run() {
                        if (ImageBlurUtils.saveBitmap(bitmap, savePath, 85)) {
                            scanSavedImage(savePath);
                        } else {
                            showDownloadFailed();
                        }
                    }
                }, 1);

            }
        }

        // Reported whether or not a save was started, then the long-press menu is closed.
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("item_id", mItem != null ? mItem.getId() : "");
        props.put("child", StringUtil.safeString(mChlid));
        props.put("save_path", pathCopy);
        BossReporter.report(this, "boss_actionbar_save_image",props);

        hideLongClickMenu();
    }

    // 更新图片描述
    private void updateDescText(int position) {
        // Shows a 1-based page number: position 0 of 5 images displays as 1 of 5. A position past
        // the display list leaves the caption unchanged.
        if (viewImageUrls != null && position < viewImageUrls.size()) {
            String desc = "";
            if (descUrls != null && position >= 0 && position < descUrls.size()) {
                desc = descUrls.get(position);
            }
            imageDescView.setText(position + 1, imageCount, desc);
        }
    }

    // Bounds-checked lookup returning "" for a null list, an empty list or an out-of-range
    // position. For example, ["a"] at position 1 gives "".
    private String getItemAt(List<String> list, int position) {
        if (list != null && list.size() > 0 && position >= 0 && position < list.size()) {
            return list.get(position);
        }

        return "";
    }

    // Passes the item's image URLs to one setter and a six-slot candidate list to the other. The
    // candidates come from the first entry of each URL list followed by the item's thumbnails, and
    // a missing item or empty thumbnail array gives "".
    private void setShareUrls(int position) {
        String[] shareContent = ShareImageHelper.getImageUrls(mItem, null);
        String mImageWidth = getItemAt(viewImageUrls, 0);
        String mCompressImageWidth = getItemAt(compressUrls, 0);
        String mOrigImageWidth = getItemAt(origUrls, 0);

        // "0" marks that the first page has a GIF URL, which selects the GIF ordering below.
        String mGifImageWidth = TextUtils.isEmpty(getItemAt(gifUrls, 0)) ? "" : "0";

        String mImageHeight = "";
        String mCompressImageHeight = "";
        String[] shareThumbList = new String[6];
        if (!"".equals(mImageHeight) && !"".equals(mCompressImageHeight) && (Integer.parseInt(mImageHeight) <= 40 || Integer.parseInt(mCompressImageHeight) <= 40)) {

            shareThumbList[0] = mItem == null || mItem.getThumbnails_qqnews().length <= 0 ? "" : mItem.getThumbnails_qqnews()[0];
            shareThumbList[1] = null; //当原图宽或者高小于40时，就不要采用原图或压缩图
            shareThumbList[2] = null;
            shareThumbList[3] = null;
            shareThumbList[4] = mItem == null || mItem.getThumbnails().length <= 0 ? "" : mItem.getThumbnails()[0];
            shareThumbList[5] = mItem == null || mItem.getThumbnails_qqnews_photo().length <= 0 ? "" : mItem.getThumbnails_qqnews_photo()[0];
        } else if("0".equals(mGifImageWidth)) {
            shareThumbList[0] = mOrigImageWidth;
            shareThumbList[1] = mCompressImageWidth;
            shareThumbList[2] = mImageWidth;
            shareThumbList[3] = mItem == null || mItem.getThumbnails_qqnews().length <= 0 ? "" : mItem.getThumbnails_qqnews()[0];
            shareThumbList[4] = mItem == null || mItem.getThumbnails().length <= 0 ? "" : mItem.getThumbnails()[0];
            shareThumbList[5] = mItem == null || mItem.getThumbnails_qqnews_photo().length <= 0 ? "" : mItem.getThumbnails_qqnews_photo()[0];
        } else {
            shareThumbList[0] = mCompressImageWidth;
            shareThumbList[1] = mImageWidth;
            shareThumbList[2] = mItem == null || mItem.getThumbnails_qqnews().length <= 0 ? "" : mItem.getThumbnails_qqnews()[0];
            shareThumbList[3] = null;
            shareThumbList[4] = mItem == null || mItem.getThumbnails().length <= 0 ? "" : mItem.getThumbnails()[0];
            shareThumbList[5] = mItem == null || mItem.getThumbnails_qqnews_photo().length <= 0 ? "" : mItem.getThumbnails_qqnews_photo()[0];
        }

        getShareManager().setImageWeiXinQQUrls(shareContent);
        getShareManager().setImageWeiBoQZoneUrls(shareThumbList);
    }

    @SuppressLint("InlinedApi")
    private void scanSavedImage(String imagePath) {
        MediaScannerConnection.scanFile(this, new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, final Uri uri) {
                Application.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        TipsToaster.getInstance().showSuccess("保存成功");
                    }
                });
            }
        });
    }

    // Can be called from background jobs because the toast is posted to the UI thread.
    protected void showDownloadFailed() {
        Application.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                TipsToaster.getInstance().showError("下载失败");
            }
        });
    }

    // Only the toast is posted; the menu is hidden on the caller's thread. Every caller in this
    // class runs on the main thread.
    protected void showErrorToast(final String content) {
        Application.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                TipsToaster.getInstance().showError(content);
            }
        });
        hideLongClickMenu();
    }
    @Override
    public void quitActivity() {
        // A result is set only when the page changed. Opened at 2 and left at 4 returns RESULT_OK
        // with 4, while leaving at 2 sets no result.
        if (initialIndex != currentIndex) {
            /* 子图退出时，根据当前显示的位置index决定母图显示的项 */
            Intent data = new Intent();
            data.putExtra("watich_image_index_back", currentIndex);
            setResult(RESULT_OK, data);
        }
        // mIsFinishFromSlide comes from the parent class; when set, a slide-to-close is reported
        // as "left_quit".
        if(mIsFinishFromSlide)
            bossReportGesture("left_quit");
        super.quitActivity();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // Back closes an open long-press menu first, and only a second press leaves the
            // viewer.
            if (longClickLayout.getVisibility() == View.VISIBLE) {
                hideLongClickMenu();
                return true;
            } else {
                quitActivity();
                return true;
            }
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Builds one Bundle per display URL and hands the list to the adapter and pager. It runs from
    // onCreate and again on START_LOAD.
    private void setupImages() {
        if (viewImageUrls == null) {
            imageCount = 0;
        } else {
            imageCount = viewImageUrls.size();
        }
        imageBundles = new ArrayList<Bundle>(imageCount);
        String desc = "";
        if (descUrls != null && currentIndex >= 0 && currentIndex < descUrls.size()) {
            desc = descUrls.get(currentIndex);
        }
        imageDescView.setText(currentIndex + 1, imageCount, desc);

        for (int i = 0; i < imageCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("image", viewImageUrls.get(i));

            // An optional list is used only if it is at least as long as the display list, so
            // get(i) stays in range. A shorter list leaves that key out of every bundle.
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
        }
        imageAdapter.setTag("tag_img_preview");
        imageAdapter.setData(imageBundles);
        if (viewPager != null) {
            // The pager receives the last valid index, for example 4 for 5 images, or -1 when
            // there are none.
            viewPager.setpagerCount(imageBundles.size() - 1);
            viewPager.setCurrentItem(currentIndex);
        }
    }

    // Empty hook for subclasses, called on page change before currentIndex moves.
    protected void onPageReset(){}
    
    // Does nothing unless the menu is visible. It uses INVISIBLE, which keeps the layout space,
    // and clears the adapter's long-menu flag.
    private void hideLongClickMenu() {
        if ((longClickLayout != null) && (longClickLayout.getVisibility() == View.VISIBLE)) {
            longClickLayout.setVisibility(View.INVISIBLE);
            if (imageAdapter != null) {
                imageAdapter.setLongMenuShown(false);
            }
            isLongClickShown = false;
        }
    }

    public String getPath(String url) {
        return ImageCachePaths.getPath(url);
    }

    // Opens the URL in the in-app browser and closes the long-press menu.
    private void openWebBrowser(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.url", url);
        intent.putExtras(bundle);
        startActivity(intent);
        hideLongClickMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape locks sliding, closes the menu and hides the share button; portrait unlocks
        // sliding and shows the share button. The caption layout follows the new orientation in
        // both cases.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            disableSlide(true);

            wasLandscape = false;
            isLandscape = true;

            hideLongClickMenu();
            setShareVisible(true);
        } else {
            disableSlide(false);
            setShareVisible(false);
        }

        if (wasLandscape) {
            wasLandscape = false;
        }

        imageDescView.setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

    }

    // The parameter means landscape, so true hides the button and false shows it.
    private void setShareVisible(boolean isLandscape) {
        if (shareButton != null) {
            shareButton.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    protected TouchImageView getCurrentImageView() {
        return currentImageView;
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Created with the no-argument Handler constructor during field setup, so it uses the looper
    // of the thread that builds the activity. It handles the menu and reload messages.
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_LONGCLICK: {
                    // 横屏模式下不显示长按保存窗口
                    if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }

                    Bundle bundle = imageBundles.get(currentIndex);
                    String origUrl = bundle.getString("origUrl");
                    String compressUrl = bundle.getString("compressUrl");
                    boolean isOfflinePic = origUrl != null ? (compressUrl != null ? !compressUrl.equals(origUrl) : false) : false;

                    if (isOfflinePic) {
                        SystemHelper.isWifi();
                    }

                    String fullPath = getPath(origUrl);
                    File oriFile = new File(fullPath);
                    // 初始化二维码识别选项
                    if (currentImageView != null && currentImageView.getImageBitmap() != null) {
                        // The QR code is decoded again each time the menu opens, so the QR option
                        // matches the current bitmap; only http or https results show it.
                        final String qrText = QRCodeHelper.decodeQRCode(currentImageView.getImageBitmap());
                        if (!StringUtil.isEmpty(qrText) && (qrText.startsWith("http://") || qrText.startsWith("https://"))) {
                            qrCodeLayout.setVisibility(View.VISIBLE);
                            qrCodeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWebBrowser(qrText);
                                }
                            });
                        } else {
                            qrCodeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        qrCodeLayout.setVisibility(View.GONE);
                    }
                    // The menu is made visible only after the QR option is set up, so it never
                    // shows the old state.
                    longClickLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case START_LOAD:
                    // Marks the adapter as loaded before rebuilding the pages from the refreshed
                    // lists.
                    imageAdapter.setLoaded(true);
                    setupImages();
                    break;

                default:
                    break;
            }
        }
    };

    // Message codes: 5 and 6 are handled by mainHandler, and 7 to 10 by shareHandler. Each handler
    // ignores the other's codes.
    private static final int SHARE_WECHAT_EMOTION = 0x07;
    private static final int IMG_ERROR = 0x08;
    private static final int GIF_ERROR = 0x09;
    private static final int GIF_DOWNLOAD_FINISH = 10;
    private static final int IMAGE_LONGCLICK = 0x05;
    private static final int START_LOAD = 0x06;
    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_WECHAT_EMOTION:
                    share(msg);
                    break;
                case IMG_ERROR:
                    showErrorToast("表情生成失败，请稍后再试");
                    break;
                case GIF_DOWNLOAD_FINISH:
                    // The existence check moves to a background job. A found file continues with
                    // sending or saving, and a missing file or URL posts GIF_ERROR.
                    String gifUrl = msg.getData().getString("path");
                    if (gifUrl != null && !"".equals(gifUrl)) {
                        final int action = msg.getData().getInt("action");
                        HttpRequestManager.execute(new NamedRunnable("DetailPreViewActivity_checkFileExistence") {
                            @Override
                            public void run() {
                                String fullPath = ImageCachePaths.getTaggedCachePath(gifUrl, "gif_original_cache_tag");
                                File oriFile = new File(fullPath);
                                if (oriFile.exists()) {
                                    switch (action) {
                                        case 0:
                                            sendWechatImage(fullPath, true);
                                            break;
                                        case 1:
                                            String path = ImageCachePaths.getOriginalPath(gifUrl);
                                            saveImageCopy(fullPath, path);
                                            break;
                                    }
                                } else {
                                    shareHandler.sendEmptyMessage(GIF_ERROR);
                                }
                            }
                        }, 1);
                    } else {
                        shareHandler.sendEmptyMessage(GIF_ERROR);
                    }
                    break;
                // Hides the loading tip from downloadGif before showing the failure toast.
                case GIF_ERROR:
                    hideTips();
                    showErrorToast("表情生成失败，请稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // Wraps the file in an emoji object for a GIF or an image object otherwise, attaches the
    // thumbnail bytes and sends it to a WeChat chat. The transaction string carries the current
    // time in milliseconds. A false send result or any exception shows the failure toast, but a
    // null wxApi returns quietly.
    private void share(Message msg) {
        if (wxApi == null) {
            return;
        }
        boolean result = false;
        try {
            boolean isGif = msg.getData().getBoolean("isGif");
            String imagePath = msg.getData().getString("path");
            WXMediaMessage wxMediaMessage = null;
            if (isGif) {
                WXEmojiObject emoji = new WXEmojiObject();
                emoji.emojiPath = imagePath;
                wxMediaMessage = new WXMediaMessage(emoji);
            } else {
                WXImageObject image = new WXImageObject();
                image.imagePath = imagePath;
                wxMediaMessage = new WXMediaMessage(image);
            }
            wxMediaMessage.thumbData = (byte[]) msg.obj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = wxMediaMessage;
            req.transaction = "share wecaht emotion" + System.currentTimeMillis();
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (wxApi == null) {
                return;
            }
            result = wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!result) {
            showErrorToast("表情生成失败，请稍后再试");
        }
    }

    @Override
    protected int getStartFrom() {
        return 4;
    }

    @Override
    public void disableSlide(boolean disable) {
        Resources res = getResources();
        boolean enableSlide = res != null && res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || disable;
        super.disableSlide(enableSlide);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    // Raw X of the last ACTION_DOWN on the last page, used to detect a leftward swipe past the
    // end.
    private int touchStartX;
    // Vertical movement needed before a drag that starts on the caption goes to the caption.
    private int touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
    // Horizontal movement needed before a drag that starts on the caption goes to the pager.
    private int pagingTouchSlop = ViewConfiguration.get(Application.getInstance()).getScaledPagingTouchSlop();
    // Copy of the last ACTION_DOWN, sent again to whichever view wins the drag. The previous copy
    // is recycled before it is replaced.
    private MotionEvent downEvent = null;
    private boolean isPagerDragging = false;
    private boolean isDescDragging = false;
    // True while the current gesture started inside the caption; only then does the manual routing
    // below apply.
    private boolean isTouchingDesc = false;
    private float downX;
    private float downY;
    // Tip shown after swiping past the last image, looked up on first use.
    protected TextView lastImageTip;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On the last page, a release more than 50 px left of the press shows the tip, and any
        // other release hides it. For example, a press at 600 and a release at 520 is 80 px and
        // shows it, while a release at 580 hides it.
        if (currentIndex == imageCount - 1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = (int) ev.getRawX();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int touchEnd = (int) ev.getRawX();
                if (touchStartX - touchEnd > 50) { // 左滑
                    if (lastImageTip == null) {
                        lastImageTip = (TextView) findViewById(com.tencent.reading.R.id.last_image_tip);
                    }
                    //显示最后一张图的提示
                    if (lastImageTip != null && lastImageTip.getVisibility() != View.VISIBLE) {
                        lastImageTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideLastImageTip();
                }
            }
        }

        // While the long-press menu is up, or before the views exist, touches follow normal
        // dispatch.
        if (longClickLayout != null && longClickLayout.getVisibility() == View.VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }
        if (viewPager == null || imageDescView == null) {
            return super.dispatchTouchEvent(ev);
        }
        float evX = ev.getRawX();
        float evY = ev.getRawY();
        RectF descViewRect = getViewRect(imageDescView);
        boolean isDescInRect = descViewRect.contains(evX, evY);
        // A press inside the caption is kept and consumed without being forwarded, so neither view
        // sees it until a direction is chosen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = evX;
            downY = evY;
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = MotionEvent.obtain(ev);
            if (isDescInRect) {
                isTouchingDesc = true;
                isPagerDragging = false;
                isDescDragging = false;
                return true;
            } else {
                isTouchingDesc = false;
                isPagerDragging = false;
                isDescDragging = false;
            }
        }
        if (isTouchingDesc) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //已经判定为某个滑动方向之后
                    if (isPagerDragging) {
                        viewPager.dispatchTouchEvent(ev);
                        return true;
                    }
                    if (isDescDragging) {
                        imageDescView.dispatchTouchEvent(ev);
                        return true;
                    }
                    //判定滑动方向
                    int _touchSlop = touchSlop;
                    // Vertical is tested first, so a move past both thresholds goes to the
                    // caption. For example, with a touchSlop of 16, dy=20 and dx=40 scroll the
                    // caption. The saved press is sent first so the caption sees a full gesture.
                    if (Math.abs(evY - downY) > _touchSlop) {//纵向滚动
                        isDescDragging = true;
                        isPagerDragging = false;
                        imageDescView.setNeedDispatchManual(true);
                        //先补发按下事件，再分发当前事件
                        if (imageDescView.dispatchTouchEvent(downEvent) && imageDescView.dispatchTouchEvent(ev)) {
                            return true;
                        }
                    } else if (Math.abs(evX - downX) > pagingTouchSlop) {//横向滚动
                        isPagerDragging = true;
                        isDescDragging = false;
                        if (viewPager.dispatchTouchEvent(downEvent) && viewPager.dispatchTouchEvent(ev)) {
                            return true;
                        }
                    } else {
                        // Movement below both thresholds is consumed while the direction is still
                        // undecided.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The release goes to whichever view won the drag, and the caption's
                    // manual-dispatch mode is switched off. A tap that never moved goes to normal
                    // dispatch.
                    if (isPagerDragging) {
                        viewPager.dispatchTouchEvent(ev);
                        return true;
                    }
                    if (isDescDragging) {
                        imageDescView.dispatchTouchEvent(ev);
                        imageDescView.setNeedDispatchManual(false);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Screen-space rectangle, matching the raw coordinates used in dispatchTouchEvent.
    private RectF getViewRect(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    protected void hideLastImageTip() {
        if (lastImageTip != null) {
            lastImageTip.setVisibility(View.GONE);
        }
    }

    // Reports the gesture value given: "right" or "left" on page change, or "left_quit" on a
    // slide-to-close.
    public void bossReportGesture(String gesture){
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("gesture",gesture);
        BossReporter.report(this,"boss_detail_pic_gesture_event",props);
    }

    private void reportEvent(String action, String id) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("article_id", id);
        BossReporter.report(this, action,props);
    }

    // fromView is "detail" for the share button and "channel" for the title bar's right button.
    private void reportShareClick(String fromView) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("from", fromView);
        props.put("channel", mChlid);
        props.put("article_id", mItem != null ? mItem.getId() : "");
        BossReporter.report(this, "boss_detail_share_click_event",props);
    }

    // Marks the action as coming from the long-press menu.
    private void reportLongPress(String action) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("from", "longPress");
        BossReporter.report(this, action,props);
    }
}
