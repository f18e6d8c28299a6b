/*
 * A service contract that returns a string list and one boolean flag.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;

import java.util.List;

@Service
public interface IRadConfigService {
    List<String> getPkgListForApkMd5();

    boolean enableCn();
}
