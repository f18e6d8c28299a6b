/*
 * Reports the result of loading the hook plugin back to LogInterceptorPlugin through its
 * main-looper handler. On success it queues a toast and the hook registration step. On failure it
 * logs the error, queues a toast and removes any queued load or registration step.
 */
package com.tencent.mtt.log.plugin.loginterceptor;

import com.tencent.mtt.log.internal.loader.HookLoader;
import com.tencent.mtt.log.internal.logging.LogFacade;

final class HookLoadCallback implements HookLoader.LoadCallback {

    @Override
    public void onLoadSuccess() {
        LogFacade.info(LogInterceptorPlugin.MODULE, "doLoadHookPlugin, onOK: ");
        LogInterceptorPlugin.INSTANCE.handler.sendDelayed(LogInterceptorPlugin.MSG_SHOW_TOAST, "加载 hook 插件成功!", 0);
        LogInterceptorPlugin.INSTANCE.handler.sendDelayed(LogInterceptorPlugin.MSG_REGISTER_HOOKS, null, 0);
    }

    @Override
    public void onLoadError(String err) {
        LogFacade.error(LogInterceptorPlugin.MODULE, "doLoadHookPlugin, onError: " + err);
        LogInterceptorPlugin.INSTANCE.handler.sendDelayed(LogInterceptorPlugin.MSG_SHOW_TOAST, "加载 hook 插件失败!", 0);
        LogInterceptorPlugin.INSTANCE.handler.cancelPending();
    }
}
