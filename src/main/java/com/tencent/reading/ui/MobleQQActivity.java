/*
 * Shares content to the mobile QQ app through the Tencent Open SDK. onCreate reads the share
 * payload from intent extras. initTencent then checks the installed QQ and TIM versions, creates
 * the SDK instance and calls ShareToQQ. ShareToQQ builds the SDK bundle in setShareInformation,
 * submits a pre-share report in sendShareReport and hands the bundle to shareToQQ in doShare. SDK
 * results arrive through onActivityResult and are passed to a ShareListener, which posts share
 * events. setShareInformation fills item and shareImageUrl, and sendShareReport reads them
 * afterwards, so that order must hold.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.config.Constants;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.thinker.framework.base.ExcludedActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.share.ShareData;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MobleQQActivity extends Activity implements View.OnClickListener, ExcludedActivity {
    private Context context;
    /**
     * Read from the mobile_qq_doodle_image extra. When it is non-blank it wins over every other
     * share source and is shared as a local image.
     */
    private String doodleImagePath;
    private String[] imageUrls;
    private Item item;
    private SimpleNewsDetail newsDetail;
    /**
     * Set by setShareInformation on every path that returns true. sendShareReport calls
     * toLowerCase on it, so it must be assigned before the report is sent.
     */
    private String shareImageUrl;
    private String shareSummary;
    private String shareTitle;
    private Tencent tencent;
    private RoseRadioCommentSharing radioCommentSharing = null;
    private ShareData shareData = null;
    /**
     * Used as req_type only for ordinary link shares. Local image shares put 5 instead, and radio
     * comments replace it with 2.
     */
    private int reqType = 1;

    private void initTencent() {
        // When the com.tencent.tim check returns 2, both QQ checks are skipped. Otherwise a QQ
        // state of 1 or 3 shows a warning toast and finishes the activity before any SDK instance
        // is created.
        int installState = AppVersionChecker.checkInstalledVersion("com.tencent.mobileqq", String.valueOf(41));
        if (2 != AppVersionChecker.checkInstalledVersion("com.tencent.tim", "0")) {
            if (installState == 1) {
                ToastHelper.getInstance().showWarning("对不起，您尚未安装手机QQ");
                finish();
                return;
            }
            if (installState == 3) {
                ToastHelper.getInstance().showWarning("您当前版本手机QQ暂不支持分享\n请您升级您的手机QQ");
                finish();
                return;
            }
        }
        Tencent.setIsPermissionGranted(true);
        // Uses the application context stored in onCreate, so the SDK instance does not hold this
        // activity.
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
        ShareToQQ();
    }

    /**
     * Logs the send event even when the bundle is null, in which case nothing is shared. An
     * exception thrown by the SDK is logged and swallowed, so the activity stays open until a
     * result arrives.
     */
    private void doShare(Bundle bundle) {
        BossReporter.trackEvent(this, "boss_send_qq_result");
        if (bundle != null) {
            try {
                this.tencent.shareToQQ(this, bundle, new ShareListener(this, this.item, this.shareData != null ? this.shareData.mShareArea : ""));
            } catch (Exception e) {
                LogUploader.logError("MobileQQShareError", e.toString());
            }
        }
    }

    /**
     * Keeps the activity only through a weak reference, so a pending SDK callback does not keep a
     * finished activity alive. Each callback posts a share event with result code 1 for complete,
     * 2 for error or 3 for cancel.
     */
    private static class ShareListener implements IUiListener {
        private WeakReference<MobleQQActivity> activityRef;
        private Item item;
        private String shareArea;

        ShareListener(MobleQQActivity mobleQQActivity, Item item, String shareArea) {
            this.activityRef = new WeakReference<>(mobleQQActivity);
            this.item = item;
            this.shareArea = shareArea;
        }

        @Override // com.tencent.tauth.IUiListener
        public void onComplete(Object response) {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.showErrorToast();
            ShareHelper.postShareEvent(this.item, 2, 1, this.shareArea);
        }

        @Override // com.tencent.tauth.IUiListener
        public void onError(UiError uiError) {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.showShareFailedToast();
            WeakReference<MobleQQActivity> weakReference = this.activityRef;
            if (weakReference != null) {
                MobleQQActivity mobleQQActivity = weakReference.get();
                if (mobleQQActivity != null) {
                    // Only the error path finishes the activity from here. The other outcomes rely
                    // on onActivityResult, which finishes after dispatching.
                    mobleQQActivity.finish();
                }
            }
            ShareHelper.postShareEvent(this.item, 2, 2, this.shareArea);
        }

        @Override // com.tencent.tauth.IUiListener
        public void onCancel() {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.showCopiedToast();
            ShareHelper.postShareEvent(this.item, 2, 3, this.shareArea);
        }

        @Override // com.tencent.tauth.IUiListener
        public void onWarning(int i) {
        }
    }

    /**
     * Does nothing when there is no shareData or it carries no item. The channel id falls back to
     * the item's own channel when shareData has none.
     */
    private void sendShareReport() {
        ShareData shareData = this.shareData;
        if (shareData == null) {
            return;
        }
        Item item = (Item) shareData.getItem();
        String channelId = this.shareData.channelId;
        if (item != null) {
            if (channelId == null) {
                channelId = item.getChlid();
            }
            String userName = "";
            String uin = "";
            // Name and uin stay empty strings when no account of type 3 is present.
            UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
            if (userInfoForType != null) {
                userName = userInfoForType.getName();
                uin = userInfoForType.getUin();
            }
            SignedRequest createShareRequest = ShareRequestFactory.createPublishMultiRequest("qqfriends", item.getIsRss().booleanValue() ? "dingyue" : "", userName, "", uin, channelId, item.getId(), item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl(), "".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle(), "".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent(), item.getCommentid(), this.shareImageUrl.toLowerCase(Locale.US).startsWith("http") ? this.shareImageUrl : this.shareData.imageUrl, this.shareData.vid, item.getGraphicLiveID(), item.getSpecialID(), "", item.getExpid(), item.getAlg_version(), item.getSeq_no(), item.getArticletype());
            if (!StringUtils2.isEmpty(item.getAnswerDetailOrigId())) {
                createShareRequest = NewsApiRequests.putBodyParam(createShareRequest, "rid", item.getAnswerDetailOrigId());
            }
            // Flagged share_before_success because it is sent before the SDK reports any outcome.
            // No callback is attached.
            TaskManager.submitHttpRequest(NewsApiRequests.putBodyParam(createShareRequest, "share_before_success", "true"), null);
        }
    }

    /**
     * Nothing is reported or shared when setShareInformation finds no content and returns false.
     */
    public void ShareToQQ() {
        Bundle bundle = new Bundle();
        if (setShareInformation(bundle)) {
            sendShareReport();
            doShare(bundle);
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is notified both before and after dispatch, and the second call receives
        // the real dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        // Applies the fade pair on every exit, including the early finishes in onCreate and
        // initTencent.
        overridePendingTransition(R.anim.alpha_out_150, R.anim.alpha_in_150);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // A null intent skips the SDK dispatch, but the activity is still finished, so it
            // never outlives one share attempt.
            Tencent.onActivityResultData(requestCode, resultCode, intent, new ShareListener(this, this.item, this.shareData != null ? this.shareData.mShareArea : ""));
        }
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.alpha_out_150);
        // A non-null saved state means the activity was recreated. The share would run again, so
        // it finishes instead.
        if (bundle != null) {
            finish();
            return;
        } else if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(1);
        }
        this.context = AppGlobals.getApplication();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("mobile_qq_doodle_image")) {
                this.doodleImagePath = intent.getStringExtra("mobile_qq_doodle_image");
            }
            if (intent.hasExtra("rose_radio_comment_sharing")) {
                this.radioCommentSharing = (RoseRadioCommentSharing) intent.getSerializableExtra("rose_radio_comment_sharing");
            }
            if (intent.hasExtra("share_data")) {
                this.shareData = (ShareData) intent.getSerializableExtra("share_data");
            }
            if (intent.hasExtra("news_detail")) {
                this.newsDetail = (SimpleNewsDetail) intent.getSerializableExtra("news_detail");
            }
        }
        // May finish immediately when QQ is unusable. Otherwise it starts the share during
        // onCreate.
        initTencent();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        if (this.tencent != null) {
            // Drops the SDK instance so it is not retained past destruction.
            this.tencent = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the bundle for one of three cases: a local doodle image, a local rose-cell image, or a
     * link share built from the item. Returns false when there is neither a doodle nor shareData,
     * or when the link case has no item.
     */
    public boolean setShareInformation(Bundle bundle) {
        String doodlePath = this.doodleImagePath;
        if (doodlePath != null && doodlePath.trim().length() > 0) {
            // Sharing a local doodle image
            this.shareImageUrl = this.doodleImagePath;
            ShareData data = this.shareData;
            this.item = data != null ? (Item) data.getItem() : null;
            bundle.putString("imageLocalUrl", this.shareImageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("req_type", 5);
            // After 1000 ms a local broadcast tells the doodle screen to close. The share itself
            // proceeds at once.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(AppGlobals.getApplication())
                            .sendBroadcast(new Intent("finish_doodle_action"));
                }
            }, 1000L);
            return true;
        }
        ShareData data = this.shareData;
        if (data == null) {
            return false;
        }
        this.item = (Item) data.getItem();
        this.shareImageUrl = "";
        // This path returns before roseListCellBitmap is cleared at the end, so the bitmap stays
        // referenced.
        if (this.shareData.roseListCellBitmap != null) {
            this.shareImageUrl = StoragePaths.ROSE_CELL_SHARE_IMAGE_PATH;
            bundle.putString("imageLocalUrl", this.shareImageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("req_type", 5);
            return true;
        }
        String[] weiXinQQUrls = this.shareData.imageWeiXinQQUrls;
        this.imageUrls = weiXinQQUrls;
        if (weiXinQQUrls != null && weiXinQQUrls.length > 0) {
            for (int i = 0; i < this.imageUrls.length; i++) {
                if (this.imageUrls[i] != null && this.imageUrls[i].trim().length() > 0) {
                    this.shareImageUrl = this.imageUrls[i];
                    break;
                }
            }
        }
        // The second list is consulted only when the first gave nothing.
        if (StringUtils2.isEmpty(this.shareImageUrl)) {
            String[] weiBoQZoneUrls = this.shareData.imageWeiBoQZoneUrls;
            if (weiBoQZoneUrls != null && weiBoQZoneUrls.length > 0) {
                for (int i = 0; i < weiBoQZoneUrls.length; i++) {
                    if (weiBoQZoneUrls[i] != null && weiBoQZoneUrls[i].trim().length() > 0) {
                        this.shareImageUrl = weiBoQZoneUrls[i];
                        break;
                    }
                }
            }
        }
        Item shareItem = this.item;
        if (shareItem == null) {
            LogUploader.logError("MobileQQShareError", "ShareNewsItem is null!");
            return false;
        }
        // Flag "4" builds the title and summary from the special-report fields. Every other flag
        // uses the title prefix plus the item title and abstract.
        if ("4".equals(shareItem.getFlag())) {
            this.shareTitle = "\u4e13\u9898\u65b0\u95fb:" + this.shareData.specialReportTitle;
            this.shareSummary = this.shareData.specialReportIntro;
        } else {
            this.shareTitle = this.item.getTitlePre().getShare() + this.item.getTitle();
            this.shareSummary = this.item.getBstract();
        }
        // Ensures an image URL is always present before the item's own share image gets a chance
        // to override it.
        if (this.shareImageUrl.length() <= 0) {
            this.shareImageUrl = "https://cdn.example/share/default_icon.png";
        }
        String title;
        // Title precedence: item share title, then trimmed shareTitle. For type "301" items a
        // non-empty circle title overrides both, and the card branch below may override again.
        if ("".equals(this.item.getShareTitle())) {
            title = this.shareTitle.trim();
        } else {
            title = this.item.getShareTitle();
        }
        String targetUrl = this.item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? this.item.getShareUrl() : this.item.getUrl();
        // The item's share image replaces any earlier choice only when it starts with http in any
        // letter case.
        this.shareImageUrl = this.item.getShareImg().toLowerCase(Locale.US).startsWith("http") ? this.item.getShareImg() : this.shareImageUrl;
        this.shareSummary = "".equals(this.item.getShareContent()) ? this.shareSummary : this.item.getShareContent();
        if ("301".equals(this.item.getArticletype()) && !StringUtils2.isEmpty(this.item.getWeiboShareCircleTitle())) {
            title = this.item.getWeiboShareCircleTitle();
        }
        SimpleNewsDetail detail = this.newsDetail;
        // Applies only to type "301" items whose detail card has a channel name. A non-empty weibo
        // share title wins; otherwise the summary is taken from the detail text with HTML
        // stripped.
        if (detail != null && detail.getCard() != null && !StringUtils2.isEmpty(this.newsDetail.getCard().getChlname())
                && "301".equals(this.item.getArticletype())) {
            if (!StringUtils2.isEmpty(this.item.getWeiboShareTitle())) {
                title = this.item.getWeiboShareTitle();
            } else {
                String summary = StringUtils2.trimWhitespace(StringUtils2.stripHtmlTags(this.newsDetail.getText()));
                if (StringUtils2.isEmpty(summary)) {
                    // Fall back to describing the attached media
                    int imageCount = StringUtils2.countOccurrences(this.newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringUtils2.countOccurrences(this.newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        summary = "\u53d1\u8868\u4e86" + videoCount + "\u4e2a\u89c6\u9891";
                    } else if (imageCount > 0) {
                        summary = "\u53d1\u8868\u4e86" + imageCount + "\u5f20\u56fe\u7247";
                    }
                }
                this.shareSummary = summary;
                title = "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "-\u5feb\u62a5";
            }
            this.shareTitle = title;
        }
        // Last fallback for an empty title: the ad title, then a fixed literal.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(this.item.getAdTitle())) {
                title = this.item.getAdTitle();
            } else {
                title = "\u5feb\u62a5";
            }
        }
        bundle.putString("site", "");
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putString("targetUrl", targetUrl);
        // Html.fromHtml turns markup and entities into plain text, so "a &amp; b" becomes "a & b".
        bundle.putString("title", Html.fromHtml(title).toString());
        String summary = this.shareSummary;
        // A blank or null summary is sent as a single space rather than omitted.
        bundle.putString("summary", summary != null && summary.trim().length() > 0 ? Html.fromHtml(this.shareSummary.trim()).toString() : " ");
        String imageUrl = this.shareImageUrl;
        if (imageUrl != null && imageUrl.length() > 0) {
            bundle.putString("imageUrl", this.shareImageUrl);
        }
        // For flag "1", article type "0" items with a non-empty first thumbnail, that thumbnail
        // replaces the chosen image.
        if ("1".equals(this.item.getFlag()) && "0".equals(this.item.getArticletype()) && this.item.getThumbnails_qqnews() != null
                && this.item.getThumbnails_qqnews().length > 0 && this.item.getThumbnails_qqnews()[0].length() > 0) {
            bundle.remove("imageUrl");
            bundle.putString("imageUrl", this.item.getThumbnails_qqnews()[0]);
        }
        bundle.putInt("req_type", this.reqType);
        RoseRadioCommentSharing sharing = this.radioCommentSharing;
        // A radio comment overwrites the title, summary and target URL, adds audio_url, and
        // switches req_type to 2.
        if (sharing != null && sharing.isRadioComment()) {
            bundle.putString("title", this.radioCommentSharing.getUserName() + "\u53d1\u8868\u4e86\u4e00\u6bb5\u8bed\u97f3");
            bundle.putString("summary", this.radioCommentSharing.getLiveStatusText(this.radioCommentSharing.getLiveStatus()) + this.radioCommentSharing.getLiveTitle());
            bundle.putString("targetUrl", this.radioCommentSharing.getRadioHtml());
            bundle.putString("audio_url", this.radioCommentSharing.getImgUrl());
            bundle.remove("req_type");
            bundle.putInt("req_type", 2);
        }
        // Releases the bitmap once the link bundle is built.
        this.shareData.roseListCellBitmap = null;
        return true;
    }
}
