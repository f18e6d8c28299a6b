/*
 * Exposes the ad module's default share title to other modules through IRadService as one lazily
 * created shared instance.
 */
package com.tencent.thinker.bizmodule.ads.inhost;

import com.tencent.reading.kbcontext.ads.IRadService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.ads.R;

public class RadService implements IRadService {

    public static RadService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getRadDefaultShareTitle() {
        return AppGlobals.getApplication().getString(R.string.rad_default_share_title);
    }

    /**
     * Holder class is loaded on the first getInstance call, which creates the single instance
     * then.
     */
    private static final class InstanceHolder {
        public static final RadService INSTANCE = new RadService();
    }
}
