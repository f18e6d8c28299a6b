/*
 * Hosts a Viola page in a detail activity. onCreate reads the bundle URL and extras from the
 * intent, and may fall back to the item's jsUrl while building page-data JSON for the page. It
 * then uses the URL's query parameters to size the status-bar spacer and show or hide the title
 * bar, and finally hands the URL and page data to a ViolaCommonView. Activity lifecycle and back
 * events are forwarded to the container's instance, and each exit path reports its quit type to
 * the page through invokePageUpdate. As a ViolaCallbackInterface, it lets the page set the title,
 * nav buttons and gesture quitting, and close the activity.
 */
package com.tencent.reading.viola;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.R;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.LikeStatusUtils;
import com.tencent.reading.system.NewsBroadcastUtils;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.ImmersiveUtils;
import com.tencent.reading.viola.component.video.ViolaVideoManager;
import com.tencent.reading.widget.TitleBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * viola容器
 */

public class ViolaActivity extends AbsDetailActivity implements ViolaCallbackInterface {

    /**
     * Values sent to the page under "quitType" so it can tell which exit path closed it: title-bar
     * back (1), slide gesture (2) or system back key (3).
     */
    public static final int QUIT_TYPE_TITLE_BACK = 1;
    public static final int QUIT_TYPE_SLIDE_BACK = 2;
    public static final int QUIT_TYPE_SYS_BACK = 3;

    private static final String TAG = "ViolaActivityTag";
    private ViolaCommonView mContainer;
    private StatefulLoadingView mLoadingView;
    private String mBundleUrl;
    /**
     * Extra key/value pairs from the "other_param" intent extra; when present they become the
     * initial page data.
     */
    private HashMap<String, String> otherParams;
    /**
     * JSON handed to the page before it loads; built from other_param and, on the jsUrl fallback,
     * extended with detail_* entries.
     */
    private JSONObject mPageData;
    private View mHeightView;
    private TitleBar mTitleBar;

    private String mClickFromPos;
    private SearchStatsParams mSearchStatsParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before immersiveSettings, which parses mBundleUrl. A URL that is empty or
        // opaque (scheme-specific part not starting with '/') ends the activity before any layout
        // is set, so mContainer stays null in that case.
        getIntentData(getIntent());
        if (StringUtils.isEmpty(mBundleUrl) || Uri.parse(mBundleUrl).isOpaque()) {
            quitActivity();
            return;
        }
        setContentView(R.layout.activity_viola_layout);

