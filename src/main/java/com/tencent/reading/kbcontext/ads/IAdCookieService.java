/*
 * Service interface whose single read method returns an untyped Object that callers must cast.
 */
package com.tencent.reading.kbcontext.ads;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAdCookieService {

    Object read();

}
