/*
 * Declares the two sides of the news search screen. Presenter supplies the search source and the
 * pause state, and takes callbacks for keyword changes, text input and hiding the input method.
 * View2 holds the search request and answers source checks. NewsSearchPresenter implements View2
 * and calls back into the Presenter it is given.
 */
package com.tencent.reading.search.activity.newssearch;

import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;

/**
 * 搜索页面契约接口
 * <p>
 * 用于表示 MVP 结构中的业务模块划分.
 *
 * @see NewsSearchActivity
 * @see NewsSearchPresenter
 */
public interface NewsSearchContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * @return 当前的搜索来源
         */
        int getSearchSource();

        /**
         * @return 当前界面是否在暂停中
         */
        boolean isPaused();

        void onHideInputMethod();

        /**
         * NewsSearchPresenter calls this for each accepted keyword event, with startPos set to the
         * keyword's length and newWordId filled from the event's referrer.
         */
        void onKeyWordChange(String keyword,
                             int startPos,
                             int source,
                             String tabId,
                             String url,
                             int tagType,
                             String extraStr,
                             String newWordId);

        void onTextInput(String text);
    }

    interface View2 extends BaseView {

        void init();

        /**
         * @return 搜索时所用到的 SearchLoader
         */
        SearchRequest getSearchLoader();

        void setKeyword(String keyword);

        boolean matchesSource(int source);

        void setSourceId(String sourceId);

        boolean isHotwordSource(int source);

        void setSessionSource(String sessionSource);

        boolean shouldShowEntry(int source);

        void submitQuery(String searchKey);

        void setReferrer(String referrer);
    }
}
