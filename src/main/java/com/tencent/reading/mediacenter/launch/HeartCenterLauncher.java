/*
 * Starts the media heart center screen for one RssCatListItem. A factory either fills the intent
 * with the item, the open source and the target tab, or marks the launcher invalid. report then
 * attaches a bundle with the referring area, the element and the extra pairs, and calls launch.
 * launch redirects to the mini-app component when the item carries a package, starts the intent,
 * and then runs an optional callback.
 */
package com.tencent.reading.mediacenter.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.GalleryPhotoPositon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeartCenterLauncher extends IntentConfig
        implements ElementReporter {
    /**
     * Set when the item is null or has an empty channel id. report then does nothing and
     * buildReportIntent returns null, so no screen opens.
     */
    private boolean invalid;
    /**
     * Set only by createFromNewsDetail, and only for an Activity context.
     */
    private Runnable finishCallback;

    private HeartCenterLauncher(Context context) {
        super(context, MediaHeartCenterActivity.class);
    }

    public static HeartCenterLauncher create(Context context, RssCatListItem item,
                                             String openFrom, int id) {
        HeartCenterLauncher launcher = new HeartCenterLauncher(context);
        if (item == null || TextUtils.isEmpty(item.getChlid()))
            launcher.invalid = true;
        else {
            Intent intent = launcher.intent;
            // Stored as a Parcelable because launch reads it back under this same key to decide on
            // the mini-app redirect.
            intent.putExtra("RSS_MEDIA_ITEM", (Parcelable) item);
            intent.putExtra("RSS_MEDIA_OPEN_FROM", openFrom);
            intent.putExtra("rss_media_located_tab", id);
        }
        return launcher;
    }

    /**
     * 启动心媒中心，requestCode 不为 -1 时以 startActivityForResult 方式启动
     *
     * @param context     {@link Context} 启动所用的 Context
     * @param item        媒体信息
     * @param openFrom    跳转原因
     * @param id          定位的 Tab
     * @param requestCode result request code，为 -1 时忽略
     * @return 跳转器实例，调用 {@link #report(String, ElementInfoWrapper, String...)} 完成跳转
     */
    public static HeartCenterLauncher createForResult(Context context, RssCatListItem item,
                                                      String openFrom, int id, int requestCode) {
        HeartCenterLauncher launcher = create(context, item, openFrom, id);
        if (requestCode != -1) {
            launcher.setLaunchMode(1);
            launcher.setRequestCode(requestCode);
        }
        return launcher;
    }

    /**
     * 从新闻细节页启动心媒中心
     *
     * @param context          context
     * @param item             ListItem
     * @param openFrom         打开来源
     * @param gelleryPhotoList 图片位置列表
     * @param runnable         跳转后执行，仅在 context 为 Activity 时生效
     * @return IntentConfig
     */
    public static HeartCenterLauncher createFromNewsDetail(Context context, RssCatListItem item,
                                                           String openFrom,
                                                           ArrayList<GalleryPhotoPositon> gelleryPhotoList,
                                                           Runnable runnable) {
        HeartCenterLauncher launcher;
        if (context instanceof Activity) {
            // Activity contexts take the for-result path with the fixed request code 1987 and tab
            // -1, and keep the callback. Other contexts get a plain create, and the runnable is
            // dropped.
            launcher = createForResult(context, item, openFrom, -1, 1987);
            launcher.finishCallback = runnable;
        } else {
            launcher = create(context, item, openFrom, -1);
        }
        Intent intent = launcher.intent;
        // These extras are added even to an invalid launcher, where report returns early anyway.
        intent.putExtra("FROM_NEWS_DETAIL", true);
        intent.putExtra("rss_media_pic_loc", gelleryPhotoList);

        return launcher;
    }

    /**
     * Returns null for an invalid launcher. Otherwise it fills and returns this launcher's own
     * intent, so a second call replaces the earlier boss_bundle extra.
     */
    public Intent buildReportIntent(String refArea, ElementInfoWrapper element, String... extra) {
        if (invalid) return null;
        Intent i = this.intent;
        Bundle bundle = new Bundle();
        bundle.putString("boss_ref_area", refArea);
        bundle.putParcelable("boss_ref_element", element);
        Map<String, String> extraMap = new HashMap<>();
        if (extra != null && extra.length > 0) {
            // Reads extra as key and value pairs. en steps by two, so the modulo test always holds
            // and only the bound stops the loop. An odd trailing entry is dropped: {"a","1","b"}
            // stores a=1 and ignores "b".
            for (int en = 0; en % 2 == 0 && en + 1 < extra.length; ) {
                String key = extra[en++];
                String value = extra[en++];
                extraMap.put(key, value);
            }
        }
        bundle.putSerializable("boss_extras", (Serializable) extraMap);
        i.putExtra("boss_bundle", bundle);
        return i;
    }

    @Override
    public void report(String refArea, ElementInfoWrapper element, String... extra) {
        if (invalid) return;
        // The returned intent is this.intent itself, which launch then uses, so the return value
        // is not needed here.
        buildReportIntent(refArea, element, extra);
        launch();
    }

    @Override
    public void launch() {
        RssCatListItem item = intent.getParcelableExtra("RSS_MEDIA_ITEM");
        // A non-null wxpkg.pkg sends the intent to the "MiniAppActivity" component instead, with
        // the card wrapped in an Item under the detail key.
        if (item != null && item.wxpkg != null && item.wxpkg.pkg != null) {
            Item image = new Item();
            image.card = item;
            final Intent i = intent;
            KBIntentAgent.setComponentClass(i, "MiniAppActivity");
            i.putExtra("com.tencent.reading.detail", (Parcelable) image);
        }
        super.launch();
        // The callback runs after super.launch returns, on every launch of a launcher that holds
        // one.
        if (finishCallback != null) {
            finishCallback.run();
        }
    }
}
