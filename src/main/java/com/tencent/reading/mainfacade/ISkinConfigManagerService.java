/*
 * Service contract returning SkinInfo for tips and the current skin, an external-skin flag, and
 * tip marking per skin id.
 */
package com.tencent.reading.mainfacade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.module.home.main.skin.SkinInfo;

@Service
public interface ISkinConfigManagerService {
  SkinInfo getSkinTipsInfo();
  SkinInfo getCurrentSkinInfo();
  boolean isExternalSkin();
  void markSkinTips(String skinId);
}
