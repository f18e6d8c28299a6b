/*
 * Service contract returning the key of the app's default tab.
 */
package com.tencent.reading;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAppTabConstantsService {

    String getDefaultTab();

}
