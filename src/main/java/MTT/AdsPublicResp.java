/*
 * Holds an ad response as a JCE struct. It has an integer result code at tag 0, written on every
 * call, and an optional list of response items at tag 1 that is left out when null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class AdsPublicResp extends JceStruct {

    static ArrayList<RespItem> cache_vRespItem = new ArrayList<>();
    public int iRet;
    public ArrayList<RespItem> vRespItem;

    public AdsPublicResp() {
    }

    public AdsPublicResp(int ret, ArrayList<RespItem> respItems) {
        this.iRet = ret;
        this.vRespItem = respItems;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.vRespItem = (ArrayList) jceInputStream.read(cache_vRespItem, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        ArrayList<RespItem> respItems = this.vRespItem;
        if (respItems != null) {
            jceOutputStream.write(respItems, 1);
        }
    }

    static {
        // A single blank RespItem is the sample element for decoding each list entry at tag 1.
        RespItem respItem = new RespItem();
        cache_vRespItem.add(respItem);
    }
}
