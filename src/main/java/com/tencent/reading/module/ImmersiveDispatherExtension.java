/*
 * Implements the URL dispatcher extension hook with a handler that declines every URL by returning
 * false.
 */
package com.tencent.reading.module;

import android.os.Bundle;

import com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension;

public class ImmersiveDispatherExtension implements IUrlDispatherExtension {
    @Override
    public boolean lunchCustomUrl(String url, Bundle bundle) {
        return false;
    }
}
