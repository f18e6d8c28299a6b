/*
 * Shares an item to Sina Weibo through the Weibo SDK's WbShareHandler. onCreate registers the
 * handler, parseIntent reads the share type and data, and fetchShortUrlAndShare asks for a short
 * link; when that request terminates, whether it succeeded or not, doSinaShare picks the message
 * kind from the share type and starts a WeiboMessageTask that builds the WeiboMultiMessage on a
 * worker thread and sends it from the main thread. The SDK answer arrives through onActivityResult
 * or onNewIntent and reaches the WbShareCallback methods, each of which posts a share event and
 * finishes. shareTask holds the one running task; starting another cancels it, and so does
 * onDestroy.
 */
package com.tencent.reading.share.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.common.rx.ShortUrlObserver;
import com.tencent.reading.login.manager.WeiboSdkInitializer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.share.request.ShareMessageBuilder;
import com.tencent.reading.share.request.SinaShortenClient;
import com.tencent.reading.share.request.ShareTextHelper;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.ExcludedActivity;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.io.Serializable;

public class SinaWeiboShareActivity extends Activity implements WbShareCallback, ExcludedActivity {
    private RoseRadioCommentSharing commentSharing;
    /**
     * Consumed once in onResume: cleared, then the page finishes.
     */
    private boolean finishOnResume;
    /**
     * This flag and mIsDetailImageShare are set by doSinaShare before the task starts and read on
     * the worker thread by buildMessage to pick the builder.
     */
    public boolean mIsCommentShare;
    public boolean mIsDetailImageShare;
    private Item newsItem;
    private SimpleNewsDetail newsDetail;
    public ShareData mShareData;
    private WeiboMessageTask shareTask;
    private WbShareHandler shareHandler;
    /**
     * -1 means no usable type; 0 shares news, 1 a detail image, 2 a comment, and any other value
     * makes doSinaShare finish.
     */
    private int shareType = -1;

    static {
        // SDK logging is on only for debuggable builds.
        LogUtil.sIsLogEnable = DeviceUtils2.isDebuggable();
    }

    /**
     * Builds the message in doInBackground under a cancelable progress dialog; cancelling reaches
     * onPostShareCancel, completion sends through the handler.
     */
    private final class WeiboMessageTask extends AsyncTask<Object, Integer, WeiboMultiMessage> {

