/*
 * Opens the user center screen for a coral uid and uin pair. Each factory starts from create,
 * which either fills the intent or marks the launcher invalid, and then adds its own extras.
 * report attaches the reference bundle and launches.
 */
package com.tencent.reading.mediacenter.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.mediacenter.UserCenterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link IntentConfig} 的包装类，简化心媒个人中心页面跳转操作。
 */
public class UserCenterLauncher extends IntentConfig
        implements ElementReporter {
    /**
     * True when coralUid or coralUin is empty, and report then returns without launching.
     */
    private boolean invalid;

    private UserCenterLauncher(Context context) {
        super(context, UserCenterActivity.class);
    }

    public static UserCenterLauncher create(Context context, String coralUid, String coralUin,
                                            String openFrom, boolean forVip, int tab) {
        UserCenterLauncher launcher = new UserCenterLauncher(context);
        if (TextUtils.isEmpty(coralUid) || TextUtils.isEmpty(coralUin))
            launcher.invalid = true;
        else {
            Intent i = launcher.intent;
            i.putExtra("coralUid", coralUid);
            i.putExtra("coralUin", coralUin);
            i.putExtra("RSS_MEDIA_OPEN_FROM", openFrom);
            i.putExtra("is_vip_main_page", forVip);
            i.putExtra("rss_media_located_tab", tab);
        }
        return launcher;
    }

    public static UserCenterLauncher createWithComment(Context context, String coralUid, String coralUin,
                                                       String openFrom, boolean forVip, boolean showComment) {
        // Passes -1 as the tab, then adds only_show_comment on top, even for an invalid launcher.
        UserCenterLauncher launcher = create(context, coralUid, coralUin, openFrom,
                forVip, -1);
        launcher.intent.putExtra("only_show_comment", showComment);
        return launcher;
    }

    public static UserCenterLauncher createWithFlags(Context context, String coralUid, String coralUin,
                                                     String openFrom, boolean forVip, boolean ifSchema, ArrayList<Integer> flags) {
        UserCenterLauncher launcher = create(context, coralUid, coralUin, openFrom, forVip, -1);
        final Intent i = launcher.intent;
        // flags must be non-null, since a for-each over null throws NullPointerException. Each
        // flag is ORed into the intent's flags, so a duplicate has no further effect.
        for (Integer flag : flags) {
            i.addFlags(flag);
        }
        i.putExtra("RSS_MEDIA_IF_FROM_SCHEMA", ifSchema);
        return launcher;
    }

    @Override
    public void report(String refArea, ElementInfoWrapper element, String... extra) {
        if (invalid) return;
        Intent i = intent;
        Bundle bundle = new Bundle();
        bundle.putString("boss_ref_area", refArea);
        bundle.putParcelable("boss_ref_element", element);
        Map<String, String> extraMap = new HashMap<>();
        if (extra != null && extra.length > 0) {
            // Same pairing as HeartCenterLauncher.buildReportIntent: x advances by two per pass
            // and an odd trailing entry is ignored, so {"k","v","z"} stores only k=v.
            for (int x = 0; x % 2 == 0 && x + 1 < extra.length; ) {
                String key = extra[x++];
                String value = extra[x++];
                extraMap.put(key, value);
            }
        }
        bundle.putSerializable("boss_extras", (Serializable) extraMap);
        i.putExtra("boss_bundle", bundle);
        // Unlike HeartCenterLauncher, there is no mini-app redirect and no callback here; the
        // filled intent goes straight to the inherited launch.
        launch();
    }
}
