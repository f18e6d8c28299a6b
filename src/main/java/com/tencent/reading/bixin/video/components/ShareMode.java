/*
 * Defines the share-mode abstraction and gets concrete implementations from the app's service
 * registry. The static create and createShareManager helpers look up the IShareModeFactory service
 * on every call and hand the work to it, so callers never name a concrete class.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;

import java.util.HashMap;

public abstract class ShareMode {

    /**
     * Annotated as a service so that AppManifest.queryService can return an implementation of this
     * interface.
     */
    @Service
    public interface IShareModeFactory {
        ShareMode create(Context context, Item item, String chlid);

        ShareController createShareManager(Context context);
    }

    public abstract void bindItem(Item item, String chlid);

    public abstract ShareController getShareManager();

    public abstract void setExtraMap(HashMap<String, Object> extraMap);

    public abstract void showShareList(Context context, int type);

    public static ShareMode create(Context context, Item item, String chlid) {
        return AppManifest.getInstance().queryService(IShareModeFactory.class).create(context, item, chlid);
    }

    public static ShareController createShareManager(Context context) {
        return AppManifest.getInstance().queryService(IShareModeFactory.class).createShareManager(context);
    }
}
