/*
 * Turns a news Item into a favorite broadcast aimed at one external package. The item's URL,
 * title, share image, a router-activity component string and a deep link into the article go into
 * a Bundle. Nothing is sent unless an application context, the item and a non-empty title are all
 * present.
 */
package com.tencent.reading.favorites.miui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;

public class MiuiFavoritesHelper {

    /**
     * The nested holder class is loaded only on the first getInstance call, so the instance is
     * created lazily and once, by class-loading rules.
     */
    private static class SingletonHolder {
        private static MiuiFavoritesHelper instance = new MiuiFavoritesHelper();
    }

    public static MiuiFavoritesHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void sendToMiui(Item item) {
        Context context = AppGlobals.getApplication();
        if (context != null && item != null) {
            Intent intent = new Intent("com.miui.personalassistant.action.FAVORITE");
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(item.getUrl())) {
                bundle.putString("targetUrl", item.getUrl());
            }
            // The title gates the whole send: with an empty title, the bundle and any URL already
            // put in it are dropped.
            if (!TextUtils.isEmpty(item.getTitle())) {
                bundle.putString("targetTitle", item.getTitle());
                if (!TextUtils.isEmpty(item.getShareImg())) {
                    bundle.putString("targetImage", item.getShareImg());
                }
                // Builds the component as "packageName/fully.qualified.RouterClass" from the app's
                // package and the router activity class supplied by the redirect service.
                bundle.putString("matchComponent", context.getPackageName() + "/" +
                        AppManifest.getInstance()
                                .queryService(IRedirectService.class)
                                .getRouterActivityClass().getName());
                bundle.putString("targetExtra", "favarites_to_miui_from_kuaibao");

                // The item id is concatenated into the nm query parameter, so a null id becomes
                // the text "null".
                bundle.putString("targetData", "qnreading://article_detail?nm=" + item.getId());
                intent.putExtras(bundle);
                // Delivery is limited to that one package, and the permission argument further
                // requires the receiver to hold that permission.
                intent.setPackage("com.miui.personalassistant");
                context.sendBroadcast(intent, "com.miui.personalassistant.permission.FAVORITE");
            }
        }
    }
}
