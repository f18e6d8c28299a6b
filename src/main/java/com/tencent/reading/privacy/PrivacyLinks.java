/*
 * Builds click listeners for the privacy-policy and user-agreement links in a privacy popup, plus
 * a helper that reads the app name from resources. Each listener sends the same element-action
 * report for the "popup_privacy" area and then routes to the custom web-detail page. The two
 * listeners differ only in the URL and the string resource they pass. The caller's Bundle is
 * captured when the listener is created and is attached to every navigation it starts.
 */
package com.tencent.reading.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.ui.view.LinkSpan;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public class PrivacyLinks {

    /**
     * The returned listener ignores the clicked text and view; every click reports first, then
     * navigates.
     */
    public static LinkSpan.OnLinkClickListener createPrivacyPolicyListener(final Bundle bundle) {
        return new LinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClick(String s, View view) {
                ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("popup_privacy")
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("h5_link", ""))
                        .sendDefault();
                // The remote config may be absent or may lack a secret URL, so either case falls
                // back to the built-in default address.
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                String url = (remoteConfig == null || TextUtils.isEmpty(remoteConfig.getSecretUrl())) ?
                        "https://policy.example/" : remoteConfig.getSecretUrl();

                // Sharing is turned off, the gesture-disable flag is set to true, and resource yk
                // goes under the newsdetail key before the caller's bundle is added.
                Router.routeUrl(AppGlobals.getApplication(), "/detail/web/item/custom")
                        .withString("com.tencent.reading.url", url)
                        .withBoolean("is_share_support", false)
                        .withString("com.tencent.reading.newsdetail", AppGlobals.getApplication().getResources().getString(R.string.yk))
                        .withBoolean("com.tencent.reading.disable_guesture", true)
                        .withBundle(bundle)
                        .navigate();
            }
        };
    }

    /**
     * Unlike the policy link, the URL here is always ServerUrls.cdnUrl plus a fixed path, with no
     * remote override.
     */
    public static LinkSpan.OnLinkClickListener createUserAgreementListener(final Bundle bundle) {
        return new LinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClick(String s, View view) {
                ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("popup_privacy")
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("h5_link", ""))
                        .sendDefault();
                Router.routeUrl(AppGlobals.getApplication(), "/detail/web/item/custom")
                        .withString("com.tencent.reading.url", ServerUrls.cdnUrl + "treaty/androidCh.html")
                        .withBoolean("is_share_support", false)
                        .withString("com.tencent.reading.newsdetail", AppGlobals.getApplication().getResources().getString(R.string.so))
                        .withBoolean("com.tencent.reading.disable_guesture", true)
                        .withBundle(bundle)
                        .navigate();
            }
        };
    }

    /**
     * Reads through the global application, so the application must already be set up when this is
     * called.
     */
    public static String getAppName() {
        return AppGlobals.getApplication().getResources().getString(R.string.app_name);
    }
}
