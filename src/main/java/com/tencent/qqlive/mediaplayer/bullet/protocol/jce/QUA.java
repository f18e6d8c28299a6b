/*
 * A Jce struct describing the device and the app: eleven fields mapped in declaration order to
 * tags 0 through 10, with every tag optional when read.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The device and app description sent in every bullet-comment request head.
 */
public final class QUA extends JceStruct {
    public String platformVersion = "";
    public int screenWidth;
    public int screenHeight;
    public int versionCode;
    public String versionName = "";
    public int platform;
    public int markerId;
    public int networkMode;
    public String imei = "";
    public String imsi = "";
    public int densityDpi;

    @Override
    public void readFrom(JceInputStream is) {
        this.platformVersion = is.readString(0, false);
        // Each numeric read passes the field's current value as the default, which is kept when
        // its tag is absent.
        this.screenWidth = is.read(this.screenWidth, 1, false);
        this.screenHeight = is.read(this.screenHeight, 2, false);
        this.versionCode = is.read(this.versionCode, 3, false);
        this.versionName = is.readString(4, false);
        this.platform = is.read(this.platform, 5, false);
        this.markerId = is.read(this.markerId, 6, false);
        this.networkMode = is.read(this.networkMode, 7, false);
        this.imei = is.readString(8, false);
        this.imsi = is.readString(9, false);
        // densityDpi is the last tag, 10. A field added later needs a new tag number so that both
        // ends still agree on the existing ones.
        this.densityDpi = is.read(this.densityDpi, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only the four strings can be skipped, and only when they are null. The seven ints are
        // always written, so they are sent even when they are 0.
        if (this.platformVersion != null) {
            os.write(this.platformVersion, 0);
        }
        os.write(this.screenWidth, 1);
        os.write(this.screenHeight, 2);
        os.write(this.versionCode, 3);
        if (this.versionName != null) {
            os.write(this.versionName, 4);
        }
        os.write(this.platform, 5);
        os.write(this.markerId, 6);
        os.write(this.networkMode, 7);
        if (this.imei != null) {
            os.write(this.imei, 8);
        }
        if (this.imsi != null) {
            os.write(this.imsi, 9);
        }
        os.write(this.densityDpi, 10);
    }
}