        private ProgressDialog progressDialog;

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            // The dialog is created even when the activity is finishing, so sendMessage and
            // handleCancelled can dismiss it without a null check.
            this.progressDialog = new ReportProgressDialog(SinaWeiboShareActivity.this, 2131820778);
            this.progressDialog.setMessage("分享准备中...");
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialog) {
                    // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which
                    // reports a cancel and finishes.
                    WeiboMessageTask.this.cancel(true);
                }
            });
            if (SinaWeiboShareActivity.this.isFinishing()) {
                return;
            }
            this.progressDialog.show();
        }

        @Override // android.os.AsyncTask
        protected WeiboMultiMessage doInBackground(Object... params) {
            return buildMessage(params);
        }

        /**
         * The argument order depends on the starter: comment and detail-image shares pass (item,
         * shareData), news shares pass (item, detail, shareData); any other order fails the casts
         * on the worker thread.
         */
        protected WeiboMultiMessage buildMessage(Object... params) {
            WeiboMultiMessage msg;
            if (SinaWeiboShareActivity.this.mIsCommentShare) {
                msg = new ShareMessageBuilder().withRadioComment((Item) params[0], (ShareData) params[1]).message;
            } else if (SinaWeiboShareActivity.this.mIsDetailImageShare) {
                msg = new ShareMessageBuilder().withShareData((Item) params[0], (ShareData) params[1]).message;
            } else {
                msg = new ShareMessageBuilder().withDetail((Item) params[0], (SimpleNewsDetail) params[1], (ShareData) params[2]).message;
            }
            return msg;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(WeiboMultiMessage result) {
            sendMessage(result);
        }

        protected void sendMessage(WeiboMultiMessage result) {
            // If the activity is already finishing, nothing is sent and the dialog is left as it
            // is.
            if (SinaWeiboShareActivity.this.isFinishing()) {
                return;
            }
            this.progressDialog.dismiss();
            SinaWeiboShareActivity.this.sendSinaWeiboShareRequest(result);
        }

        @Override // android.os.AsyncTask
        protected void onCancelled(WeiboMultiMessage result) {
            handleCancelled(result);
        }

        protected void handleCancelled(WeiboMultiMessage result) {
            if (SinaWeiboShareActivity.this.isFinishing()) {
                return;
            }
            this.progressDialog.dismiss();
            SinaWeiboShareActivity.this.onPostShareCancel();
        }
    }

    /**
     * doAfterTerminate runs on the main thread after success or error, so the share starts even
     * when shortening fails; only a valid short URL is stored in mShareData.
     */
    private void fetchShortUrlAndShare() {
        final String shareUrl = ShareTextHelper.getShareLink(this.newsItem, this.mShareData, false);
        SinaShortenClient.getInstance().shorten(shareUrl).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
            @Override // io.reactivex.functions.Action
            public void run() {
                SinaWeiboShareActivity.this.doSinaShare();
                com.tencent.reading.log.AppLog.log("SinaWeiboShareActivity", "sina share truely start");
            }
        }).subscribe(new ShortUrlObserver() {
            @Override // com.tencent.reading.common.rx.ShortUrlObserver
            public void onSuccess(Object data) {
                handleShortUrl((SinaShortenApiData) data);
            }

            @Override
            public void onError(Throwable throwable) {
                com.tencent.reading.log.AppLog.log("SinaWeiboShareActivity", "sina fetch short url rx onError");
            }

            @Override
            public void onComplete() {
                com.tencent.reading.log.AppLog.log("SinaWeiboShareActivity", "sina fetch short url rx Completed");
            }

            public void handleShortUrl(SinaShortenApiData data) {
                // Accepts the reply only when result is the string "true" and the short URL is
                // non-empty; otherwise mShareData keeps its previous short URL.
                if (data == null || !"true".equals(data.result) || StringUtils2.isEmpty(data.sinaShareShortUrl)) {
                    return;
                }
                SinaWeiboShareActivity.this.mShareData.mSinaShareShortUrl = data.sinaShareShortUrl;
                com.tencent.reading.log.AppLog.log("SinaWeiboShareActivity", "sina fetch short url rx OnNext ok url=" + data.sinaShareShortUrl + "\nand the original url=" + shareUrl);
            }
        });
    }

    private void startCommentShare(Item newsItem) {
        if (newsItem != null) {
            if (this.shareTask != null) {
                // Only one task runs at a time; a previous one is cancelled before the new one
                // starts on the pool from ThreadPoolHelper.
                this.shareTask.cancel(true);
            }
            this.shareTask = new WeiboMessageTask();
            // Passes (item, shareData), the order the comment branch of buildMessage casts.
            this.shareTask.executeOnExecutor(ThreadPoolHelper.getThreadPool(1), newsItem, this.mShareData);
        }
    }

    private void startNewsShare(Item newsItem, SimpleNewsDetail newsDetail) {
        if (newsItem != null) {
            if (this.shareTask != null) {
                this.shareTask.cancel(true);
            }
            this.shareTask = new WeiboMessageTask();
            // Passes (item, detail, shareData), the order the news branch of buildMessage expects;
            // detail may be null.
            this.shareTask.executeOnExecutor(ThreadPoolHelper.getThreadPool(1), newsItem, newsDetail, this.mShareData);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // Only types 0, 1 and 2 read the item, share data and detail; for any other type they
            // stay null and doSinaShare finishes.
            this.shareType = intent.getIntExtra("share_type", -1);
            if (this.shareType == 0 || this.shareType == 2 || this.shareType == 1) {
                this.newsItem = (Item) intent.getParcelableExtra("news_item");
                if (intent.hasExtra("share_data")) {
                    this.mShareData = (ShareData) intent.getSerializableExtra("share_data");
                    if (this.mShareData != null) {
                        this.commentSharing = (RoseRadioCommentSharing) this.mShareData.getRadioCommentSharing();
                    }
                }
                Serializable obj = intent.getSerializableExtra("news_detail");
                // The instanceof test accepts a missing extra or one of another type and leaves
                // newsDetail null.
                if (obj instanceof SimpleNewsDetail) {
                    this.newsDetail = (SimpleNewsDetail) obj;
                }
            }
        } catch (Exception ex) {
            com.tencent.reading.log.AppLog.logError("SinaWeiboShareActivity", "error when parsing intent.", ex);
        }
    }

    private void startDetailImageShare(Item newsItem) {
        if (newsItem != null) {
            if (this.shareTask != null) {
                this.shareTask.cancel(true);
            }
            this.shareTask = new WeiboMessageTask();
            this.shareTask.executeOnExecutor(ThreadPoolHelper.getThreadPool(1), newsItem, this.mShareData);
        }
    }

    private void handleShareSuccess() {
        StartFromTracker.setCurrentSource("share");
        ShareHelper.showErrorToast();
        Item item = this.newsItem;
        ShareData shareData = this.mShareData;
        // Event code 3 marks events from this activity; 1 is success, as 2 is fail and 3 cancel
        // below.
        ShareHelper.postShareEvent(item, 3, 1, shareData != null ? shareData.mShareArea : "");
        finish();
    }

    private void handleShareFail() {
        StartFromTracker.setCurrentSource("share");
        ShareHelper.showShareFailedToast();
        Item item = this.newsItem;
        ShareData shareData = this.mShareData;
        ShareHelper.postShareEvent(item, 3, 2, shareData != null ? shareData.mShareArea : "");
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean r = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, r, false);
        return r;
    }

    public void doSinaShare() {
        // Each branch also needs a non-null item; the flags set here are what buildMessage later
        // checks.
        if (this.shareType == 0 && this.newsItem != null) {
            startNewsShare(this.newsItem, this.newsDetail);
        } else if (this.shareType == 2 && this.newsItem != null) {
            this.mIsCommentShare = true;
            startCommentShare(this.newsItem);
        } else if (this.shareType == 1 && this.newsItem != null) {
            this.mIsDetailImageShare = true;
            startDetailImageShare(this.newsItem);
        } else {
            finish();
        }
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        overridePendingTransition(2130772042, 2130772042);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result Intent with no extras finishes without posting an event; a null Intent still
        // goes to the handler.
        if (data != null && data.getExtras() == null) {
            finish();
            return;
        }
        try {
            if (this.shareHandler != null) {
                this.shareHandler.doResultIntent(data, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.reading.log.AppLog.logError("SinaWeiboShareActivity", "error in onActivityResult().", e);
            finish();
        }
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(2130772042, 2130772042);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        if (26 != Build.VERSION.SDK_INT) {
            setRequestedOrientation(1);
        }
        // The SDK is initialised and the handler registered before parsing and the short-link
        // request, because the share and its result both go through shareHandler.
        WeiboSdkInitializer.init();
        this.shareHandler = new WbShareHandler(this);
        this.shareHandler.registerApp();
        parseIntent();
        fetchShortUrlAndShare();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Cancelling here sends the task to handleCancelled, which returns early once the activity
        // is finishing.
        if (this.shareTask != null) {
            this.shareTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The Weibo result can return as a new Intent to this existing activity; a failure
            // while handling it closes the page.
            this.shareHandler.doResultIntent(intent, this);
        } catch (Exception e) {
            com.tencent.reading.log.AppLog.logError("SinaWeiboShareActivity", "error in onNewIntent().", e);
            finish();
        }
    }

    /**
     * Shared by the SDK cancel callback and by task cancellation; posts event 3 with outcome 3,
     * then finishes.
     */
    public void onPostShareCancel() {
        StartFromTracker.setCurrentSource("share");
        ShareHelper.showCopiedToast();
        Item item = this.newsItem;
        ShareData shareData = this.mShareData;
        ShareHelper.postShareEvent(item, 3, 3, shareData != null ? shareData.mShareArea : "");
        finish();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        if (this.finishOnResume) {
            this.finishOnResume = false;
            finish();
        }
    }

    @Override // com.sina.weibo.sdk.share.WbShareCallback
    public void onWbShareCancel() {
        onPostShareCancel();
    }

    @Override // com.sina.weibo.sdk.share.WbShareCallback
    public void onWbShareFail() {
        handleShareFail();
    }

    @Override // com.sina.weibo.sdk.share.WbShareCallback
    public void onWbShareSuccess() {
        handleShareSuccess();
    }

    public void sendSinaWeiboShareRequest(WeiboMultiMessage message) {
        // Called on the main thread from the task's onPostExecute once the message is built.
        this.shareHandler.shareMessage(message, false);
    }
}
