/*
 * Implements the URL dispatcher extension with a handler that declines every URL by returning
 * false.
 */
package com.tencent.reading.bugly;

import android.os.Bundle;

import com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension;

public class BuglyTestExtension implements IUrlDispatherExtension {

    @Override
    public boolean lunchCustomUrl(String url, Bundle option) {
        return false;
    }

}
