/*
 * This reply struct holds the GUID bytes at tag 0 and the validation bytes at tag 1. Both are
 * optional when read, and each is written only when it is non-null.
 */
package com.tencent.mtt.base.wup.guid.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The GUID and its validation data.
 */
public final class GuidRsp extends JceStruct {
    public byte[] vGuid;
    public byte[] vValidation;

    /**
     * The one-byte arrays act as type templates for the JCE reader, marking both tags as byte
     * arrays.
     */
    static byte[] cache_vGuid = new byte[1];
    static byte[] cache_vValidation = new byte[1];

    @Override
    public void readFrom(JceInputStream is) {
        this.vGuid = is.read(cache_vGuid, 0, false);
        this.vValidation = is.read(cache_vValidation, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vGuid != null) {
            os.write(this.vGuid, 0);
        }
        if (this.vValidation != null) {
            os.write(this.vValidation, 1);
        }
    }
}
