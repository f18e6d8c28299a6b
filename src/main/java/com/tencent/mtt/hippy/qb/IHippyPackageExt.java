/*
 * Declares one method that returns a HippyAPIProvider, taking no arguments.
 */
package com.tencent.mtt.hippy.qb;

import com.tencent.mtt.hippy.HippyAPIProvider;

public interface IHippyPackageExt {

	HippyAPIProvider getAPIProvider();

}
