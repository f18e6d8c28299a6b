/*
 * Router component initializer whose init ignores its event message and passes initClass one fully
 * qualified class name.
 */
package com.tencent.reading.mainbase.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitMainbase extends Router.ComponentInitializer {
  public void init(EventMessage em) {
    initClass("com.tencent.thinker.mainbasemodule.Init");
  }
}
