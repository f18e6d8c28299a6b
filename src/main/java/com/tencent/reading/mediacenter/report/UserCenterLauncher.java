/*
 * Builds the intent that opens UserCenterActivity for a user given by uid and uin, along with the
 * open source, a VIP-page flag and the entrance tab. Both ids must be non-empty; otherwise the
 * launcher is marked invalid and report does nothing. Variant factories add a comment-only flag,
 * or extra intent flags and a from-schema marker. report attaches a referral bundle and then
 * launches.
 */
package com.tencent.reading.mediacenter.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.launcher.base.ActivityLauncher;
import com.tencent.reading.mediacenter.UserCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterLauncher extends ActivityLauncher implements ElementReporter {

    /**
     * Set by create when uid or uin is empty; only report checks it.
     */
    private boolean invalid = false;

    private UserCenterLauncher(Context from) {
        super(from, UserCenterActivity.class);
    }

    public static UserCenterLauncher create(Context from, String uid, String uin, String openfrom, boolean isVip, int entrance) {
        UserCenterLauncher ret = new UserCenterLauncher(from);

        // An empty uid or uin still returns a launcher, but without the user extras.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(uin)) {
            //do nothing
        } else {
            ret.invalid = true;
            return ret;
        }

        Intent intent = ret.getIntent();

        intent.putExtra("coralUid", uid);
        intent.putExtra("coralUin", uin);
        intent.putExtra("RSS_MEDIA_OPEN_FROM", openfrom);
        intent.putExtra("is_vip_main_page", isVip);
        // The entrance is stored under the same tab key that MediaHeartLauncher uses.
        intent.putExtra("rss_media_located_tab", entrance);

        return ret;
    }

    public static UserCenterLauncher createCommentOnly(Context from, String uid, String uin, String openFrom, boolean isVip,
                                                       boolean isOnlyShowComment) {
        // Passes -1 as the entrance, and adds the comment-only extra even when the launcher is
        // invalid.
        UserCenterLauncher ret = create(from, uid, uin, openFrom, isVip, -1);
        Intent intent = ret.getIntent();
        intent.putExtra("only_show_comment", isOnlyShowComment);
        return ret;
    }

    public static UserCenterLauncher createWithFlags(Context from, String uid, String uin, String openfrom,
                                                     boolean isVipMainPage, boolean isFromSchema,
                                                     ArrayList<Integer> flags) {
        UserCenterLauncher ret = create(from, uid, uin, openfrom, isVipMainPage, -1);

        Intent intent = ret.getIntent();
        // flags must be non-null and free of null elements, since each is unboxed and OR'd into
        // the intent's flags.
        for (Integer f : flags) {
            intent.addFlags(f);
        }

        intent.putExtra("RSS_MEDIA_IF_FROM_SCHEMA", isFromSchema);

        return ret;

    }

    @Override
    public void report(String area, ElementInfoWrapper info, String... extras) {
        if (invalid) {
            return;
        }
        // Bundle building is inlined here, unlike MediaHeartLauncher, which reuses
        // createReportIntent.
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("boss_ref_area", area);
        bundle.putParcelable("boss_ref_element", info);

        HashMap<String, String> extra = new HashMap<>();
        //补充一些常用字段
        if (extras != null && extras.length > 0) {
            // Pairs alternate key and value, and an odd trailing key is dropped. Example:
            // ("k","v","x") gives {k=v}.
            for (int i = 0; i + 1 < extras.length; i += 2) {
                extra.put(extras[i], extras[i + 1]);
            }
        }
        bundle.putSerializable("boss_extras", extra);
        intent.putExtra("boss_bundle", bundle);

        // Launch happens only after the bundle is on the intent, so the opened screen receives the
        // referral data.
        this.launch();

    }
}
