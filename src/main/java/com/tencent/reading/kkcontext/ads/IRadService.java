/*
 * A service contract that supplies a default share title string.
 */
package com.tencent.reading.kkcontext.ads;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IRadService {
    String getRadDefaultShareTitle();
}
