/*
 * Packs a guid as raw bytes and a list of push report messages under optional JCE tags 0 and 1.
 * readFrom lazily creates static samples, a one-byte array and a one-element list, that tell the
 * reader which types to decode. writeTo skips whichever field is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportPushMsgReq extends JceStruct implements Cloneable {

    /**
     * guid
     */
    public byte[] vGuid;
    /**
     * 上报的信息列表
     */
    public ArrayList<PushReportMsg> vtReportMsg;

    public ReportPushMsgReq() {
        this.vGuid = null;
        this.vtReportMsg = null;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vGuid == null) {
            // The byte array sample only marks the field as binary; its single zero byte is not
            // data.
            cache_vGuid = new byte[1];
            cache_vGuid[0] = 0;
        }
        this.vGuid = _is.read(cache_vGuid, 0, false);

        if (cache_vtReportMsg == null) {
            cache_vtReportMsg = new ArrayList<PushReportMsg>();
            PushReportMsg _item_vtReportMsg = new PushReportMsg();
            cache_vtReportMsg.add(_item_vtReportMsg);
        }
        this.vtReportMsg = (ArrayList<PushReportMsg>) _is.read(cache_vtReportMsg, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vGuid) {
            _os.write(this.vGuid, 0);
        }
        if (null != this.vtReportMsg) {
            _os.write(this.vtReportMsg, 1);
        }
    }

    static byte[] cache_vGuid;
    static ArrayList<PushReportMsg> cache_vtReportMsg;

}
