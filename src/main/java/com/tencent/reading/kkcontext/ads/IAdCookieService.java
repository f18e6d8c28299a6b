/*
 * A service-annotated contract whose one method returns an untyped Object.
 */
package com.tencent.reading.kkcontext.ads;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAdCookieService {


    Object read();
}
