package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.basecomponent.base.pager.PagerDataManager;
import com.tencent.thinker.basecomponent.base.pager.PagerItemFactory;

/**
 * Adds no behaviour to PagerDataManager. Pages come from the given item factory.
 */
public class FilmTvFragmentFactory extends PagerDataManager<Channel, Fragment> {
    public FilmTvFragmentFactory(Context context, PagerItemFactory<Channel, Fragment> pagerItemFactory) {
        super(context, pagerItemFactory);
    }
}
