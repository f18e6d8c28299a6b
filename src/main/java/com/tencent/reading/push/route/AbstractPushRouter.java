/*
 * Shared base that keeps the PushBundleFactory subclasses use to turn payload JSON into bundles.
 */
package com.tencent.reading.push.route;

public abstract class AbstractPushRouter implements PushRouter {

     PushBundleFactory factory;


    AbstractPushRouter(PushBundleFactory factory) {
        setFactory(factory);
    }

    public void setFactory(PushBundleFactory factory) {
        this.factory = factory;
    }
}
