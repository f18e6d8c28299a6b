/*
 * The search module's implementation of ISearchProxy. The manager is a SearchBarPresenter wrapping
 * the given box, and the box is obtained from AsyncViewInflater. The video check is an instanceof
 * test, and the tags screen is opened through RelatedTagsDetailActivity.
 */
package com.tencent.reading.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.SearchBarPresenter;
import com.tencent.reading.module.home.main.SearchBox;
import com.tencent.reading.search.activity.RelatedTagsDetailActivity;
import com.tencent.reading.search.view.SearchVideoContentView;
import com.tencent.reading.ui.AsyncViewInflater;

import java.util.List;

public class SearchProxy implements ISearchProxy {
    @Override
    public HomeSearchManager crateHomeSearchMgr(Context context, HomeSearchBox searchBox) {
        return new SearchBarPresenter(context, searchBox);
    }

    @Override
    public HomeSearchBox createHomeSearchBox(Context context, ViewGroup container) {
        // Obtains the view for layout_searchbox under the key "searchbox". The cast requires that
        // view to be a SearchBox, otherwise a ClassCastException is thrown.
        return (SearchBox) AsyncViewInflater.getInstance().obtainView(context, R.layout.layout_searchbox, container, "searchbox", LayoutInflater.from(context));
    }

    @Override
    public boolean isSearchVideoContentView(View child) {
        return child instanceof SearchVideoContentView;
    }

    @Override
    public void startTagsDetailActivity(Activity context, List<Keywords> tagsList, RssCatListItem data) {
        RelatedTagsDetailActivity.startActivity(context, tagsList, data);
    }
}
