/*
 * Declares a service contract for opening media-center and user-center pages, plus a query for the
 * person-center tab index. Its overloads add an optional tab index, a result request code, a
 * fans-open flag or a list of tab flags. It carries the @Service annotation from the app's
 * manifest framework.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.RssCatListItem;

import java.util.ArrayList;

@Service
public interface IUserCenterUtilProxy {
    int personCenterTabIndex(Context context);

    void startMediaCenter(Context context, RssCatListItem reqItem, String from);

    void startMediaCenter(Context context, RssCatListItem reqItem, String from, int tabIndex);

    void startMediaCenterForResult(Context context, RssCatListItem reqItem, String from, int tabIndex, int requestCode);

    void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from);

    void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, int tabIndex);

    void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, boolean isFansOpen);

    void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String from, boolean isFansOpen, ArrayList<Integer> tabFlags);
}
