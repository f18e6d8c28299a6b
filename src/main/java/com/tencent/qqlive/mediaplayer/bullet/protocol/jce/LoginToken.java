/*
 * A Jce struct for one login token, read and written as tags 0 through 4 in field order, with
 * every tag optional when read.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One login token of the request head: which app and key type, the account and the key bytes.
 */
public final class LoginToken extends JceStruct {
    public String TokenAppID = "";
    public byte TokenKeyType;
    public String TokenUin = "";
    public byte[] TokenValue;
    public boolean IsMainLogin;

    /**
     * Passed to read for tag 3 as the byte-array type argument.
     */
    static byte[] cache_TokenValue = new byte[1];

    @Override
    public void readFrom(JceInputStream is) {
        this.TokenAppID = is.readString(0, false);
        // The current value is the default used when tag 1 is absent; IsMainLogin at tag 4 works
        // the same way.
        this.TokenKeyType = is.read(this.TokenKeyType, 1, false);
        this.TokenUin = is.readString(2, false);
        this.TokenValue = is.read(cache_TokenValue, 3, false);
        this.IsMainLogin = is.read(this.IsMainLogin, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.TokenAppID != null) {
            os.write(this.TokenAppID, 0);
        }
        os.write(this.TokenKeyType, 1);
        if (this.TokenUin != null) {
            os.write(this.TokenUin, 2);
        }
        if (this.TokenValue != null) {
            // TokenValue has no initializer, so it stays null until it is read or set, and tag 3
            // is left out until then.
            os.write(this.TokenValue, 3);
        }
        // The byte and the boolean are written even at their default values.
        os.write(this.IsMainLogin, 4);
    }
}
