/*
 * Builds a Qzone share from the ShareData and optional SimpleNewsDetail in the launching Intent,
 * hands it to the Tencent SDK on a pool thread, and closes once the SDK answers. onCreate reads
 * the extras, initShareContent fills the title, summary, target URL and image fields, and
 * startQzoneShare packs those fields into a Bundle, so the two must run in that order. The result
 * comes back through onActivityResult, which passes it via Tencent.onActivityResultData to a
 * ShareResultListener that posts a share event for the outcome. The page also finishes after a
 * restore from saved state or a setup exception.
 */
package com.tencent.reading.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.thinker.framework.base.ExcludedActivity;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.ArrayList;

public class QzoneShareActivity extends Activity implements ExcludedActivity {

    /**
     * Set by initShareContent from mShareData; startQzoneShare and every listener read it.
     */
    public Item newsItem;
    public ShareData mShareData;

    /**
     * Assigned on the pool thread inside startQzoneShare, not on the main thread.
     */
    public Tencent mTencent;

    private String targetUrl;

    /**
     * Comes only from the optional "news_detail" extra and may be null, so each use checks it
     * first.
     */
    private SimpleNewsDetail newsDetail;

    private String shareSummary;

    private String shareTitle;

    private ArrayList<String> shareImageUrls;

    /**
     * Wraps the one image ShareHelper picks into a single-element list, so the fallback in
     * initShareContent only has to test whether that entry is empty.
     */
    private ArrayList<String> getShareImageList(Item item) {
        ArrayList<String> shareImageList = new ArrayList<>();
        shareImageList.add(ShareHelper.getShareImage(item, this.mShareData.imageWeiBoQZoneUrls));
        return shareImageList;
    }

