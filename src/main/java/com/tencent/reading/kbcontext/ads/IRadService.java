/*
 * Service contract with one method that returns a default share title String.
 */
package com.tencent.reading.kbcontext.ads;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IRadService {

    String getRadDefaultShareTitle();
}
