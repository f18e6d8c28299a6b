/*
 * Hosts the direct-search Hippy page: the constructor links one DirectEventListener to both this
 * page and its DirectPage presenter, loadPage exposes native methods that JS calls and forwards to
 * that listener, and sendDataChange pushes a keyword's result payload back to JS as an event.
 * sendDataChange acts only once a window exists, so it has an effect only after the page is
 * loaded.
 */
package com.tencent.mtt.search.direct;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.utils.Base64;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.hippy.SearchHippyPage;
import com.tencent.mtt.search.hippy.SearchHippyPresenter;
import com.tencent.mtt.search.hippy.direct.DirectEventListener;
import com.tencent.mtt.search.report.SearchStat;

public class DirectModule extends SearchHippyPage {
    public DirectEventListener listener;

    /**
     * Relies on presenter already holding the DirectPage made by createPresenter; the cast throws
     * if a subclass's createPresenter returns another presenter type.
     */
    public DirectModule(DirectEventListener listener) {
        this.listener = listener;
        ((DirectPage) presenter).listener = listener;
    }

    public DirectPage createPage() {
        return new DirectPage();
    }

    @Override
    public SearchHippyPresenter createPresenter() {
        // Delegates to createPage, so overriding createPage changes the presenter type this page
        // gets.
        return createPage();
    }

    public void release2() {

    }

    @Override
    public String getPageType() {
        return "searchDirect";
    }

    @Override
    public void loadPage(Bundle bundle, Activity activity, View wrapper) {
        // The base page is loaded before the JS methods are registered. Each callback reads
        // listener only when JS calls it, so a listener replaced later is still used, and with no
        // listener the call does nothing.
        super.loadPage(bundle, activity, wrapper);
        registerJsMethod("openUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenUrl(hippyMap, promise);
                }
            }
        });
        registerJsMethod("fillInKeywordToAddressBar", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onFillInKeyword(hippyMap, promise);
                }
            }
        });
        registerJsMethod("searchHideInputMethod", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onHideInputMethod(hippyMap, promise);
                }
            }
        });
        registerJsMethod("getCommonData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onGetCommonData(hippyMap, promise);
                }
            }
        });
        registerJsMethod("openUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenUrl(hippyMap, promise);
                }
            }
        });
    }

    public void sendDataChange(String keyword, byte[] body, String seq, String iconUrl) {
        if (window == null) {
            return;
        }
        if (keyword == null) {
            keyword = "";
        }
        // Null or zero-length bodies become an empty string rather than being encoded; seq and
        // iconUrl go in unchanged, even when null.
        String base64Body = (body != null && body.length > 0) ? Base64.encode(body) : "";
        Bundle data = new Bundle(9);
        data.putString("body", base64Body);
        data.putString("iconUrl", iconUrl);
        data.putString("seqNo", seq);
        data.putString("keyword", keyword);
        // The stat is reported before the event is sent, so it is logged whether or not JS handles
        // the event.
        SearchStat.reportDirectSearch(keyword, "已将直达数据传给Hippy前端", "", 1);
        window.sendEvent("@search:dataChange", data);
    }
}
