/*
 * Holds one package-operation statistics record and converts it to and from the Jce tagged binary
 * format. readFrom decodes tags 0 to 17, all as optional, and writeTo emits the same tags in
 * ascending order. Byte, int and long fields are always written. String and list fields are
 * written only when non-null, so a nulled field shows up as a missing tag rather than an empty
 * value.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class TPkgStatPkgOp extends JceStruct {
    /**
     * Shared by every instance and only read by readFrom, which hands it to the decoder as a type
     * template for tag 11.
     */
    static ArrayList<Long> cache_vDatetime;
    static int cache_downloadFailureReason = 0;
    public byte cPkgOpType = 0;
    public byte cResult = 0;
    public String sPkgId = "";
    public String sColumnId = "";
    public String sEntryType = "";
    public String sChannel = "";
    public String sSearchWord = "";
    public String sAppId = "";
    public String packageName = "";
    public String source = "";
    public String sourceType = "";
    public int iValue = 0;
    public int iPos = 0;
    public int iDownloadType = 0;
    public int iNetType = 0;
    public int downloadFailureReason = 0;
    public long lQq = 0;
    /**
     * Null by default, so writeTo omits tag 11 until a list is assigned or decoded.
     */
    public ArrayList<Long> vDatetime = null;

    static {
        // element prototype used when decoding vDatetime
        Long firstDatetime = Long.valueOf(0L);
        cache_vDatetime = new ArrayList();
        cache_vDatetime.add(firstDatetime);
        cache_downloadFailureReason = 0;
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.sPkgId = in.readString(0, false);
        this.sColumnId = in.readString(1, false);
        // Primitive reads pass the field's current value as the fallback for a missing optional
        // tag, so on a new object a missing tag leaves 0.
        this.cPkgOpType = in.read(this.cPkgOpType, 2, false);
        this.sEntryType = in.readString(3, false);
        this.cResult = in.read(this.cResult, 4, false);
        this.iValue = in.read(this.iValue, 5, false);
        this.iPos = in.read(this.iPos, 6, false);
        this.sChannel = in.readString(7, false);
        this.sSearchWord = in.readString(8, false);
        this.sAppId = in.readString(9, false);
        this.iDownloadType = in.read(this.iDownloadType, 10, false);
        // The static prototype tells the decoder that tag 11 is a list of Long. The raw ArrayList
        // cast brings the generic result back to the field type.
        this.vDatetime = (ArrayList) in.read(cache_vDatetime, 11, false);
        this.iNetType = in.read(this.iNetType, 12, false);
        this.lQq = in.read(this.lQq, 13, false);
        this.downloadFailureReason = in.read(this.downloadFailureReason, 14, false);
        this.packageName = in.readString(15, false);
        this.source = in.readString(16, false);
        this.sourceType = in.readString(17, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // When a string or the list is null its tag is left out. Since readFrom treats every tag
        // as optional, the record can still be decoded.
        if (null != this.sPkgId) {
            out.write(this.sPkgId, 0);
        }

        if (null != this.sColumnId) {
            out.write(this.sColumnId, 1);
        }

        out.write(this.cPkgOpType, 2);
        if (null != this.sEntryType) {
            out.write(this.sEntryType, 3);
        }

        out.write(this.cResult, 4);
        out.write(this.iValue, 5);
        out.write(this.iPos, 6);
        if (null != this.sChannel) {
            out.write(this.sChannel, 7);
        }

        if (null != this.sSearchWord) {
            out.write(this.sSearchWord, 8);
        }

        if (null != this.sAppId) {
            out.write(this.sAppId, 9);
        }

        out.write(this.iDownloadType, 10);
        if (null != this.vDatetime) {
            out.write(this.vDatetime, 11);
        }

        out.write(this.iNetType, 12);
        out.write(this.lQq, 13);
        out.write(this.downloadFailureReason, 14);
        if (null != this.packageName) {
            out.write(this.packageName, 15);
        }

        if (null != this.source) {
            out.write(this.source, 16);
        }

        if (null != this.sourceType) {
            out.write(this.sourceType, 17);
        }

    }
}
