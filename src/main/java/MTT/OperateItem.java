/*
 * Pairs an OperateCommonInfo at tag 0 with raw bytes at tag 1, and keeps those bytes as they are,
 * so a caller must decode them into whatever struct the business expects.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One operation item: its common settings and the business data, itself an encoded struct.
 */
public final class OperateItem extends JceStruct {
    public OperateCommonInfo commonInfo;
    public byte[] businessPrivateInfo;

    static OperateCommonInfo cache_commonInfo = new OperateCommonInfo();
    /**
     * One-byte sample array passed to read for tag 1; the array read from the stream replaces the
     * field.
     */
    static byte[] cache_businessPrivateInfo = new byte[1];

    @Override
    public void readFrom(JceInputStream is) {
        this.commonInfo = (OperateCommonInfo) is.read(cache_commonInfo, 0, false);
        this.businessPrivateInfo = is.read(cache_businessPrivateInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.commonInfo != null) {
            os.write(this.commonInfo, 0);
        }
        // Null parts are left out of the stream; both tags are optional on read.
        if (this.businessPrivateInfo != null) {
            os.write(this.businessPrivateInfo, 1);
        }
    }
}
