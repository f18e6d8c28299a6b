/*
 * Extension contract whose single method takes a URL and a Bundle and returns a boolean.
 */
package com.tencent.reading.kbcontext.business.facade;

import android.os.Bundle;

import com.tencent.common.manifest.annotation.Extension;

@Extension
public interface IUrlDispatherExtension {

    boolean lunchCustomUrl(String url, Bundle bundle);
}
