/*
 * Supplies click listeners for the privacy dialog's links, one per policy document, and each
 * listener opens a fixed document page in an in-app web activity. Every listener keeps the context
 * it was built with. On a click it hands its page address to openWebPage, which starts the
 * activity class registered under the WebBrowserActivityInInit key and passes the address as the
 * oem_alert_dialog_url extra.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.system.KBIntentAgent;

/**
 * 隐私协议相关的外链
 */
public class PrivacyLinks {

    /**
     * 用户协议外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getUserAgreementListener(final Context context, final Bundle extra) {
        // The returned listener holds the given context for as long as the span that owns it
        // lives, and uses it to start the web page on each click.
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                // Each click opens this listener's own fixed document page and passes an empty
                // title.
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/document/preview/8825aac1ca154c10985c315ea972e07a");
            }
        };
    }

    /**
     * 隐私政策外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getPrivacyPolicyListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/document/priview/a0621af5e4bb452b983a276586b6b70b");
            }
        };
    }

    /**
     * 儿童隐私政策外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getKidsPolicyListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/mb/policy/kids-privacypolicy");
            }
        };
    }

    /**
     * 个人信息政策外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getPersonalInfoListListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/document/preview/8d9dbb7c68374ac7a68c87e9a2b2d4f3");
            }
        };
    }

    /**
     * 共享、委托处理第三方信息的对象名单外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getThirdPartyListListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/document/priview/940098bbc219436da0c296c2661875bf");
            }
        };
    }

    /**
     * SDK名单外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getSdkListListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "https://privacy.example/document/preview/9a19fbe587cc4117b273985f10d19d98");
            }
        };
    }

    /**
     * 规则中心外链
     */
    public static PrivacyClickableSpan2.OnLinkClickListener getRulesListener(final Context context, final Bundle extra) {
        return new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View widget) {
                PrivacyLinks.openWebPage(context, "", "http://rule.example/rule/preview/8651dcdd-07cc-4e57-ace5-d0e2b521dff5");
            }
        };
    }

    /**
     * 打开webview
     *
     * @param url
     */
    public static void openWebPage(Context context, String title, String url) {
        // The target activity class is looked up at runtime through KBIntentAgent by the
        // WebBrowserActivityInInit key, not referenced directly.
        Intent intent = new Intent(context, KBIntentAgent.getActivityClass("WebBrowserActivityInInit"));
        // The receiving activity must read the page address from this exact extra key.
        intent.putExtra("oem_alert_dialog_url", url);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the listener factories
        // should be an Activity. Android needs that flag to start an activity from an Application
        // context.
        context.startActivity(intent);
    }

}
