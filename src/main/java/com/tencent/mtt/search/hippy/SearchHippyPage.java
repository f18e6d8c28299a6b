/*
 * Base for search pages drawn by a Hippy module. loadPage stamps the props with a time-based view
 * id, the page type and the guid, then loads the SearchPageView component of the search module
 * through QBHippyEngineManager. On success it tags the window with the id and attaches the
 * presenter, which registers JS-callable native methods on that window. release removes those
 * registrations and destroy drops the module window. registerJsMethod does nothing before a
 * successful load, because the presenter has no window until then.
 */
package com.tencent.mtt.search.hippy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.hippy.qb.ModuleParams;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.hippy.qb.views.HippyQBCustomViewCreater;
import com.tencent.mtt.search.direct.SearchRnManager;
import com.tencent.mtt.search.report.SearchStat;

public abstract class SearchHippyPage<E extends HippyPresenter> implements HippyWindowHolder {

    /**
     * 唯一id
     */
    protected String viewId;

    protected QBHippyWindow window;

    @Override
    public QBHippyWindow getWindow() {
        return window;
    }

    /**
     * This initializer runs during construction, before any subclass constructor body, so an
     * overriding createPresenter cannot rely on subclass fields.
     */
    protected final E presenter = createPresenter();

    public E createPresenter() {
        // Unchecked cast: a subclass whose E is not SearchHippyPresenter must override this, or a
        // ClassCastException occurs where presenter is used as E.
        return (E) (new SearchHippyPresenter<HippyWindowHolder>());
    }

    public abstract String getPageType();

    public void release() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Destroys the loaded module's window; the page can be loaded again afterwards.
     */
    public void destroy() {
        if (window != null) {
            QBHippyEngineManager.getInstance().destroyModule(window);
            window = null;
        }
    }

    public void loadPage(Bundle props,
                         Activity activity, View rootView) {

        if (null == props || activity == null || rootView == null) {
            throw new IllegalArgumentException("请传入合法参数");
        }

        // A millisecond timestamp serves as the id, so two loads in the same millisecond would get
        // the same id.
        viewId = String.valueOf(System.currentTimeMillis());

        props.putString("viewID", viewId);

        props.putString("type", getPageType());

        props.putString("guid", GuidManager.getInstance().getGuidString());

        ModuleParams.Builder builder =
                new ModuleParams.Builder();

        builder.setModuleName("search")
                .setComponentName("SearchPageView")
                .setActivity(activity)
                .setProps(props)
                .setCustomViewCreator(new HippyQBCustomViewCreater())
                .setCusTomDemotionCallBack(new ModuleParams.CusTomDemotionCallBack() {
                    @Override
                    public View getCusTomDemotionView() {
                        // Demotion turns off SearchRnManager's Hippy flag for later searches,
                        // reports the failure, and returns null, so the page supplies no fallback
                        // view of its own.
                        SearchRnManager.getInstance().enabled = false;

                        SearchStat.reportSearch("Hippy加载", "Hippy加载失败", "原因不详，已使用降级方案", -1);
                        return null;
                    }
                }).setInstanceLoadSuccessListener(new QBHippyWindow.HippyInstanceLoadSuccessListener() {
                    @Override
                    public void loadSuccess() {
                        SearchStat.reportSearch("Hippy加载", "Hippy已加载成功", "哈哈哈，hippy版本号为：" + SearchRnManager.getInstance().getVersionName(), 1);
                    }
                });

        window = QBHippyEngineManager.getInstance().loadModule(builder.build());
        // loadModule may return null; the window is then not tagged, the presenter stays
        // unattached, and later registerJsMethod calls are ignored.
        if (null != window) {
            window.setTag(viewId);
            presenter.attach(this, viewId);
        }
    }

    /**
     * 注册js方法
     *
     * @param methodName methodName
     * @param callBack   callBack
     */
    public void registerJsMethod(String methodName, final HippyJsCallBack callBack) {

        if (null != presenter) {
            presenter.registerMethod(methodName, callBack);
        }
    }
}
