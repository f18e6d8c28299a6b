package com.tencent.renews.proxy;

/**
 * A non-UI module that creates its service once, on the first execute. Subclasses create it in
 * createService, or in createLogProxy, which createService calls.
 */
public abstract class ServiceModule<S> implements ProxyModule<NonUi, S> {
    private S service;

    public S createService() {
        return createLogProxy();
    }

    public S createLogProxy() {
        return null;
    }

    @Override
    public synchronized S execute() {
        if (service == null) {
            service = createService();
        }
        return service;
    }
}
