/*
 * Implements the URL dispatcher extension by declining every custom URL: lunchCustomUrl returns
 * false for any input.
 */
package com.tencent.reading.push;

import android.os.Bundle;

import com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension;

public class PushNotifyDispatherExtension implements IUrlDispatherExtension {
    @Override // com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension
    public boolean lunchCustomUrl(String str, Bundle bundle) {
        return false;
    }
}
