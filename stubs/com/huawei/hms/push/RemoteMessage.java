/*
 * Stand-in for the Huawei push SDK's message (outside code, not served by any registry): the data
 * a push carries.
 */
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
