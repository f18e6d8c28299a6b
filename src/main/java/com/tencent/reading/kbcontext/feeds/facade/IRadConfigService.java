/*
 * Declares a service contract that exposes a list of package names and one boolean switch.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;

import java.util.List;

@Service
public interface IRadConfigService {
    public List<String> getPkgListForApkMd5();
    public boolean enableCn();
}
