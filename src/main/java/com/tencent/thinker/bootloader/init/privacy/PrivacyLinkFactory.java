/*
 * Builds span click listeners that open the privacy policy or the user agreement page in the web
 * activity class supplied by the IPrivacyProvider service. Each listener loads its own fixed
 * address rather than the URL passed in by the span.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.thinker.bootloader.init.injectee.IPrivacyProvider;

public class PrivacyLinkFactory {

    public static ColoredClickableSpan.OnSpanClickListener createPrivacyListener(final Context context, Bundle args) {
        return new ColoredClickableSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick(String url, View widget) {

                openInBrowser(context,"","https://app.example/privacy");
            }
        };
    }

    public static ColoredClickableSpan.OnSpanClickListener createAgreementListener(final Context context, Bundle args) {
        return new ColoredClickableSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick(String url, View widget) {
                openInBrowser(context,"","https://app.example/treaty/androidCh.html");
            }
        };
    }

    private static void openInBrowser(Context context, String title, String url) {
        // The activity class is looked up through the AppManifest service when the link is
        // clicked, not when the listener is created.
        Intent intent = new Intent(context, AppManifest.getInstance().queryService(IPrivacyProvider.class).getWebBrowserActivityClass());
        intent.putExtra("oem_alert_dialog_url", url);
        context.startActivity(intent);
    }
}
