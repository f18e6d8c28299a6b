/*
 * Empty Serializable type: only its version id is declared.
 */
package com.tencent.reading.model.pojo.envelope;

import java.io.Serializable;

/**
 * 红包签到的应答
 */
public class RedEnvelopeCheckInModel implements Serializable {
    private static final long serialVersionUID = 15083299019441L;
}
