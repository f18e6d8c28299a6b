/*
 * Per-page state for the film/TV screen. It reads the source channel id and Item from the
 * launching Intent once and keeps one FilmTvListDataModel per category id. It also owns a single
 * FilmTvChannelData holding the category list.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvChannelData;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListDataModel;

import java.util.HashMap;

/**
 * 封装页面内状态(state)，并用作获取presenter的入口。
 */
public class FilmTvSession {

    /**
     * Final, so every holder of getState() sees later restores; restoreState copies fields into
     * this object instead of replacing it.
     */
    private final FilmTvChannelData state;

    private HashMap<String, FilmTvListDataModel> presenters;

    private String channelId;

    private Item item;

    public FilmTvSession(Intent it) {
        state = new FilmTvChannelData();
        presenters = new HashMap<>();
        // With no Intent or no extras, channelId and item stay null and getItemId returns an empty
        // string.
        if (it == null) {
            return;
        }
        Bundle extras = it.getExtras();
        if(extras != null) {
            channelId = extras.getString("com.tencent_news_detail_chlid");
            item = extras.getParcelable("com.tencent.reading.detail");
        }
    }

    public FilmTvListDataModel getPresenter(String categoryId) {
        Preconditions.checkNotEmpty(categoryId);
        FilmTvListDataModel model;
        // Models are created lazily and cached per category id, so repeated calls for one id
        // return the same instance; each new model gets this session's channel id and item.
        if (presenters.containsKey(categoryId)) {
            model = presenters.get(categoryId);
        } else {
            FilmTvParams params = new FilmTvParams();
            params.categoryId = categoryId;
            params.mFromChannelid = channelId;
            params.mItem = item;
            model = new FilmTvListDataModel(params);
            presenters.put(categoryId, model);
        }
        return model;
    }

    public FilmTvChannelData getState() {
        return state;
    }

    // 恢复分类数据
    public void restoreState(FilmTvChannelData state) {
        // An invalid or null saved state is ignored, leaving the current channels untouched.
        if(state != null && state.isValid()) {
            this.state.channels = state.channels;
            this.state.channel = state.channel;
            this.state.channelId = state.channelId;
        }
    }

    public String getItemId() {
        return item != null ? item.getId() : "";
    }
}
