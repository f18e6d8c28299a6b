/*
 * An interface whose only member is an enum with two heads-up dismissal kinds.
 */
package com.tencent.reading.topfloatlayer.facade;

public interface IInnerPushService {


    enum DismissType {
        HEADSUP_DURING_PERMANENT,
        HEADSUP_DURING_AUTO_DISMISS
    }

}
