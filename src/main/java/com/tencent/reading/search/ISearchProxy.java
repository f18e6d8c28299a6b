/*
 * Service contract through which other modules create the home search box and its manager,
 * recognise the search video row and open the tags detail screen without depending on search
 * classes. PROXY is built from a default implementation: its factories return null, its view check
 * returns false and its launcher does nothing. Results taken through it therefore need null
 * checks.
 */
package com.tencent.reading.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.RssCatListItem;

import java.util.List;

@Service
public interface ISearchProxy {
    ModuleProxy<ISearchProxy> PROXY = ModuleProxy.newProxy(ISearchProxy.class, new ISearchProxy() {
        @Override
        public HomeSearchManager crateHomeSearchMgr(Context context, HomeSearchBox homeSearchBox) {
            return null;
        }

        @Override
        public HomeSearchBox createHomeSearchBox(Context context, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isSearchVideoContentView(View child) {
            return false;
        }

        @Override
        public void startTagsDetailActivity(Activity activity, List<Keywords> tagsList, RssCatListItem data) {
        }
    });

    public abstract HomeSearchManager crateHomeSearchMgr(Context context, HomeSearchBox searchBox);

    public abstract HomeSearchBox createHomeSearchBox(Context context, ViewGroup container);

    
    /**
     * Gives callers an instanceof test on the search video row's class without importing that
     * class.
     */
    public boolean isSearchVideoContentView(View child);

    
    public void startTagsDetailActivity(Activity context, List<Keywords> tagsList, RssCatListItem data);
}
