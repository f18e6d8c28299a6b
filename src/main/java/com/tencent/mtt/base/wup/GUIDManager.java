package com.tencent.mtt.base.wup;

import com.tencent.common.wup.WUPRequestBase;

/**
 * The GUID as the app's modules ask for it: a front of {@link GuidManager}, which fetches,
 * stores and validates it.
 */
public class GUIDManager {
    private static final GUIDManager INSTANCE = new GUIDManager();

    /**
     * Told when the GUID changes.
     */
    public interface GuidListener extends GuidManager.Listener {
    }

    public static GUIDManager getInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        return GuidManager.getInstance().getGuidString();
    }

    public boolean hasGuid() {
        return GuidManager.getInstance().isValid();
    }

    public void addGuidListener(GuidListener listener) {
        if (listener != null) {
            GuidManager.getInstance().addListener(listener);
        }
    }

    public WUPRequestBase createGuidRequest(int type, Object bindObject) {
        return GuidManager.getInstance().createRequest(type, bindObject);
    }
}
