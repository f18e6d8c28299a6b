/*
 * Carries a list of appid strings on JCE tag 0, which is optional on both read and write. readFrom
 * lazily builds a one-element string list as the type sample, and writeTo omits the tag when the
 * list is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportInfo extends JceStruct implements Cloneable {

    /**
     * 保存需要上报数据的appid列表
     */
    public ArrayList<String> vAppId;

    public ReportInfo() {
        this.vAppId = null;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vAppId == null) {
            cache_vAppId = new ArrayList<String>();
            String _item_vAppId = "";
            cache_vAppId.add(_item_vAppId);
        }
        this.vAppId = (ArrayList<String>) _is.read(cache_vAppId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vAppId) {
            _os.write(this.vAppId, 0);
        }
    }

    static ArrayList<String> cache_vAppId;

}
