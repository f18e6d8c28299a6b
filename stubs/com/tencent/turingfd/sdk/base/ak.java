package com.tencent.turingfd.sdk.base;

/**
 * Stand-in for the Turing device-id SDK (TAID): the result of one id fetch. The real SDK gets its
 * ids from its server, which can't be had here, so a fetch made through {@link bi} carries the
 * error code {@link #NO_SERVICE} and empty ids.
 */
public class ak {
    /** No device-id service answered. */
    public static final int NO_SERVICE = -10001;

    private final int errorCode;
    private final String taid;
    private final String oaid;
    private final String sensorTicket;

    ak(int errorCode, String taid, String oaid, String sensorTicket) {
        this.errorCode = errorCode;
        this.taid = taid;
        this.oaid = oaid;
        this.sensorTicket = sensorTicket;
    }

    /** 0 when the ids are valid. */
    public int ʻ() {
        return errorCode;
    }

    /** The TAID. */
    public String ʻ_2() {
        return taid;
    }

    /** The OAID. */
    public String ʼ() {
        return oaid;
    }

    /** The sensor ticket. */
    public String ʽ() {
        return sensorTicket;
    }
}
