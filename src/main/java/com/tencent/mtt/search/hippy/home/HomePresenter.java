/*
 * Presenter for the home page. On attach it registers the home bridge methods. Most of them
 * forward to the HomeEventListener, but "requestHistoryData" is answered here by asking the
 * listener for history and resolving the script's promise with a JSON array. In the other
 * direction, sendCommonEvent packs a command and JSON-encoded data into a "@search:commonEvent"
 * event. requestHistory uses it when native code, holding this presenter as its HistoryRequester,
 * prompts the script.
 */
package com.tencent.mtt.search.hippy.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.hippy.HippyPresenterImpl;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.mtt.search.result.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the HistoryRequester that the listener receives through bindRequester.
 */
public class HomePresenter extends HippyPresenterImpl<HomePage> implements HomeContract.HistoryRequester{
    private HomeEventListener listener;

    public void setListener(HomeEventListener listener) {
        this.listener = listener;
        // The listener must be non-null here; a null argument throws NullPointerException.
        this.listener.bindRequester(this);
    }

    @Override
    public void onAttached() {
        registerMethod("startPageOpenUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                // Each forwarding callback ignores calls while listener is null, and the promise
                // stays unresolved.
                if (listener != null) {
                    listener.onStartPageOpenUrl(hippyMap, promise);
                }
            }
        });
        registerMethod("requestHotword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onRequestHotword(hippyMap, promise);
                }
            }
        });
        registerMethod("requestHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                // Handled here instead of being forwarded, so the listener only deals with the
                // fetchHistory contract.
                resolveHistory(map, promise);
            }
        });
        registerMethod("removeHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onRemoveHistory(map, promise);
                }
            }
        });
        registerMethod("clearHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onClearHistory(map, promise);
                }
            }
        });
        registerMethod("openVerticalSearchFrame", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onOpenVerticalSearch(map, promise);
                }
            }
        });
        registerMethod("openVerticalSearchFrame", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onOpenVerticalSearch(map, promise);
                }
            }
        });
        registerMethod("onCommonEvent", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onCommonEvent(map, promise);
                }
            }
        });
        registerMethod("startPageFillInKeyword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onStartPageFillIn(map, promise);
                }
            }
        });
        registerMethod("openHistory", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onOpenHistory(map, promise);
                }
            }
        });
        registerMethod("showHotword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap map, Promise promise) {
                if (listener != null) {
                    listener.onShowHotword(map, promise);
                }
            }
        });
    }

    /**
     * 处理拉取浏览历史的相关逻辑
     * @param hippyMap
     * @param promise
     */
    private void resolveHistory(final HippyMap hippyMap, final Promise promise) {
        // A missing map or promise ends the request with no reply.
        if (hippyMap == null || promise == null) {
            return;
        }
        // Without a listener the promise is never resolved.
        if(listener != null){
            listener.fetchHistory(new HomeContract.ResultCallback() {
                @Override
                public void onResult(List<SearchResult> historyList) {
                    // A null list resolves with "[]".
                    if (historyList == null) {
                        historyList = new ArrayList<SearchResult>();
                    }
                    // Resolves with a JSON string, not a structured map; for example, one entry
                    // gives a one-element array string.
                    promise.resolve(SearchResultJson.toJsonArray(historyList));
                }
            });
        }
    }

    public void sendCommonEvent(String cmd, Map<String, Object> data){
        // An empty cmd or a missing window sends nothing and logs nothing.
        if(TextUtils.isEmpty(cmd) || window == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmd", cmd);
        // Stays "" when data is null, as in requestHistory, or when encoding fails. For example, a
        // map of "a" to 1 becomes {"a":1}.
        String dataString = "";
        if(data != null) {
            try {
                // Any exception is swallowed, and dataString keeps "".
                JSONObject json = new JSONObject(data);
                dataString = json.toString();
            } catch (Exception e) {
            }
        }
        bundle.putString("data", dataString);
        window.sendEvent("@search:commonEvent", bundle);
        // Logged only after the event is sent, with the cmd and the data string.
        SearchStat.reportSearch("Native调过去的方法","发送common事件给hippy","cmd为"+cmd+"，参数为："+dataString,1);
    }

    /**
     * 处理Native请求浏览历史记录的请求
     */
    @Override
    public void requestHistory() {
        // Sends cmd "RequestHistory" with an empty data string.
        sendCommonEvent("RequestHistory", null);
    }
}
