/*
 * Builds the intent that opens MediaHeartCenterActivity for a media item, carrying the item, where
 * it was opened from, and which tab to select. Variant factories add news-detail extras or a
 * request code. The invalid flag, set when the item or its channel id is missing, turns report and
 * createReportIntent into no-ops. launch retargets the intent to a mini-app screen when the item
 * carries a wxpkg package, then runs an optional finish callback.
 */
package com.tencent.reading.mediacenter.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.launcher.base.ActivityLauncher;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.GalleryPhotoPositon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 跳转到 MediaHeartCenterActivity 的启动器，封装了上报boss方法
 *
 */
public class MediaHeartLauncher extends ActivityLauncher implements ElementReporter {

    private Runnable finishCallback;
    /**
     * Set only by create; once true, report and createReportIntent return early.
     */
    private boolean invalid = false;

    private MediaHeartLauncher(Context from) {
        super(from, MediaHeartCenterActivity.class);
    }

    public static MediaHeartLauncher create(Context from, RssCatListItem item, String openfrom, int locatedTab) {
        MediaHeartLauncher ret = new MediaHeartLauncher(from);

        // A missing item or an empty channel id still returns a non-null launcher, but marks it
        // invalid and leaves its intent without media extras.
        if (item != null && !TextUtils.isEmpty(item.getChlid())) {
            //do nothing
        } else {
            ret.invalid = true;
            return ret;
        }

        Intent intent = ret.getIntent();

        // The cast requires the runtime RssCatListItem to be Parcelable.
        intent.putExtra("RSS_MEDIA_ITEM", (Parcelable) item);
        intent.putExtra("RSS_MEDIA_OPEN_FROM", openfrom);
        intent.putExtra("rss_media_located_tab", locatedTab);

        return ret;
    }

    public static MediaHeartLauncher createForNewsDetail(Context from, RssCatListItem item, String openfrom,
                                                         ArrayList<GalleryPhotoPositon> imgLocArray, Runnable finishCallback) {
        MediaHeartLauncher ret;
        // An Activity context goes through createWithTab with request code 1987, and only that
        // path keeps finishCallback. Any other context gets a plain launcher, and the callback is
        // dropped.
        if (from instanceof Activity) {
            ret = createWithTab(from, item, openfrom, -1, 1987);
            ret.finishCallback = finishCallback;
        } else {
            ret = create(from, item, openfrom, -1);
        }

        // These news-detail extras are added even when the launcher is invalid.
        Intent intent = ret.getIntent();
        intent.putExtra("FROM_NEWS_DETAIL", true);
        intent.putExtra("rss_media_pic_loc", imgLocArray);

        return ret;
    }

    @Override
    public void launch() {
        RssCatListItem item = (RssCatListItem) getIntent().getParcelableExtra("RSS_MEDIA_ITEM");
        // When the item has a wxpkg package, the same intent is pointed at "MiniAppActivity", and
        // the item is wrapped as the card of a new Item under the detail key.
        if (item != null && item.wxpkg != null && item.wxpkg.pkg != null) {
            Item detailItem = new Item();
            detailItem.card = item;

            Intent intent = getIntent();
            KBIntentAgent.setTarget(intent, "MiniAppActivity");
            intent.putExtra("com.tencent.reading.detail", (Parcelable) detailItem);
        }

        super.launch();
        // The callback runs only after super.launch returns.
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    public static MediaHeartLauncher createWithTab(Context from, RssCatListItem item, String openfrom, int locatedTab, int requestCode) {
        MediaHeartLauncher ret = create(from, item, openfrom, locatedTab);
        // A request code of -1 means no result is requested, so the launch type and request code
        // keep their defaults.
        if (requestCode == -1) {
            return ret;
        }

        ret.setLaunchType(1);

        ret.setRequestCode(requestCode);
        return ret;
    }

    @Override
    public void report(String area, ElementInfoWrapper info, String... extras) {
        // When the launcher is valid, this attaches the referral bundle to the intent and then
        // launches.
        if (invalid) {
            return;
        }
        this.createReportIntent(area, info, extras);
        this.launch();

    }

    /**
     * Fills in this launcher's own intent and returns it, or returns null when invalid; calling it
     * twice replaces the earlier bundle.
     */
    public Intent createReportIntent(String area, ElementInfoWrapper info, String... extras) {
        if (invalid) {
            return null;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("boss_ref_area", area);
        bundle.putParcelable("boss_ref_element", info);

        HashMap<String, String> extra = new HashMap<>();
        //补充一些常用字段
        if (extras != null && extras.length > 0) {
            // Extras are read as key and value pairs, and a trailing unpaired key is ignored.
            // Example: ("a","1","b") gives {a=1}. A repeated key keeps the later value.
            for (int i = 0; i + 1 < extras.length; i += 2) {
                extra.put(extras[i], extras[i + 1]);
            }
        }
        bundle.putSerializable("boss_extras", extra);
        intent.putExtra("boss_bundle", bundle);
        return intent;
    }
}
