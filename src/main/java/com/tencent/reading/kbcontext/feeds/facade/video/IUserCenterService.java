/*
 * Service contract that returns an activity class and builds ElementReporter objects. The first
 * two builders take an RssCatListItem with position and source values; the third takes raw user
 * fields instead.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.mediacenter.launch.ElementReporter;
import com.tencent.reading.model.pojo.RssCatListItem;

@Service
public interface IUserCenterService {
    Class getUserMessageActivityClass();

    ElementReporter getInstance(Context context, RssCatListItem detail, String position, int newsSource);

    /**
     * Takes the same inputs as the first getInstance, plus one extra int distance argument.
     */
    ElementReporter getInstanceForResult(Context context, RssCatListItem detail, String position, int newsSource, int discrollDistance);

    /**
     * Overload that takes identifier, icon and position name strings directly, with a media flag
     * and a source code, instead of an RssCatListItem.
     */
    ElementReporter getInstance(Context context, String uin, String usericon, String refpositionname, boolean ismedia, int elementFromCode);
}
