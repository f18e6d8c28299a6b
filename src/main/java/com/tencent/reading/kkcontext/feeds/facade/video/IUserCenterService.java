/*
 * Declares a user center service contract that exposes the user message activity class and three
 * factories returning an ElementReporter. The factories build it from an RssCatListItem or from
 * explicit user fields, and two of them take a request code.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.mediacenter.report.ElementReporter;
import com.tencent.reading.model.pojo.RssCatListItem;

@Service
public interface IUserCenterService {
    Class getUserMessageActivityClass();

    ElementReporter getInstance(Context context, RssCatListItem item, String qCurrentFrom,
                                int qScenceId);

    ElementReporter getInstanceForResult(Context context, RssCatListItem item, String qCurrentFrom,
                                         int qScenceId, int requestCode);

    ElementReporter getInstance(Context context, String userName, String suid, String headIcon,
                                boolean isV, int requestCode);
}
