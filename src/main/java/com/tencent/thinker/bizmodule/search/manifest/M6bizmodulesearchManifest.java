/*
 * Registers this module's components with a manifest loader by building fresh arrays on every
 * call: one event receiver, four extension implementations and two service implementations. Each
 * entry pairs the manifest class with an interface or event name, a CreateMethod choice (NEW or
 * GET) and an implementing class. Implementing classes are named only by strings, so renaming or
 * moving one is not caught by the compiler here and must be updated by hand.
 */
package com.tencent.thinker.bizmodule.search.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulesearchManifest implements ModuleManifest {
  @Override
  public EventReceiverImpl[] eventReceivers() {
    EventReceiverImpl[] receivers = new EventReceiverImpl[1];
    // Binds the "Router.Init" event to the method named "init" on InitSearch, created with NEW.
    receivers[0] = new EventReceiverImpl(M6bizmodulesearchManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.search.router.InitSearch", CreateMethod.NEW, 1073741823, "init", "EMITER");
    return receivers;
  }

  @Override
  public Implementation[] extensionImpl() {
    Implementation[] impls = new Implementation[4];
    impls[0] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.reading.system.IQbSchemeExtension", CreateMethod.NEW, "com.tencent.reading.search.scheme.QbSchemeImpl", new String[] {"qb://*"}, new String[] {}, 0);
    // The only extension here created with GET rather than NEW.
    impls[1] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.mtt.hippy.qb.adapter.image.IImageLoaderExtension", CreateMethod.GET, "com.tencent.reading.search.hippy.IHippyImageLoaderImp", new String[] {}, new String[] {}, 0);
    impls[2] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.reading.system.KBIntentAgent$IKBIntentAgentExt", CreateMethod.NEW, "com.tencent.reading.search.SearchIntentAgentExt", new String[] {}, new String[] {}, 0);
    impls[3] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.mtt.hippy.extension.IAlertModuleExtension", CreateMethod.NEW, "com.tencent.reading.search.util.KBAlertModule", new String[] {}, new String[] {}, 0);
    return impls;
  }

  @Override
  public Implementation[] serviceImpl() {
    Implementation[] impls = new Implementation[2];
    // The two services differ in creation mode: the home manager uses GET and the proxy uses NEW.
    impls[0] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.reading.search.ISearchHomeManager", CreateMethod.GET, "com.tencent.reading.search.guide.SearchHomeManager");
    impls[1] = new Implementation(M6bizmodulesearchManifest.class, "com.tencent.reading.search.ISearchProxy", CreateMethod.NEW, "com.tencent.reading.search.SearchProxy");
    return impls;
  }
}
