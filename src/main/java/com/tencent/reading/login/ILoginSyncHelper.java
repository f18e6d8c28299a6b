/*
 * A @Service interface with four operations and no shown implementation; only the privacy
 * companion call takes arguments, a weakly held Activity and a UserInfo.
 */
package com.tencent.reading.login;

import android.app.Activity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.lang.ref.WeakReference;

@Service
public interface ILoginSyncHelper {
    void syncFocusTag();

    void syncFavor();

    void checkAddBtnShow();

    void syncPrivacyCompanion(WeakReference<Activity> appHome, UserInfo userInfo);

}
