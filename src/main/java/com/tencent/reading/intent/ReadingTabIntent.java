/*
 * Builds intents aimed at the main activity class, which it gets from the main service. Each
 * intent carries a view URI that opens the reading tab with a mode and a channel id. The reporting
 * variant reuses the plain builder and then adds a nested bundle of reporting references. Both
 * return the builder itself, whose wrapped Intent is edited in place through getIntent.
 */
package com.tencent.reading.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.intent.builder.IntentBuilder;
import com.tencent.reading.model.pojo.Item;

import java.util.Locale;

/**
 * 用于为 MainActicity 创建特定的 Intent
 */
public class ReadingTabIntent extends IntentBuilder {

    private ReadingTabIntent(Context context, Class<?> target) {
        super(context, target);
    }

    public static ReadingTabIntent newTabIntent(Context context, Item item, int reportPoint, String channelId) {
        IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
        ReadingTabIntent intent = new ReadingTabIntent(
                context, mainService.getMainActivityClass());

        Uri uri = Uri.parse(String.format(Locale.getDefault(), "qnreading://tab_reading?mode=%d&chlid=%s",
                reportPoint,
                channelId));
        Intent destIntent = intent.getIntent();
        destIntent.setAction(Intent.ACTION_VIEW);
        destIntent.setData(uri);
        destIntent.putExtra("splash_activity_intent_from_article_block", true);
        // setFlags replaces any flags already on the intent instead of adding to them.
        destIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static ReadingTabIntent newTabIntentWithBoss(Context context, Item item, int reportPoint, String channelId, String refArea, ElementInfoWrapper refElement, Bundle extra) {
        ReadingTabIntent intent = newTabIntent(context, item, reportPoint, channelId);
        Intent destIntent = intent.getIntent();

        // Reporting values go in one nested bundle under "boss_bundle", not as top-level extras.
        Bundle bossBundle = new Bundle();
        bossBundle.putString("boss_ref_area", refArea);
        bossBundle.putParcelable("boss_ref_element", refElement);
        bossBundle.putBundle("boss_extras", extra);

        destIntent.putExtra("boss_bundle", bossBundle);
        return intent;
    }

    @Override
    public void prepareIntent() {
        super.prepareIntent();
    }
}
