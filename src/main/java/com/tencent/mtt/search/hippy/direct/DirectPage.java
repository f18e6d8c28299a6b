/*
 * Direct-search page. After the base class loads the module, show registers bridge methods that
 * route the script's calls (open URL, fill keyword, hide input method, get common data) to the
 * DirectEventListener given to the constructor. pushData sends native search data to the script as
 * a "@search:dataChange" event, with the payload Base64-encoded. The presenter is a
 * DirectPresenter, created through createPresenter during base construction.
 */
package com.tencent.mtt.search.hippy.direct;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.utils.Base64;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.hippy.HippyPageBase;
import com.tencent.mtt.search.hippy.HippyPresenter;
import com.tencent.mtt.search.report.SearchStat;

public class DirectPage extends HippyPageBase {
    private DirectEventListener listener;

    @Override
    public HippyPresenter createPresenter() {
        return createDirectPresenter();
    }

    public DirectPage(DirectEventListener listener) {
        this.listener = listener;
        ((DirectPresenter)presenter).setListener(this.listener);
    }

    @Override
    public void show(Bundle bundle, Activity activity, View rootView) {
        // Must come first. It loads the window and attaches the presenter; a registration made
        // before that would be dropped because the presenter's window would still be null.
        super.show(bundle, activity, rootView);

        registerMethod("openUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                // With a null listener the call does nothing and the promise is left unresolved.
                if (listener != null) {
                    listener.onOpenUrl(hippyMap, promise);
                }
            }
        });
        registerMethod("fillInKeywordToAddressBar", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onFillInKeyword(hippyMap, promise);
                }
            }
        });
        registerMethod("searchHideInputMethod", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onHideInputMethod(hippyMap, promise);
                }
            }
        });
        registerMethod("getCommonData", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onGetCommonData(hippyMap, promise);
                }
            }
        });
        registerMethod("openUrl", new HippyJsCallBack() {
            @Override
            public void onCallBack(HippyMap hippyMap, Promise promise) {
                if (listener != null) {
                    listener.onOpenUrl(hippyMap, promise);
                }
            }
        });

    }

    public void onPageReady() {
    }

    /**
     * 提供数据源
     */
    public void pushData(String keyword, byte[] bytes, String requestId, String iconUrl) {
        // Without a loaded window nothing is sent or logged.
        if (window == null) {
            return;
        }
        if(keyword == null){
            keyword = "";
        }
        String data = "";
        // Null or empty bytes give an empty "body" string; otherwise the body is the Base64 text
        // of the bytes.
        if(bytes != null && bytes.length > 0){
            data = Base64.encode(bytes);
        }
        // 9 is only an initial capacity; four strings are put, and iconUrl and requestId pass
        // through even when null.
        Bundle bundle = new Bundle(9);
        bundle.putString("body", data);
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("seqNo", requestId);
        bundle.putString("keyword", keyword);
        SearchStat.reportDirectSearch(keyword,"已将直达数据传给Hippy前端","",1);
        window.sendEvent("@search:dataChange", bundle);
    }

    public DirectPresenter createDirectPresenter(){
        return new DirectPresenter();
    }

    @Override
    public String getPageType() {
        // Sent to the script as the "type" prop by show.
        return "searchDirect";
    }
}
