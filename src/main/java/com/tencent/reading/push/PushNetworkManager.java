/*
 * Holds only the nested PushType enum, which has three values and no behavior.
 */
package com.tencent.reading.push;

public class PushNetworkManager {

    public enum PushType {
        e_push, e_conn, e_inavailable
    }
}