        immersiveSettings();
        mContainer = findViewById(R.id.container);
        // Pushes the container's new width and height to it after every layout pass, so the page
        // always knows its current size.
        mContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (null != mContainer) {
                    mContainer.setSize(v.getWidth(), v.getHeight());
                }
            }
        });
        initCommonView();
    }

    private void initCommonView() {
        // Page data is attached before the URL is set and the view initialised; with no intent
        // data it is simply not set.
        if (mPageData != null) {
            mContainer.setViolaPageData(mPageData);
        }
        // A debug switch replaces the bundle URL with a fixed local development script, discarding
        // the intent's URL.
        if (DebugHelper.getInstance().needReplaceDetailUrl()) {
            mBundleUrl = "http://127.0.0.1:8017/dev/kb_pic_detail.js";
        }

        mContainer.setData(mBundleUrl, "");
        mContainer.initViolaView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mContainer) {
            mContainer.invokeViewAppear();
            if (mContainer.getInstance() != null) {
                mContainer.getInstance().onActivityResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mContainer) {
            mContainer.invokeViewDisappear();
            // The inner mContainer check repeats the outer one.
            if (mContainer != null && mContainer.getInstance() != null) {
                mContainer.getInstance().onActivityPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mContainer && mContainer.getInstance() != null) {
            mContainer.getInstance().onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mContainer && mContainer.getInstance() != null) {
            mContainer.getInstance().onActivityDestroy();
        }
        // Releases the shared video manager as the activity goes away, before the superclass
        // teardown.
        ViolaVideoManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reports the system-back quit type before super.onBackPressed() starts finishing the
        // activity.
        notifyQuitType(QUIT_TYPE_SYS_BACK);
        super.onBackPressed();
        if (null != mContainer && mContainer.getInstance() != null) {
            mContainer.getInstance().onActivityBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page gets the back key first; returning true without calling super keeps the
            // activity from treating this press as its own back action.
            if (null != mContainer
                    && mContainer.getInstance() != null
                    && mContainer.getInstance().consumeBackKeyEvent()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void immersiveSettings() {
        Uri uri = Uri.parse(mBundleUrl);
        // Repeats the opaque check because Uri.getQueryParameter throws
        // UnsupportedOperationException on opaque URIs.
        if (uri.isOpaque()) {
            quitActivity();
            return;
        }
        String hideNav = uri.getQueryParameter("hideNav");
        String vImmersive = uri.getQueryParameter("v_nav_immer");
        String statusBarStyle = uri.getQueryParameter("statusBarStyle");
        mHeightView = findViewById(R.id.height_adapter);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        ViewGroup.LayoutParams layoutParams = mHeightView.getLayoutParams();
        // v_nav_immer=1 collapses the spacer to 0 so the page draws under the status bar.
        // Otherwise the spacer takes the status-bar height only when immersive mode is on, and
        // keeps its layout height when it is off.
        if ("1".equals(vImmersive)) {
            layoutParams.height = 0;
        } else if (isImmersiveEnabled()) {
            layoutParams.height = ImmersiveUtils.statusBarHeight;
        }
        mHeightView.setLayoutParams(layoutParams);

        // hideNav=1 hides the title bar and hideNav=0 shows it; a missing or other value leaves
        // the layout default.
        if ("1".equals(hideNav)) {
            mTitleBar.setVisibility(View.GONE);
        } else if ("0".equals(hideNav)) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            mBundleUrl = getIntent().getStringExtra("bundle_url");
            otherParams= (HashMap<String, String>) getIntent().getSerializableExtra("other_param");
            if (otherParams != null) {
                // Each other_param entry becomes a top-level string field of the page data.
                mPageData = new JSONObject(otherParams);
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mItem = extras.getParcelable("com.tencent.reading.detail");
                mChlid = extras.getString("com.tencent_news_detail_chlid");
                mSchemeFrom = extras.getString("scheme_from");
                mClickFromPos = extras.getString("click_from_pos");
                mSearchStatsParams = extras.getParcelable("search_stats_params");
            }

            // 没有bundle_url时使用Item中的jsUrl
            if (TextUtils.isEmpty(mBundleUrl) && mItem != null
                    && (mItem.renderType == 1 || "9999".equals(mItem.articletype))
                    && !TextUtils.isEmpty(mItem.jsUrl)) {
                mBundleUrl = mItem.jsUrl;
                if (mPageData == null) {
                    mPageData = new JSONObject();
                }
                try {
                    // detail_item holds the whole item as a fastjson string, not a nested object.
                    mPageData.put("detail_item", JSON.toJSONString(mItem));
                    mPageData.put("detail_chlid", mChlid);
                    mPageData.put("detail_from", getScene());
                    mPageData.put("detail_cgi_params", getSimpleHtmlContentParams());
                    // getDetailExprInfo does not null-check mItem; it is safe here only because
                    // this branch already requires mItem to be non-null.
                    mPageData.put("detail_page_info", getDetailExprInfo());
                    mPageData.put("detail_relate_type", getRelateDataType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void popBack() {
        quitActivity();
    }

    @Override
    public boolean isForbidGestureQuit() {
        // Gesture quitting is tied to the activity's slide-to-close state, so the page can block
        // slide-back while it needs horizontal gestures.
        return isSlideDisable();
    }

    @Override
    public void setForbidGestureQuit(boolean forbidden) {
        disableSlide(forbidden);
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitleText(title);
    }

    @Override
    public void showNavBtn(boolean show0, boolean show1, final View.OnClickListener listener) {
        // The left button ignores the page's listener: it always reports title-back and then
        // closes the activity.
        if (show0) {
            mTitleBar.showLeftBtn();
            mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyQuitType(QUIT_TYPE_TITLE_BACK);
                    quitActivity();
                }
            });
        } else {
            // Hiding a button also clears its listener so a hidden button cannot fire a stale
            // callback.
            mTitleBar.hideLeftBtn();
            mTitleBar.setOnLeftBtnClickListener(null);
        }

        if (show1) {
            mTitleBar.showRightBtn();
            // The right button only forwards the click to the page's listener, and does nothing
            // when that listener is null.
            mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        } else {
            mTitleBar.hideRightBtn();
            mTitleBar.setOnRightBtnClickListener(null);
        }
    }

    @Override
    public void sendNewsReadBroadCast() {
        NewsBroadcastUtils.sendReadBroadcast(getIntent(), mChlid, mItem);
    }

    /**
     * 获取详情请求的简单参数
     */
    private JSONObject getSimpleHtmlContentParams() {
        JSONObject jsonObject = new JSONObject();
        // With no item the page gets an empty object rather than null.
        if (null == mItem) {
            return jsonObject;
        }
        try {
            jsonObject.put("id", mItem.getId());
            jsonObject.put("chlid", mChlid);
            jsonObject.put("expid", mItem.getExpid());
            jsonObject.put("alg_version", mItem.getAlg_version());
            jsonObject.put("seq_no", mItem.getSeq_no());
            jsonObject.put("picShowType", mItem.getPicShowType());
            // For example, articletype "1" gives img_show_type "1", and any other value, null
            // included, gives "0".
            if ("1".equals(mItem.getArticletype())) {
                jsonObject.put("img_show_type", "1");
            } else {
                jsonObject.put("img_show_type", "0");
            }

            // Tag id and name are sent only when the item has a focus tag and its rss type is "1".
            if ((mItem.getFocusTag() != null) && ("1".equals(mItem.getRssType()))) {
                jsonObject.put("tagid", mItem.getFocusTag().getTagId());
                jsonObject.put("tagname", mItem.getFocusTag().getTagName());
            }

            // Only an exactly empty special ID falls back to the item id. A null special ID takes
            // the else branch, and org.json's put with a null value leaves cf_id absent.
            if ("".equals(mItem.getSpecialID())) {
                jsonObject.put("cf_id", mItem.getId());
            } else {
                jsonObject.put("cf_id", mItem.getSpecialID());
            }
            jsonObject.put("cf_chlid", mItem.getChlid());
            if (mClickFromPos != null) {
                jsonObject.put("cf_pos", mClickFromPos);
            }

            // 搜索反馈
            if (mSearchStatsParams != null) {
                jsonObject.put("position", mSearchStatsParams.getPosition());
                jsonObject.put("query", mSearchStatsParams.getQuery());
                jsonObject.put("queryid", mSearchStatsParams.getQueryId());
                jsonObject.put("sid", mSearchStatsParams.getSid());
                jsonObject.put("docid", mSearchStatsParams.getDocId());
            }

            // 不使用缓存参数
            if (ViewUtils.isNoCacheEnabled() && 1 == DebugHelper.getInstance().getRdmNoCache()) {
                jsonObject.put("nc", "1");
            }

            // click_from，传递入口来源信息
            if (!TextUtils.isEmpty(getScene())) {
                jsonObject.put("click_from", getScene());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 定义推送进入和相关新闻的标志
     * 0--其他, 1--推送和相关
     * 对应于getIntentData()中的scheme_from类型：push,weixin,mobileQQPush
     */
    private String getRelateDataType() {
        String relateType = "0";
        // A null scheme_from leaves the default "0".
        if (mSchemeFrom != null) {
            if (mSchemeFrom.equals("push") || mSchemeFrom.equals("weixin") || mSchemeFrom.equals("mobileQQPush")) {
                relateType = "1";
            }
        }
        return relateType;
    }

    /**
     * 获取文章各种消息数 和 点赞状态
     */
    private JSONObject getDetailExprInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notecount", mItem.getNotecount());
            jsonObject.put("likecount", mItem.getLikeCount());
            // Favourite status is always sent as 0; like status comes from the locally stored like
            // state for this item id.
            jsonObject.put("favor_status", 0);
            jsonObject.put("like_status", LikeStatusUtils.getLikeStatus(mItem.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Runs after the superclass has handled the slide finish, reporting slide-back as the quit
        // type.
        notifyQuitType(QUIT_TYPE_SLIDE_BACK);
    }

    private void notifyQuitType(int type) {
        // A no-op when onCreate quit early and no container exists.
        if (mContainer != null) {
            mContainer.invokePageUpdate("quitType", type);
        }
    }

    @Override
    public String getBossPageId() {
        return "61";
    }
}
