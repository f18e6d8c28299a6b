/*
 * Holds pull settings: a lazily created channel config, a screen rate stored as text and parsed on
 * every read, and a byte flag.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PullConfig implements Serializable {
    private static final long serialVersionUID = 7909743083829492379L;
    public byte isOverSuperStick;
    public PullChannelConfig pullChannelConfig;
    public String pullScreenRate;

    public PullChannelConfig getPullChannelConfig() {
        if (this.pullChannelConfig == null) {
            this.pullChannelConfig = new PullChannelConfig();
        }
        return this.pullChannelConfig;
    }

    public double getPullScreenRate() {
        return StringUtils2.toDouble(this.pullScreenRate);
    }

    /**
     * Any positive byte counts as true, so 1 gives true while 0 and -1 give false.
     */
    public boolean isOverSuperStick() {
        return this.isOverSuperStick > (byte) 0;
    }
}
