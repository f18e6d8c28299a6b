/*
 * An extension point whose one method takes a URL string and a Bundle and returns a boolean.
 */
package com.tencent.reading.kkcontext.business.facade;

import android.os.Bundle;

import com.tencent.common.manifest.annotation.Extension;

@Extension
public interface IUrlDispatherExtension {

    boolean lunchCustomUrl(String url, Bundle bundle);
}
