/*
 * Implements IUserCenterUtilProxy by passing each call unchanged to the matching static method of
 * MediaCenterManager. Callers of the interface therefore get the same input checks, launch paths
 * and reporting as direct callers of MediaCenterManager.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.content.Context;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.util.ArrayList;

public class UserCenterUtilProxy implements IUserCenterUtilProxy {
    /**
     * Returns 104 when MediaCenterManager reports a Weibo detail page and -1 otherwise. The -1 is
     * the same tab index that the start methods without an index pass to their launchers.
     */
    @Override
    public int personCenterTabIndex(Context context) {
        return MediaCenterManager.isWeiboDetailPage2(context) ? 104 : -1;
    }

    @Override
    public void startMediaCenter(Context context, RssCatListItem reqItem, String from) {
        MediaCenterManager.startMediaCenter(context, reqItem, from);
    }

    @Override
    public void startMediaCenter(Context context, RssCatListItem reqItem, String from, int tabIndex) {
        MediaCenterManager.startMediaCenter(context, reqItem, from, tabIndex);
    }

    /**
     * A requestCode equal to Activity.RESULT_OK makes MediaCenterManager launch without requesting
     * a result.
     */
    @Override
    public void startMediaCenterForResult(Context context, RssCatListItem reqItem, String from, int tabIndex, int requestCode) {
        MediaCenterManager.startMediaCenterForResult(context, reqItem, from, tabIndex, requestCode);
    }

    /**
     * Like every startUserCenter overload here, this does nothing when uid or username is empty.
     */
    @Override
    public void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from) {
        MediaCenterManager.startUserCenter(context, uid, username, fromPushOrJump, from);
    }

    @Override
    public void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, int tabIndex) {
        MediaCenterManager.startUserCenter(context, uid, username, fromPushOrJump, from, tabIndex);
    }

    @Override
    public void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, boolean isFansOpen) {
        MediaCenterManager.startUserCenter(context, uid, username, fromPushOrJump, from, isFansOpen);
    }

    @Override
    public void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, boolean isFansOpen, ArrayList<Integer> tabFlags) {
        MediaCenterManager.startUserCenter(context, uid, username, fromPushOrJump, from, isFansOpen, tabFlags);
    }
}
