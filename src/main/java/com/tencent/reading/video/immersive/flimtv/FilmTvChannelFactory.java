/*
 * Turns a Channel into its list page: the wrapped channel's server id keys both the fragment
 * arguments and the model fetched from the provider, and create() ties fragment, model and a new
 * FilmTvListPresenter together before returning the fragment.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListFragment;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListModel;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListPresenter;
import com.tencent.thinker.basecomponent.base.tabs.DataWrapper;

public class FilmTvChannelFactory extends DataWrapper<Channel, Fragment> {

    private Context context;
    private FilmTvDataProvider listPresenterFactory;

    public FilmTvChannelFactory(Context context, FilmTvDataProvider listPresenterFactory, Channel data) {
        super(data);
        // The three checks run only after super(data), because Java requires the super call to
        // come first.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(listPresenterFactory);
        Preconditions.checkNotNull(data);

        this.context = context;
        this.listPresenterFactory = listPresenterFactory;
    }

    @Override
    public Fragment create() {
        String channelId = data.getServerId();

        //创建FilmTvListFragment
        Bundle args = new Bundle();
        args.putString("channelid", channelId);

        FilmTvListFragment fragment = (FilmTvListFragment)
                Fragment.instantiate(context, FilmTvListFragment.class.getName(), args);

        //创建和FilmTvListFragment的对应的Model，并且创建FilmTvListFragment的Presenter
        FilmTvListModel listPresenter = listPresenterFactory.getModel(channelId);
        fragment.setPresenter(new FilmTvListPresenter(context, fragment, listPresenter));
        return fragment;
    }
}
