/*
 * Builds a privacy-settings screen with links to policy pages, shortcuts to the system
 * app-settings page, and two rows that toggle personalized ads and personalized recommendations.
 * initViews binds the views, colors the tail of each link text after a shared prefix, and fills
 * both row labels from current state. onClick then routes each tapped id to a web page, the
 * settings page, or a toggle. Toggles refresh the feeds and rewrite the row label, and touch,
 * click and configuration events are also forwarded to EventCollector.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qq.e.tg.TangramUtil;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.rss.channels.custom.FlagEvent;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.PermissionUtil;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

public class PermissionSettingActivity extends BaseActivity implements View.OnClickListener, PersonalPrivacyController.SwitchListener {

    /**
     * Returns the index just past the first occurrence of startStr in allStr, or 0 if either is
     * empty; for example "Tip:" in "Tip: read more" gives 0 + 4 = 4. When startStr is absent,
     * indexOf returns -1, so the result is startStr.length() - 1, which falls back to 0 only if it
     * exceeds allStr's length.
     */
    private int indexAfter(String startStr, String allStr) {
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(allStr)) {
            return 0;
        }
        int index = allStr.indexOf(startStr) + startStr.length();
        if (index > allStr.length()) {
            index = 0;
        }
        return index;
    }

    private TextView tvPrivacyPolicy;
    private TextView tvPermissionList;
    private TextView tvSdkList;
    private TextView tvThirdParty;
    private TitleBar titleBar;
    /**
     * Shared prefix string; each link text is colored from the end of this prefix to the end of
     * the text.
     */
    private String highlightText;
    private PrivacySettingItemView itemAdRecommend;
    private PrivacySettingItemView itemPersonalRecommend;

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.j7));

        findViewById(R.id.btn_open_control).setOnClickListener(this);
        findViewById(R.id.tv_system_permission).setOnClickListener(this);
        findViewById(R.id.tv_third_sdk_list).setOnClickListener(this);
        itemAdRecommend = findViewById(R.id.item_ad_permission);
        itemAdRecommend.setOnClickListener(this);
        itemPersonalRecommend = findViewById(R.id.item_personal_permission);
        itemPersonalRecommend.setOnClickListener(this);
        // Must run after itemPersonalRecommend is assigned above, since it writes that row's
        // label.
        refreshRecommendState();
        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_personal_privacy_policy);
        tvPermissionList = (TextView) findViewById(R.id.tv_personal_permission_list);
        tvSdkList = (TextView) findViewById(R.id.tv_personal_sdk_list);
        tvThirdParty = (TextView) findViewById(R.id.tv_personal_third_sdk_list);

        tvPrivacyPolicy.setOnClickListener(this);
        tvPermissionList.setOnClickListener(this);
        tvSdkList.setOnClickListener(this);
        tvSdkList.setOnClickListener(this);
        tvThirdParty.setOnClickListener(this);

        // All four link texts use this same prefix, so only the part after it gets the highlight
        // color.
        highlightText = getString(R.string.ad_recommond_for_tip);
        String privacyText = getString(R.string.privacy_policy_detail);
        setHighlightText(highlightText, privacyText, tvPrivacyPolicy);
        String permissionText = getString(R.string.system_permission_list);
        setHighlightText(highlightText, permissionText, tvPermissionList);
        String sdkText = getString(R.string.third_sdk_list_3);
        setHighlightText(highlightText, sdkText, tvSdkList);
        String thirdSdkText = getString(R.string.third_sdk_list_for_recommand);
        setHighlightText(highlightText, thirdSdkText, tvThirdParty);

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
        // The ad row label mirrors the current TangramUtil flag, using the same two strings that
        // setAdRecommendStatus writes.
        itemAdRecommend.setRightDesc(TangramUtil.getNoLoginPersonalAdRecommendStatus() ? "已允许" : "已拒绝");
    }

    /**
     * Colors all from indexAfter(strHighlight, all) to its end with color b1;
     * SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the span's end take the color too. If
     * the prefix is empty, indexAfter yields 0 and the whole text is colored.
     */
    private void setHighlightText(String strHighlight, String all, TextView textView) {
        SpannableStringBuilder stylePriPolicy = new SpannableStringBuilder();
        stylePriPolicy.append(all);
        stylePriPolicy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.b1)),
                indexAfter(strHighlight, all), all.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(stylePriPolicy);
    }

    /**
     * Rereads the controller's switch on each call so the label matches the stored state at that
     * moment; the off label here differs from the ad row's off label.
     */
    private void refreshRecommendState() {
        String desc = PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled() ? "已允许" : "已禁止";
        itemPersonalRecommend.setRightDesc(desc);
    }

    private void initTitleBarBack() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void openAppSettings() {
        PermissionUtil.openPermissionPage(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the event to EventCollector before dispatch and again after it with the real
        // handling result, which is then returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_personal_sdk_list) {
            Router.route(this, "https://static.app.example/kdkbyszc/ccgn.html").start();
        } else if (viewId == R.id.tv_personal_third_sdk_list) {
            Router.route(this, "https://static.app.example/kdkbyszc/gxhtj.html").start();
        } else if (viewId == R.id.btn_open_control || viewId == R.id.tv_system_permission || viewId == R.id.tv_third_sdk_list) {
            openAppSettings();
        } else if (viewId == R.id.item_ad_permission) {
            setAdRecommendStatus();
        } else if (viewId == R.id.item_personal_permission) {
            // When recommendations are on, tapping does not change the switch here; it only shows
            // the disable dialog. When off, the switch is set first so refreshRecommendState reads
            // the new value, then a FlagEvent(false) is posted and the feeds are refreshed with
            // reason "switch_recommond".
            boolean isEnabled = PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled();
            if (isEnabled) {
                PersonalPrivacyController.DisableRecommendClickListener.Companion.show(this);
            } else {
                PersonalPrivacyController.Companion.getInstance().setPersonalRecommendSwitch(true);
                refreshRecommendState();
                EventBus.getInstance().post(new FlagEvent(false));
                AppManifest.getInstance().queryService(IFeedsService.class).refreshFeeds("switch_recommond");
            }
        }
        // Runs for every click, including ids not matched above.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        initViews();
        initTitleBarBack();
    }

    /**
     * SwitchListener callback; rewrites the personal row label from the controller's current
     * state.
     */
    @Override
    public void onSetSwitchFalse() {
        refreshRecommendState();
    }

    /**
     * 设置个性化广告推荐
     */
    public void setAdRecommendStatus() {
        // Flips the TangramUtil ad-recommendation flag. Both branches request a feed refresh with
        // reason "switch_ad_recommond" before writing the new value, and the row label is then set
        // to match; for example, true becomes false and shows "已拒绝".
        boolean isAvailable = TangramUtil.getNoLoginPersonalAdRecommendStatus();
        String desc;
        if (isAvailable) {
            AppManifest.getInstance().queryService(IFeedsService.class).refreshFeeds("switch_ad_recommond");
            TangramUtil.setNoLoginPersonalAdRecommendStatus(false);
            desc = "已拒绝";
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class).refreshFeeds("switch_ad_recommond");
            TangramUtil.setNoLoginPersonalAdRecommendStatus(true);
            desc = "已允许";
        }
        itemAdRecommend.setRightDesc(desc);
    }
}
