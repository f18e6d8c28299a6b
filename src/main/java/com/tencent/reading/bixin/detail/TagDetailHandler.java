/*
 * Claims intents whose extras carry the PAGE_ID written by SvTagDetailBuilder, and turns them into
 * an SvTagDetailFragment wired to a TagDetailPresenter. When SessionManager has a session for the
 * same tag, that session's stored model is the data source; otherwise a new BixinTagAggreSource is
 * made for a fixed channel. Any item list passed in the extras is appended to the source before
 * the presenter is built.
 */
package com.tencent.reading.bixin.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.aggre.BixinTagAggreParams;
import com.tencent.reading.bixin.aggre.BixinTagAggreSource;
import com.tencent.reading.bixin.aggre.SessionManager;
import com.tencent.reading.bixin.session.TagKey;
import com.tencent.reading.bixin.tag.BixinTagItem;
import com.tencent.reading.bixin.video.detail.SvTagDetailFragment;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;

public class TagDetailHandler implements DetailPageHandler {
    @Override
    public boolean matches(Intent intent) {
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    return TextUtils.equals("PAGE_ID_SV_TAG_DETAIL", extras.getString("PAGE_ID"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(Context context, Intent intent) {
        // Debuggable builds fail fast with a NullPointerException; other builds return null, so
        // callers must handle a null fragment.
        if (context == null || intent == null) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("context or intent can not be null");
            }
            return null;
        } else {
            // The fragment is created before the try block, so it is still returned when presenter
            // setup throws, but then without the presenter set here.
            SvTagDetailFragment newInstance = SvTagDetailFragment.newInstance(intent.getExtras());
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    BixinTagItem bixinTagItem = (BixinTagItem) extras.getParcelable("bixin_tag");
                    // The session is looked up by the tag's tagInfo, so two detail pages for the
                    // same tag use the same model object while its session is open.
                    TagKey fromTag = TagKey.fromTag(bixinTagItem.tagInfo);
                    // Reuse the model of an open aggregation session for this tag, if any.
                    BixinTagAggreSource bixinTagAggreSource = SessionManager.getInstance().hasSession(fromTag) ? (BixinTagAggreSource) SessionManager.getInstance().getSession(fromTag).get("model") : null;
                    if (bixinTagAggreSource == null) {
                        bixinTagAggreSource = new BixinTagAggreSource(new BixinTagAggreParams(bixinTagItem.tagInfo, "kb_news_bixin_tag_aggree_detail_channel"));
                    }
                    // Preloaded items are appended to whichever source was chosen, so they follow
                    // any items a reused session already holds.
                    ArrayList parcelableArrayList = extras.getParcelableArrayList("ITEM_LIST");
                    if (!CollectionUtils.isEmpty(parcelableArrayList)) {
                        bixinTagAggreSource.appendItems(parcelableArrayList);
                    }
                    newInstance.setPresenter(new TagDetailPresenter(context, newInstance, bixinTagAggreSource));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return newInstance;
        }
    }
}
