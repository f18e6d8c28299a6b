/*
 * Defines the MVP contracts for the image detail screen. The model fetches and holds the news
 * detail and hot-image recommendations as RxJava Observables, and the view receives loading,
 * success, error and state callbacks.
 */
package com.tencent.reading.imagedetail;

import android.app.Activity;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

import io.reactivex.Observable;

/**
 * MVP模式中展示详情图片的界面
 */
public interface ImageDetailContract {
    /**
     * Empty marker that combines Refreshable with a type parameter bound to BaseFragment.
     */
    interface DetailViewBase<T extends BaseFragment> extends Refreshable {
    }

    interface DetailModel {
        /**
         * The detail arrives asynchronously as an Observable rather than as a return value.
         */
        Observable<SimpleNewsDetail> fetchNewsDetail(Item item,
                                                     String newsDetailPageFrom, String listPageFrom, String newsIdFrom,
                                                     SearchStatsParams arg);

        void setNewsItem(Item newsItem);

        SimpleNewsDetail getCachedDetail();

        void reload();

        void setNewsDetail(SimpleNewsDetail detail);

        SimpleNewsDetail getNewsDetail();

        boolean isHotImages();

        String getSceneId();

        /**
         * Hot-image recommendations for an item, also delivered as an Observable.
         */
        Observable<RssHotImagesItems> getHotImages(Item item, String sceneId, int size, String sourceUrl, int picReco);
    }


    /**
     * Parameterised with the raw DetailViewBase type.
     */
    interface DetailView extends PresenterView<DetailViewBase> {

        void loading();

        void dealWithResponseData(SimpleNewsDetail simpleNewsDetail);

        void showHotImagesSuccess(RssHotImagesItems data, String item);

        void setErrorIfNeed(boolean isPullData, String errorMsg);

        String getSceneString();

        void showTipsWithDebug(String cacheErrorTip);

        void showHotImagesError();

        void showState(int position, boolean isHotImages);

        Activity getContext();
    }
}
