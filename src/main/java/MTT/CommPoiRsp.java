/*
 * Encodes a result with an int count, a list of SosoPoiInfo entries and a sequence number as Jce
 * tags 0 to 2, and decodes it back. The list is written only when non-null. iSeqNo starts at -1
 * and keeps its current value when tag 2 is absent on read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CommPoiRsp extends JceStruct {
    static ArrayList<SosoPoiInfo> cache_vPoiList = new ArrayList<>();
    public int iTotalNum;
    public ArrayList<SosoPoiInfo> vPoiList;
    public int iSeqNo = -1;

    static {
        // One empty SosoPoiInfo in the shared template list tells readFrom the element type
        // expected at tag 1.
        cache_vPoiList.add(new SosoPoiInfo());
    }

    public CommPoiRsp() {
    }

    public CommPoiRsp(int iTotalNum, ArrayList<SosoPoiInfo> vPoiList, int iSeqNo) {
        this.iTotalNum = iTotalNum;
        this.vPoiList = vPoiList;
        this.iSeqNo = iSeqNo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.iTotalNum = tafInputStream.read(this.iTotalNum, 0, false);
        // The unchecked cast trusts the stream to return a list of the template's element type.
        this.vPoiList = (ArrayList) tafInputStream.read(cache_vPoiList, 1, false);
        this.iSeqNo = tafInputStream.read(this.iSeqNo, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.iTotalNum, 0);
        ArrayList<SosoPoiInfo> vPoiList = this.vPoiList;
        if (vPoiList != null) {
            tafOutputStream.write(vPoiList, 1);
        }
        tafOutputStream.write(this.iSeqNo, 2);
    }
}
