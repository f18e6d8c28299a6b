/*
 * Answers page-visibility calls by passing the activity and page id to checkPrivacyDialog on the
 * shared PersonalPrivacyController instance.
 */
package com.tencent.reading.privacy;

import androidx.fragment.app.FragmentActivity;

public class PersonalPrivacyControllerProxy implements IPersonalPrivacyControllerProxy {

    @Override
    public void onPageVisible(FragmentActivity activity, String pageId) {
        PersonalPrivacyController.Companion.getInstance().checkPrivacyDialog(activity, pageId);
    }
}
