/*
 * Service contract with one boolean query about whether the skin is external.
 */
package com.tencent.reading.module.home.main.skin;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ISkinHolder {

    public boolean isExternalSkin();
}
