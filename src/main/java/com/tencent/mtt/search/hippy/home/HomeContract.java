/*
 * Contract between the home page's listener and HomePresenter. The listener implements
 * fetchHistory, which HomePresenter calls when the script asks for history and which answers
 * through ResultCallback. bindRequester hands the listener the presenter as a HistoryRequester, so
 * native code can prompt the script.
 */
package com.tencent.mtt.search.hippy.home;

import com.tencent.mtt.search.result.SearchResult;

import java.util.List;

public interface HomeContract {
    /***
     * 这里的方法用于Presenter内部，与UI无关
     */

    /**
     * 由Native向Presenter注册，Presenter实现方法，Native拿到这个Requester对象向Hippy索取数据
     */
    interface HistoryRequester{
        /***
         * 由Presenter实现，向前端发送事件，索要浏览历史数据
         */
        void requestHistory();
    }

    /**
     * HomePresenter's implementation turns the list into a JSON array, treating null as empty, and
     * resolves the script's promise with it.
     */
    interface ResultCallback {
        /***
         * 搜索历史已经获取到了，回复给Hippy
         * @param historyList 历史主体继成
         */
        void onResult(List<SearchResult> historyList);
    }

    /***
     * 去Hippy中获取浏览历史数据，结果通过callback进行传递
     * @param callback 获取浏览历史结果后的回调
     */
    void fetchHistory(ResultCallback callback);

    /**
     * 绑定请求器，在Native初始化Presenter时进行绑定
     * @param requester 拉取数据的请求器
     */
    void bindRequester(HistoryRequester requester);
}
