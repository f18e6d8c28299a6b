/*
 * Builds click listeners for the two links in the privacy consent text: one opens the privacy
 * policy and the other opens the rules page. Each listener first sends a click report tagged with
 * the popup_privacy area. It then routes to the same custom web-detail page with a URL, a page
 * title, sharing turned off and gestures disabled, and finally attaches the caller's extras
 * bundle. Only the privacy-policy URL can be changed at run time, through remote config.
 */
package com.tencent.reading.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.ui.view.LinkSpan;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public class PrivacyLinkHelper {
    /**
     * The same extras bundle object is captured and handed over on every click, so entries added
     * to it before a click are part of that navigation.
     */
    public static LinkSpan.OnLinkClickListener createPrivacyPolicyClickListener(final Bundle extras) {
        return new LinkSpan.OnLinkClickListener() {
            @Override // com.tencent.reading.ui.view.LinkSpan.OnLinkClickListener
            public void onLinkClick(String addr, View v) {
                UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("popup_privacy").setElementInfo(ElementInfoFactory.specialLinkElement("h5_link", "")).send();
                String url = "https://privacy.example/";
                // The built-in URL is kept when the remote config is missing or its secret URL is
                // null or empty; otherwise the remote value wins.
                RemoteConfigV2 data = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (data != null && !TextUtils.isEmpty(data.getSecretUrl())) {
                    url = data.getSecretUrl();
                }
                Router.route(AppGlobals.getApplication(), "/detail/web/item/custom").putExtra("com.tencent.reading.url", url).putExtra("is_share_support", false).putExtra("com.tencent.reading.newsdetail", AppGlobals.getApplication().getResources().getString(R.string.privacy_policy_title)).putExtra("com.tencent.reading.disable_guesture", true).setExtras(extras).start();
            }
        };
    }

    public static LinkSpan.OnLinkClickListener createRuleClickListener(final Bundle extras) {
        return new LinkSpan.OnLinkClickListener() {
            @Override // com.tencent.reading.ui.view.LinkSpan.OnLinkClickListener
            public void onLinkClick(String addr, View v) {
                UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("popup_privacy").setElementInfo(ElementInfoFactory.specialLinkElement("h5_link", "")).send();
                // Unlike the privacy policy, this URL is fixed and has no remote override.
                String url = "http://rules.example/rule/preview/8651dcdd-07cc-4e57-ace5-d0e2b521dff5";
                Router.route(AppGlobals.getApplication(), "/detail/web/item/custom").putExtra("com.tencent.reading.url", url).putExtra("is_share_support", false).putExtra("com.tencent.reading.newsdetail", AppGlobals.getApplication().getResources().getString(R.string.rule_title)).putExtra("com.tencent.reading.disable_guesture", true).setExtras(extras).start();
            }
        };
    }
}
