/*
 * Bridges the search home Hippy page and a HomeEventListener in both directions. setListener must
 * be called before JS calls arrive, since the onAttached callbacks forward to listener and do
 * nothing while it is null. Native code talks to JS only through sendCommonEvent, which wraps a
 * command and its JSON-encoded data into one "@search:commonEvent" event. requestHistory uses it
 * to ask JS for history, and the JS call requestHistoryData is answered by fetchHistory, which
 * resolves its promise with the listener's results as JSON.
 */
package com.tencent.mtt.search.homepage;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.hippy.SearchHippyPresenter;
import com.tencent.mtt.search.hippy.home.HomeContract;
import com.tencent.mtt.search.hippy.home.HomeEventListener;
import com.tencent.mtt.search.hippy.home.SearchResultJson;
import com.tencent.mtt.search.result.SearchResult;
import com.tencent.mtt.search.report.SearchStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageModule extends SearchHippyPresenter<HomePageController> implements HomeContract.HistoryRequester {
    public HomeEventListener listener;



    @Override
    public void requestHistory() {
        // Sent with null data, so JS gets an empty data string.
        sendCommonEvent("RequestHistory", null);
    }

    public void fetchHistory(HippyMap map, final Promise promise) {
        if (map == null || promise == null || listener == null) {
            return;
        }
        listener.fetchHistory(new HomeContract.ResultCallback() {
            @Override
            public void onResult(List<SearchResult> list) {
                // A null result is replaced by an empty list before conversion, so the promise is
                // still resolved.
                if (list == null) {
                    list = new ArrayList<>();
                }
                promise.resolve(SearchResultJson.toJsonArray(list));
            }
        });
    }

    public void setListener(HomeEventListener listener) {
        this.listener = listener;
        // Registers this module back on the listener as its history requester; a null listener
        // throws here.
        listener.bindRequester(this);
    }

    public void sendCommonEvent(String cmd, Map<String, Object> data) {
        // Without a window there is no page to receive the event, so the call is dropped, stat
        // included.
        if (TextUtils.isEmpty(cmd) || window == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("cmd", cmd);
        String dataStr = "";
        if (data!=null) {
            try {
                // A map that org.json cannot convert leaves data empty instead of failing; a map
                // holding showHotword=true becomes the text {"showHotword":true}.
                dataStr = new JSONObject(data).toString();
            } catch (Exception e) {
                dataStr = "";
            }
        }
        bundle.putString("data", dataStr);
        window.sendEvent("@search:commonEvent", bundle);
        // The stat is logged after sending and records the command and the data string.
        SearchStat.reportSearch("Native调过去的方法", "发送common事件给hippy", "cmd为" + cmd + "，参数为：" + dataStr, 1);
    }

    /**
     * Each registration below forwards one JS call name to one listener method, reading listener
     * at call time.
     */
    @Override
    public void onAttached() {
        registerMethod("startPageOpenUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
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

        // Goes through fetchHistory, not the listener directly, so the result is converted to JSON
        // and the promise resolved here.
        registerMethod("requestHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                fetchHistory(hippyMap, promise);
            }
        });

        registerMethod("removeHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onRemoveHistory(hippyMap, promise);
                }
            }
        });

        registerMethod("clearHistoryData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onClearHistory(hippyMap, promise);
                }
            }
        });
        registerMethod("openVerticalSearchFrame", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenVerticalSearch(hippyMap, promise);
                }
            }
        });
        registerMethod("openVerticalSearchFrame", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenVerticalSearch(hippyMap, promise);
                }
            }
        });
        // Passes generic common events from JS to the listener unchanged.
        registerMethod("onCommonEvent", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onCommonEvent(hippyMap, promise);
                }
            }
        });
        registerMethod("startPageFillInKeyword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onStartPageFillIn(hippyMap, promise);
                }
            }
        });
        registerMethod("openHistory", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenHistory(hippyMap, promise);
                }
            }
        });
        registerMethod("showHotword", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onShowHotword(hippyMap, promise);
                }
            }
        });

    }

}
