/*
 * Builds one pager page per Channel: createPage makes a FilmTvListFragment whose arguments carry
 * the channel's server id under "channelid", then wires it to a FilmTvListPresenter backed by the
 * data model that FilmTvSession keeps for that id.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListDataModel;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListFragment;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListPresenter;
import com.tencent.thinker.basecomponent.base.pager.PagerItem;

public class FilmTvFragmentCreator extends PagerItem<Channel, Fragment> {

    private Context context;

    private FilmTvSession session;

    public FilmTvFragmentCreator(Context context, FilmTvSession session, Channel category) {
        super(category);
        // All three arguments are checked here, so a null fails at construction rather than later
        // inside createPage.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(session);
        Preconditions.checkNotNull(category);
        this.context = context;
        this.session = session;
    }

    @Override
    public Fragment createPage() {
        String channelId = getData().getServerId();
        Bundle bundle = new Bundle();
        bundle.putString("channelid", channelId);
        FilmTvListFragment fragment = (FilmTvListFragment) Fragment.instantiate(context, FilmTvListFragment.class.getName(), bundle);
        // The session returns the same data model for a repeated id, so a page recreated for the
        // same channel reuses the earlier model instead of starting empty.
        FilmTvListDataModel filmTvPresenter = session.getPresenter(channelId);
        fragment.setPresenter(new FilmTvListPresenter(context, fragment, filmTvPresenter));
        return fragment;
    }
}
