/*
 * Default presenter. attach stores the holder, its window and the page name, then calls the
 * onAttached hook. registerMethod wraps each script callback with a log line, registers it on the
 * window under the "search" module and remembers the name; destroy unregisters each remembered
 * name and clears the list.
 */
package com.tencent.mtt.search.hippy;

import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.search.report.SearchStat;

import java.util.concurrent.CopyOnWriteArrayList;

public class HippyPresenterImpl<V extends HippyWindowHolder> implements HippyPresenter<V> {
    protected V view;
    protected QBHippyWindow window;
    private String pageName = "";
    /**
     * Names are added only while window is non-null, so destroy can call the window directly.
     * Copy-on-write iteration works on a snapshot, so adding a name during destroy's loop does not
     * throw.
     */
    private final CopyOnWriteArrayList<String> registeredMethods = new CopyOnWriteArrayList<>();
    @Override
    public void attach(V holder,String pageName) {
        this.pageName = pageName;
        view = holder;
        window = holder.getWindow();
        // Called last, after window is set, so an override can call registerMethod.
        onAttached();
    }
    public void onAttached(){}

    @Override
    public void destroy() {
        for (String method : registeredMethods) {
            if (!TextUtils.isEmpty(method)) {
                window.unRegistNativeMethod("search", method);
            }
        }
        // After clearing, a second destroy does nothing.
        registeredMethods.clear();
    }

    @Override
    public void registerMethod(final String method, final HippyJsCallBack jsCallBack) {
        // If any condition fails, the request is dropped with no error and no record.
        if(!TextUtils.isEmpty(method) && jsCallBack != null && window != null) {
            registeredMethods.add(method);
            window.registNativeMethod("search", method, new HippyJsCallBack() {
                @Override
                public void onCallBack(HippyMap hippyMap, Promise promise) {
                    // Each invocation is logged with its method name before the caller's callback
                    // runs.
                    SearchStat.reportSearch("Hippy调过来的方法","收到调用，方法为："+method,"",1);
                    jsCallBack.onCallBack(hippyMap, promise);
                }
            });
        }
    }
}
