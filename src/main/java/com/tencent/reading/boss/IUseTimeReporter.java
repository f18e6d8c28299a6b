/*
 * Service contract, looked up through the manifest, that marks the start and end of time spent on
 * a channel page.
 */
package com.tencent.reading.boss;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IUseTimeReporter {
    void startChannel(String pageId);

    void endChannel(String pageId);
}
