/*
 * Carries one red-dot record, made of five ints and an id string, to and from the JCE tagged
 * binary format. The no-argument constructor starts with zeros and an empty string. readFrom fills
 * each field from tags 0 to 5, and writeTo emits the same tags in the same order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class RedDotInfo extends JceStruct {

    /**
     *第三方appid
     */
    public int iAppId;
    /**
     *红点区域，点数
     */
    public int iRedDotNum;
    public String sQBId;
    /**
     *第三方业务类型
     */
    public int eERedDotBusType;
    /**
     *第三方业务appid
     */
    public int iBusAppId;
    /**
     *红点类型
     */
    public int eRedDotType;

    public RedDotInfo() {
        this.iAppId = 0;
        this.iRedDotNum = 0;
        this.sQBId = "";
        this.eERedDotBusType = 0;
        this.iBusAppId = 0;
        this.eRedDotType = 0;
    }

    public RedDotInfo(int iAppId, int iRedDotNum, String sQBId, int eERedDotBusType, int iBusAppId, int eRedDotType) {
        this.iAppId = iAppId;
        this.iRedDotNum = iRedDotNum;
        this.sQBId = sQBId;
        this.eERedDotBusType = eERedDotBusType;
        this.iBusAppId = iBusAppId;
        this.eRedDotType = eRedDotType;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is optional. For each int the current field value is passed in as the
        // fallback, so a freshly constructed object keeps zero wherever the stream lacks that tag.
        this.iAppId = _is.read(this.iAppId, 0, false);
        this.iRedDotNum = _is.read(this.iRedDotNum, 1, false);
        this.sQBId = _is.readString(2, false);
        this.eERedDotBusType = _is.read(this.eERedDotBusType, 3, false);
        this.iBusAppId = _is.read(this.iBusAppId, 4, false);
        this.eRedDotType = _is.read(this.eRedDotType, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);
        _os.write(this.iRedDotNum, 1);
        // A null sQBId is skipped, which leaves tag 2 out of the output so a reader sees it as
        // absent.
        if (null != sQBId) {
            _os.write(sQBId, 2);
        }
        _os.write(this.eERedDotBusType, 3);
        _os.write(this.iBusAppId, 4);
        _os.write(this.eRedDotType, 5);
    }

    static int cache_eERedDotBusType;
    static int cache_eRedDotType;
}
