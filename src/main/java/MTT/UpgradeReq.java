/*
 * Carries an upgrade request made of a nested UserBase record at tag 0 and six integer or string
 * fields at tags 1 through 6, all decoded as optional. readFrom decodes the nested record through
 * a shared static prototype. writeTo writes that record and the two strings only when non-null,
 * and the four integers always. toString lists the fields in the same tag order.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UpgradeReq extends JceStruct implements Cloneable {
    /**
     * The declaration order here differs from the tag order. The tag numbers used in readFrom and
     * writeTo alone decide the wire layout.
     */
    public String sCoreVersion = "";
    public String sSrcQARMd5 = "";
    public int eTriggeredType = 0;
    public int iSDKVersion;
    public int eCpuType;
    public int iRAM;
    public UserBase stUB;

    public UpgradeReq() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The UserBase prototype is created on the first decode and kept in a static field for all
        // instances; read uses it to know what type to decode at tag 0.
        if (cache_stUB == null) {
            cache_stUB = new UserBase();
        }

        this.stUB = (UserBase)jceInputStream.read(cache_stUB, 0, false);
        this.eTriggeredType = jceInputStream.read(this.eTriggeredType, 1, false);
        this.iSDKVersion = jceInputStream.read(this.iSDKVersion, 2, false);
        this.sCoreVersion = jceInputStream.readString(3, false);
        this.eCpuType = jceInputStream.read(this.eCpuType, 4, false);
        this.iRAM = jceInputStream.read(this.iRAM, 5, false);
        this.sSrcQARMd5 = jceInputStream.readString(6, false);
    }

    public String toString() {
        return "UpgradeReq [stUB=" + this.stUB + ", eTriggeredType=" + this.eTriggeredType + ", iSDKVersion=" + this.iSDKVersion + ", sCoreVersion=" + this.sCoreVersion + ", eCpuType=" + this.eCpuType + ", iRAM=" + this.iRAM + ", sSrcQARMd5=" + this.sSrcQARMd5 + "]";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null nested record is skipped, so tag 0 is absent from the output. Tags 1, 2, 4 and 5
        // are always written.
        if (this.stUB != null) {
            jceOutputStream.write(this.stUB, 0);
        }

        jceOutputStream.write(this.eTriggeredType, 1);
        jceOutputStream.write(this.iSDKVersion, 2);
        if (this.sCoreVersion != null) {
            jceOutputStream.write(this.sCoreVersion, 3);
        }

        jceOutputStream.write(this.eCpuType, 4);
        jceOutputStream.write(this.iRAM, 5);
        if (this.sSrcQARMd5 != null) {
            jceOutputStream.write(this.sSrcQARMd5, 6);
        }

    }

    static int cache_eCpuType;
    static int cache_eTriggeredType;
    static UserBase cache_stUB;
}
