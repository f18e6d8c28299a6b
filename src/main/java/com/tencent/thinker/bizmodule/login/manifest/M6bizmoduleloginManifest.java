/*
 * Declares what the login module contributes as a ModuleManifest: one event receiver, no
 * extensions and five service bindings. Every class and event is named by a fully qualified
 * string. Each method builds a new array on every call and keeps no state.
 */
package com.tencent.thinker.bizmodule.login.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleloginManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver ties event "Router.Init" to method "init" of InitBizLogin, which is created
        // with CreateMethod.NEW. These names are plain strings, so the compiler does not catch a
        // rename of the class or method.
        return new EventReceiverImpl[] {
                new EventReceiverImpl(
                        M6bizmoduleloginManifest.class,
                        "Router.Init",
                        "com.tencent.reading.login.init.InitBizLogin",
                        CreateMethod.NEW,
                        1073741823,
                        "init",
                        "EMITER"
                )
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Returns an empty array rather than null, meaning the module offers no extension
        // implementations.
        return new Implementation[] {

        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Maps five interface names to implementation class names, all with CreateMethod.GET.
        // ILoginHolder and ILoginProxyService both point at LoginProxyService, so changing that
        // class affects both bindings.
        return new Implementation[] {
                new Implementation(
                        M6bizmoduleloginManifest.class,
                        "com.tencent.reading.mainfacade.IWeixinPayService",
                        CreateMethod.GET,
                        "com.tencent.reading.wxapi.WeixinPay"
                ),
                new Implementation(
                        M6bizmoduleloginManifest.class,
                        "com.tencent.reading.login.ILoginHolder",
                        CreateMethod.GET,
                        "com.tencent.reading.login.manager.LoginProxyService"
                ),
                new Implementation(
                        M6bizmoduleloginManifest.class,
                        "com.tencent.reading.login.ILoginProxyService",
                        CreateMethod.GET,
                        "com.tencent.reading.login.manager.LoginProxyService"
                ),
                new Implementation(
                        M6bizmoduleloginManifest.class,
                        "com.tencent.reading.mainfacade.IPopLoginDialogManagerService",
                        CreateMethod.GET,
                        "com.tencent.reading.login.manager.PopLoginDialogManager"
                ),
                new Implementation(
                        M6bizmoduleloginManifest.class,
                        "com.tencent.reading.login.manager.ILoginManager",
                        CreateMethod.GET,
                        "com.tencent.reading.login.manager.LoginManager"
                )
        };
    }
}
