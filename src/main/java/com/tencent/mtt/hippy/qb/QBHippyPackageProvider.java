/*
 * Tells the Hippy engine which QB view controllers and native modules to register. getControllers
 * returns a list of 15 view controller classes, and getJavaScriptModules returns null.
 * getNativeModules builds a map from each of 11 native module classes to a Provider. Each Provider
 * builds a new module bound to the HippyEngineContext passed to that call. Adding a view or module
 * means adding it to the matching method here.
 */
package com.tencent.mtt.hippy.qb;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.qb.modules.QBAccountModule;
import com.tencent.mtt.hippy.qb.modules.QBAlertModule;
import com.tencent.mtt.hippy.qb.modules.QBDebugModule;
import com.tencent.mtt.hippy.qb.modules.QBDeviceModule;
import com.tencent.mtt.hippy.qb.modules.QBNativeProxyModule;
import com.tencent.mtt.hippy.qb.modules.QBPackageModule;
import com.tencent.mtt.hippy.qb.modules.QBPictureModule;
import com.tencent.mtt.hippy.qb.modules.QBStatisticModule;
import com.tencent.mtt.hippy.qb.modules.QBToastModule;
import com.tencent.mtt.hippy.qb.modules.QBWindowModule;
import com.tencent.mtt.hippy.qb.modules.QBWupModule;
import com.tencent.mtt.hippy.qb.views.doublescrollview.HippyQBDoubleScrollViewController;
import com.tencent.mtt.hippy.qb.views.htmltextview.HippyQBHtmlTextViewController;
import com.tencent.mtt.hippy.qb.views.image.HippyQBGifImageViewController;
import com.tencent.mtt.hippy.qb.views.image.HippyQBImageViewController;
import com.tencent.mtt.hippy.qb.views.keyboardAccessoryView.HippyQBKeyboardAccessoryItemController;
import com.tencent.mtt.hippy.qb.views.keyboardAccessoryView.HippyQBKeyboardAccessoryViewController;
import com.tencent.mtt.hippy.qb.views.listview.HippyQBListViewController;
import com.tencent.mtt.hippy.qb.views.listview.HippyQBListViewWrapperController;
import com.tencent.mtt.hippy.qb.views.progress.HippyQBProgressBarViewController;
import com.tencent.mtt.hippy.qb.views.qbInput.HippyQBTextInputController;
import com.tencent.mtt.hippy.qb.views.scrollview.HippyQBScrollViewController;
import com.tencent.mtt.hippy.qb.views.star.HippyQBStarViewController;
import com.tencent.mtt.hippy.qb.views.text.HippyQBTextViewController;
import com.tencent.mtt.hippy.qb.views.view.HippyQBViewGroupController;
import com.tencent.mtt.hippy.qb.views.viewpager.HippyQBViewPagerController;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state, so each method builds its result fresh on every call.
 */
public class QBHippyPackageProvider implements HippyAPIProvider {

    @Override
    public List<Class<? extends HippyViewController>> getControllers() {
        // A raw List lets plain Class objects be added without a cast to the wildcard type; the
        // caller still receives it as List<Class<? extends HippyViewController>>.
        List list = new ArrayList<>();
        // Entries keep insertion order; a class added twice would appear twice, since a list does
        // not remove duplicates.
        list.add(HippyQBGifImageViewController.class);
        list.add(HippyQBStarViewController.class);
        list.add(HippyQBProgressBarViewController.class);
        list.add(HippyQBTextViewController.class);
        list.add(HippyQBImageViewController.class);
        list.add(HippyQBViewGroupController.class);
        list.add(HippyQBListViewController.class);
        list.add(HippyQBViewPagerController.class);
        list.add(HippyQBDoubleScrollViewController.class);
        list.add(HippyQBListViewWrapperController.class);
        list.add(HippyQBKeyboardAccessoryViewController.class);
        list.add(HippyQBKeyboardAccessoryItemController.class);
        list.add(HippyQBTextInputController.class);
        list.add(HippyQBScrollViewController.class);
        list.add(HippyQBHtmlTextViewController.class);
        return list;
    }

    @Override
    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        // Returns null rather than an empty list, so the caller gets no JavaScript modules from
        // this provider and must handle null.
        return null;
    }

    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(final HippyEngineContext context) {
        // Keyed by module class, so putting the same class twice would keep only the last
        // Provider; each class below appears once.
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> modules = new HashMap<>();
        // The context is a final parameter so these anonymous Providers can capture it; each get()
        // call returns a new module instead of a shared one.
        modules.put(QBStatisticModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBStatisticModule(context);
            }
        });
        modules.put(QBWindowModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBWindowModule(context);
            }
        });
        modules.put(QBAlertModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBAlertModule(context);
            }
        });
        modules.put(QBAccountModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBAccountModule(context);
            }
        });
        modules.put(QBWupModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBWupModule(context);
            }
        });
        modules.put(QBPackageModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBPackageModule(context);
            }
        });
        // Same pattern as the other entries, with the same captured context.
        modules.put(QBNativeProxyModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBNativeProxyModule(context);
            }
        });
        modules.put(QBToastModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBToastModule(context);
            }
        });
        // Registered like every other module, with no condition on a debug setting.
        modules.put(QBDebugModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBDebugModule(context);
            }
        });
        modules.put(QBDeviceModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBDeviceModule(context);
            }
        });
        // Last of the 11 entries; any new module needs its own put with a Provider like these.
        modules.put(QBPictureModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new QBPictureModule(context);
            }
        });
        // A new map is built on each call, so Providers from different calls are bound to
        // whichever context was passed in.
        return modules;
    }
}
