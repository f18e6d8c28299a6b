/*
 * Implements IUserCenterService by delegating to launchers. The six-argument getInstance goes to
 * UserCenterLauncher.create, while the RssCatListItem-based getInstance and getInstanceForResult
 * go to HeartCenterLauncher, with getInstanceForResult also passing a requestCode. Each returns
 * the launcher's ElementReporter as is, and getUserMessageActivityClass returns the
 * UserMessageActivity class.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.mediacenter.launch.ElementReporter;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.user.message.UserMessageActivity;

public class UserCenterService implements IUserCenterService {
    @Override
    public ElementReporter getInstance(Context context, String uid, String spaceId, String from, boolean isVidoer, int type) {
        // No argument is checked here, so null values of uid, spaceId or from reach
        // UserCenterLauncher.create as given.
        return UserCenterLauncher.create(context, uid, spaceId, from, isVidoer, type);
    }

    @Override
    public ElementReporter getInstance(Context context, RssCatListItem rssInfo, String jsonData, int index) {
        return HeartCenterLauncher.create(context, rssInfo, jsonData, index);
    }

    @Override
    public ElementReporter getInstanceForResult(Context context, RssCatListItem rssInfo, String jsonData, int index, int requestCode) {
        return HeartCenterLauncher.createForResult(context, rssInfo, jsonData, index, requestCode);
    }

    @Override
    public Class getUserMessageActivityClass() {
        return UserMessageActivity.class;
    }

}
