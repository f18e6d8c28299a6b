/*
 * Connects three EventBus event streams to a NewsSearchContract.Presenter and holds the
 * SearchRequest that the setters fill. After init runs, each stream handles keyword changes, text
 * input or hide-input-method events. Each is throttled to the first event in 300 ms, dropped while
 * the Presenter reports it is paused, delivered on the main thread and ended when the activity is
 * destroyed. The Presenter passed in must be a NewsSearchActivity, because the streams read its
 * lifecycleProvider. setKeyword, setSourceId and setSessionSource write only non-empty values, so
 * a null or empty argument keeps the earlier value.
 */
package com.tencent.reading.search.activity.newssearch;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.search.event.KeyWordChangeEvent;
import com.tencent.reading.search.event.SearchEvent2;
import com.tencent.reading.search.event.TextInputEvent;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * {@link NewsSearchContract.View2} 的实现
 * <p>
 * 将业务逻辑实现在此类中，{@link #view} 为对应的 {@link NewsSearchActivity}
 */
public class NewsSearchPresenter implements NewsSearchContract.View2 {
    /**
     * One request per presenter. setKeyword writes its sid, setSourceId its query,
     * setSessionSource its docId, setReferrer its aid, and submitQuery sets its sort type.
     */
    protected final SearchRequest searchLoader = new SearchRequest();
    /**
     * Receives every callback from the event streams and answers isPaused for their filters; it
     * must be a NewsSearchActivity, because bindEventStreams casts it.
     */
    public NewsSearchContract.Presenter view;

    public NewsSearchPresenter(NewsSearchContract.Presenter p) {
        this.view = p;
    }

    /**
     * Call this once: each call subscribes all three streams again, so a second call would deliver
     * each event twice until destroy.
     */
    @Override
    public void init() {
        // 绑定 RxJava EventStreams
        bindEventStreams();
    }

    /**
     * 事件流集中管理
     */
    private void bindEventStreams() {
        // 关键词变化监听器
        EventBus.getInstance()
                .toObservable(KeyWordChangeEvent.class)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<KeyWordChangeEvent>() {
                    @Override
                    public boolean test(KeyWordChangeEvent event) throws Exception {
                        // throttleFirst runs before this filter, so an event that arrives while
                        // paused still opens a 300 ms window; a second event 100 ms later is then
                        // dropped even if the screen has resumed.
                        return isKeyWordEventAllowed(event);
                    }
                })
                .compose(((NewsSearchActivity) view).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeyWordChangeEvent>() {
                    @Override
                    public void accept(KeyWordChangeEvent event) throws Exception {
                        if (null != event) {
                            LogUploader.logDebug("SearchPageLog", "watch OnKeyWordChangeEvent, word=" + event.word);
                            // startPos is the keyword length, e.g. 2 for a two-character word, and
                            // the event's referrer is passed as the newWordId argument.
                            view.onKeyWordChange(event.word,
                                                    event.word.length(),
                                                    event.source,
                                                    event.tabId,
                                                    event.url,
                                                    event.type,
                                                    event.extra,
                                                    event.referrer);
                        }
                    }
                });
        // 用户手动输入监听器
        EventBus.getInstance()
                .toObservable(TextInputEvent.class)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<TextInputEvent>() {
                    @Override
                    public boolean test(TextInputEvent event) throws Exception {
                        return isTextInputAllowed(event);
                    }
                })
                .compose(((NewsSearchActivity) view).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextInputEvent>() {
                    @Override
                    public void accept(TextInputEvent event) throws Exception {
                        if (event != null) {
                            LogUploader.logDebug("SearchPageLog", "watch OnTextInputEvent, text=" + event.text);
                            view.onTextInput(event.text);
                        }
                    }
                });

        // 隐藏输入法事件监听器
        EventBus.getInstance()
                .toObservable(SearchEvent2.class)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<SearchEvent2>() {
                    @Override
                    public boolean test(SearchEvent2 event) throws Exception {
                        return isHideEventAllowed(event);
                    }
                })
                .compose(((NewsSearchActivity) view).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchEvent2>() {
                    @Override
                    public void accept(SearchEvent2 event) throws Exception {
                        if (null != event) {
                            // SearchEvent2 carries no data, so any event that passes the filter
                            // hides the input method.
                            view.onHideInputMethod();
                        }
                    }
                });
    }

    /**
     * All three filters ignore the event itself and check only the pause state, so events that
     * arrive while paused are lost, not queued.
     */
    private boolean isKeyWordEventAllowed(KeyWordChangeEvent event) {
        return !view.isPaused();
    }

    private boolean isTextInputAllowed(TextInputEvent event) {
        return !view.isPaused();
    }

    private boolean isHideEventAllowed(SearchEvent2 event) {
        return !view.isPaused();
    }

    /**
     * @return 搜索时所用到的 SearchLoader
     */
    @Override
    public SearchRequest getSearchLoader() {
        // Returns the same instance the setters modify, so callers see the values written earlier.
        return searchLoader == null ? new SearchRequest() : searchLoader;
    }

    @Override
    public void setKeyword(String keyword) {
        if (searchLoader != null && !TextUtils.isEmpty(keyword)) {
            searchLoader.sid = keyword;
        }
    }

    @Override
    public boolean matchesSource(int source) {
        // Reads the Presenter's source on every call, so the answer follows any change there.
        return source == view.getSearchSource();
    }

    @Override
    public void setSourceId(String sourceId) {
        if (searchLoader != null && !TextUtils.isEmpty(sourceId)) {
            searchLoader.query = sourceId;
        }
    }

    @Override
    public boolean isHotwordSource(int source) {
        // True for the seven values 6 through 12; e.g. 5 or 13 give false.
        return source == 9 ||
                source == 8 ||
                source == 6 ||
                source == 7 ||
                source == 10 ||
                source == 11 ||
                source == 12;
    }

    @Override
    public void setSessionSource(String sessionSource) {
        if (searchLoader != null && !TextUtils.isEmpty(sessionSource)) {
            searchLoader.docId = sessionSource;
        }
    }

    @Override
    public boolean shouldShowEntry(int source) {
        // Source 5 always gives false; any other source depends on the loader's query being
        // non-empty.
        return !TextUtils.isEmpty(getSearchLoader().getQuery())
                && source != 5;
    }

    @Override
    public void submitQuery(String searchKey) {
        // Unlike the guarded setters, this passes even a null or empty key straight to
        // setSortType.
        searchLoader.setSortType(searchKey);
    }

    @Override
    public void setReferrer(String referrer) {
        // Writes with no emptiness check, so passing null clears an earlier referrer.
        searchLoader.aid = referrer;
    }
}
