/*
 * Binds to a page's window and registers native methods under the search module, wrapping each
 * callback so a stat is reported before the caller's callback runs. Each registered name is
 * recorded so that destroy can unregister it. attach must come before registerMethod, because the
 * window is read from the holder at attach time.
 */
package com.tencent.mtt.search.hippy;

import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.report.SearchStat;

import java.util.concurrent.CopyOnWriteArrayList;

public class SearchHippyPresenter<V extends HippyWindowHolder> implements HippyPresenter<V> {

    protected V view;

    protected QBHippyWindow window;

    private String pageKey = "";

    /**
     * Copy-on-write, so iteration in destroy sees a fixed snapshot even if a registration happens
     * at the same time.
     */
    private final CopyOnWriteArrayList<String> registeredMethods = new CopyOnWriteArrayList<>();


    @Override
    public void destroy() {
        for (String methodName : registeredMethods) {
            if (!TextUtils.isEmpty(methodName)) {
                window.unRegistNativeMethod("search", methodName);
            }
        }
        registeredMethods.clear();
    }

    @Override
    public void attach(V searchHippyPage, String key) {
        this.pageKey = key;
        view = searchHippyPage;
        // The window is captured once; if the holder later replaces its window, this presenter
        // keeps using the old one.
        window = searchHippyPage.getWindow();
        onAttached();
    }

    @Override
    public void registerMethod(final String methodName, final HippyJsCallBack callBack) {

        // An empty name, a null callback, or a call before attach is ignored without any error.
        if (!TextUtils.isEmpty(methodName) && null != callBack && window != null) {
            // Names are not deduplicated, so registering the same name twice makes destroy
            // unregister it twice.
            registeredMethods.add(methodName);

            window.registNativeMethod("search", methodName, new HippyJsCallBack() {
                @Override
                public void onCallBack(HippyMap hippyMap, Promise promise) {
                    SearchStat.reportSearch("Hippy调过来的方法", "收到调用，方法为：" + methodName, "", 1);
                    callBack.onCallBack(hippyMap,promise);
                }
            });
        }
    }

    /**
     * Hook for subclasses that runs after view, window and key have been set.
     */
    public void onAttached() {

    }
}
