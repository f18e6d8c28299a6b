/*
 * Base class for a Hippy-rendered search page. show() stamps the props bundle with a view id, the
 * page type and the device GUID, then loads the "search" module's SearchPageView through the
 * engine manager. When a window comes back, it tags the window and attaches the presenter. The
 * presenter is built once in the constructor through the overridable createPresenter, and
 * registerMethod and destroy just delegate to it. A load failure turns off SearchRnConfig's
 * runtime flag through the demotion callback.
 */
package com.tencent.mtt.search.hippy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.hippy.qb.ModuleParams;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.hippy.qb.views.HippyQBCustomViewCreater;
import com.tencent.mtt.search.hippy.direct.SearchRnConfig;
import com.tencent.mtt.search.report.SearchStat;

public abstract  class HippyPageBase<E extends HippyPresenter> implements HippyWindowHolder {
    /**
     * Built once in the constructor and never replaced; attach, registerMethod and destroy all go
     * to this instance.
     */
    protected final E presenter;
    /**
     * Millisecond timestamp string set by show. It is passed to the script as the "viewID" prop,
     * used as the window tag, and given to the presenter as its page name.
     */
    protected String viewId;
    protected QBHippyWindow window;
    public HippyPageBase(){
        // Runs before any subclass field initializer or constructor body, so an overriding
        // createPresenter must not read subclass fields. DirectPage and HomePage hand their
        // listener to the presenter only afterwards.
        presenter = createPresenter();
    }


    @Override
    public QBHippyWindow getWindow() {
        return window;
    }

    /**
     * 加载模块
     */
    @SuppressWarnings("unchecked")
    public void show(Bundle bundle, Activity activity, View rootView) {
        // Only null arguments are checked; rootView is not used after this check.
        if (bundle == null || activity == null || rootView == null) {
            throw new IllegalArgumentException("请传入合法参数");
        }
        viewId = String.valueOf(System.currentTimeMillis());
        bundle.putString("viewID", viewId);
        bundle.putString("type", getPageType());
        bundle.putString("guid", GUIDManager.getInstance().getGuid());

        ModuleParams.Builder builder = new ModuleParams.Builder();
        builder
                .setModuleName("search")
                .setComponentName("SearchPageView")
                .setActivity(activity)
                .setProps(bundle)
                .setCustomViewCreator(new HippyQBCustomViewCreater())
                .setCusTomDemotionCallBack(new ModuleParams.CusTomDemotionCallBack() {
                    // Called on load failure. It clears SearchRnConfig's runtime flag, so later
                    // isRnEnabled calls return false, logs the failure and supplies no replacement
                    // view.
                    @Override
                    public View getCusTomDemotionView() {
                        //如果Hippy框架加载失败则降级，降级到Native
                        SearchRnConfig.getInstance().setRnEnabled(false);
                        SearchStat.reportSearch("Hippy加载","Hippy加载失败","原因不详，已使用降级方案",-1);
                        return null;
                    }
                })
                .setInstanceLoadSuccessListener(new QBHippyWindow.HippyInstanceLoadSuccessListener() {
                    @Override
                    public void loadSuccess() {
                        // Reading the version here also caches it inside SearchRnConfig.
                        SearchStat.reportSearch("Hippy加载","Hippy已加载成功","哈哈哈，hippy版本号为："+ SearchRnConfig.getInstance().getModuleVersion(),1);
                    }
                });
        window = QBHippyEngineManager.getInstance().loadModule(builder.build());
        // On a null window the presenter is never attached, so its window stays null and every
        // later registerMethod call is dropped.
        if(window != null) {
            window.setTag(viewId);
            // Comes after window is stored because attach reads getWindow() and then runs
            // onAttached, where HomePresenter registers its methods.
            presenter.attach(this,viewId);
        }
    }

    public abstract String getPageType();

    public void registerMethod(String method, HippyJsCallBack jsCallBack){
        if(presenter != null) {
            presenter.registerMethod(method, jsCallBack);
        }
    }

    public void destroy(){
        if(presenter != null) {
            presenter.destroy();
        }
    }


    public E createPresenter(){
        // Default presenter for subclasses that do not override this; DirectPage and HomePage both
        // replace it.
        return (E) new HippyPresenterImpl();
    }
}