    /**
     * Needs mShareData to be set. Otherwise the first line throws, no share starts, and onCreate
     * finishes the page.
     */
    private void initShareContent() {
        this.newsItem = (Item) this.mShareData.getItem();
        this.shareTitle = ShareHelper.getShareTitle(this.newsItem, this.mShareData);
        // For article type "301" with a non-empty circle title, that title with its HTML markup
        // stripped replaces the one from ShareHelper.
        if ("301".equals(this.newsItem.getArticletype()) && !StringUtils2.isEmpty(this.newsItem.getWeiboShareCircleTitle())) {
            this.shareTitle = Html.fromHtml(this.newsItem.getWeiboShareCircleTitle()).toString();
        }
        SimpleNewsDetail detail = this.newsDetail;
        // This branch needs type "301" and a card with a channel name; it overrides the title
        // chosen above, and when the circle title exists it produces the same value again.
        if (detail != null && detail.getCard() != null && !StringUtils2.isEmpty(this.newsDetail.getCard().getChlname())
                && "301".equals(this.newsItem.getArticletype())) {
            String title;
            if (!StringUtils2.isEmpty(this.newsItem.getWeiboShareCircleTitle())) {
                title = Html.fromHtml(this.newsItem.getWeiboShareCircleTitle()).toString();
            } else {
                // Body text with HTML and surrounding whitespace removed; if empty, marker counts
                // are used and videos take priority, so a body with 2 "<!--VIDEO_" and 3
                // "<!--IMG_" markers yields the video phrase with 2.
                String text = StringUtils2.trimWhitespace(StringUtils2.htmlToText(this.newsDetail.getText()));
                if (StringUtils2.isEmpty(text)) {
                    // no plain text: describe the post by its videos or images
                    int imageCount = StringUtils2.countOccurrences(this.newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringUtils2.countOccurrences(this.newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        text = "\u53d1\u8868\u4e86" + videoCount + "\u4e2a\u89c6\u9891";
                    } else if (imageCount > 0) {
                        text = "\u53d1\u8868\u4e86" + imageCount + "\u5f20\u56fe\u7247";
                    }
                }
                // When both counts are zero, text is still empty here and the title is built with
                // an empty middle part between the channel name and the suffix.
                title = "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "\uff1a" + text + "-\u5feb\u62a5";
            }
            this.shareTitle = title;
        }
        // Last fallback, the ad title and then a fixed literal, so startQzoneShare never receives
        // an empty title.
        if (TextUtils.isEmpty(this.shareTitle)) {
            this.shareTitle = !TextUtils.isEmpty(this.newsItem.getAdTitle()) ? this.newsItem.getAdTitle() : "\u5feb\u62a5";
        }
        // If ShareHelper gives no content, a detail, when present, supplies an image-count phrase,
        // which can read zero (0 markers gives the phrase with 0); with no detail the summary
        // stays empty.
        this.shareSummary = Html.fromHtml(ShareHelper.getShareContent(this.newsItem, this.mShareData)).toString();
        if (TextUtils.isEmpty(this.shareSummary)) {
            SimpleNewsDetail summaryDetail = this.newsDetail;
            if (summaryDetail != null) {
                this.shareSummary = "\u53d1\u8868\u4e86" + StringUtils2.countOccurrences(summaryDetail.getText(), "<!--IMG_") + "\u5f20\u56fe\u7247";
            }
        }
        this.targetUrl = ShareHelper.getShareUrl(this.newsItem);
        ArrayList<String> imageList = getShareImageList(this.newsItem);
        this.shareImageUrls = imageList;
        if (imageList != null && imageList.size() > 0 && TextUtils.isEmpty(this.shareImageUrls.get(0))) {
            // fall back to a default share image
            this.shareImageUrls.clear();
            this.shareImageUrls.add("https://img.example/newsapp_ls/0/e2b03a3ac7edad228b08485fbf5eace3/0");
        }
    }

    private void startQzoneShare() {
        if (this.newsItem == null) {
            return;
        }
        Bundle params = new Bundle();
        // Bundle keys and the req_type value are the ones the Tencent SDK reads for a Qzone share.
        params.putInt("req_type", 1);
        params.putString("title", this.shareTitle);
        params.putString("summary", this.shareSummary);
        params.putString("targetUrl", this.targetUrl);
        params.putStringArrayList("imageUrl", this.shareImageUrls);
        // The params Bundle is captured by the task; instance creation and the share call run on a
        // ThreadPoolHelper thread rather than on the main thread.
        ThreadPoolHelper.execute(new NamedTask("QzoneShareActivity_startQzone") {
            @Override
            public void run() {
                // The permission flag is set before createInstance on every share.
                Tencent.setIsPermissionGranted(true);
                QzoneShareActivity.this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppGlobals.getApplication());
                if (QzoneShareActivity.this.mTencent != null) {
                    // The listener captures the item and share area now; the area falls back to ""
                    // when mShareData is null.
                    QzoneShareActivity.this.mTencent.shareToQzone(QzoneShareActivity.this, params, new ShareResultListener(QzoneShareActivity.this.newsItem, QzoneShareActivity.this.mShareData != null ? QzoneShareActivity.this.mShareData.mShareArea : ""));
                }
            }
        }, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch event is reported to EventCollector before dispatch and again afterwards, with
        // the handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean r = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, r, false);
        return r;
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        overridePendingTransition(2130772042, 2130772053);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh listener receives the SDK result, and the page finishes after every result,
        // whatever the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareResultListener(this.newsItem, this.mShareData != null ? this.mShareData.mShareArea : ""));
        finish();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(2130772052, 2130772042);
        // A recreated activity finishes at once instead of sharing again, since none of its share
        // fields are restored.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        if (26 != Build.VERSION.SDK_INT) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; the lock is skipped only on API level
            // 26.
            setRequestedOrientation(1);
        }
        Intent intent = getIntent();
        // Without this extra mShareData stays null, initShareContent throws, and the catch below
        // finishes the page.
        if (intent != null && intent.hasExtra("share_data")) {
            this.mShareData = (ShareData) intent.getSerializableExtra("share_data");
        }
        if (intent != null && intent.hasExtra("news_detail")) {
            this.newsDetail = (SimpleNewsDetail) intent.getSerializableExtra("news_detail");
        }
        // An exception from setup or the share call is printed and the page finishes.
        try {
            initShareContent();
            startQzoneShare();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, so it keeps no reference to the activity; it reports with the item and area given at
     * construction.
     */
    private static class ShareResultListener implements IUiListener {

        private String shareArea;

        private Item item;

        public ShareResultListener(Item item, String shareArea) {
            this.item = item;
            this.shareArea = shareArea;
        }

        @Override // com.tencent.tauth.IUiListener
        public void onComplete(Object arg0) {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.showErrorToast();
            // The second argument is 2 for every event from this activity; the third is 1 on
            // complete, 2 on error and 3 on cancel.
            ShareHelper.postShareEvent(this.item, 2, 1, this.shareArea);
        }

        @Override // com.tencent.tauth.IUiListener
        public void onError(UiError arg0) {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.postShareEvent(this.item, 2, 2, this.shareArea);
            ShareHelper.showShareFailedToast();
        }

        @Override // com.tencent.tauth.IUiListener
        public void onCancel() {
            StartFromTracker.setCurrentSource("share");
            ShareHelper.postShareEvent(this.item, 2, 3, this.shareArea);
            ShareHelper.showCopiedToast();
        }

        @Override // com.tencent.tauth.IUiListener
        public void onWarning(int arg0) {
        }
    }
}
