/*
 * Carries a guid, a qua string and a list of integer egg ids as JCE tags 0 to 2. Each field is
 * optional and is skipped on write when null, and the list is null after the no-arg constructor.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class SmartBox_EggIdListReq extends JceStruct {

    /**
     * guid
     */
    public String sGuid;

    /**
     * qua
     */
    public String sQua;

    /**
     * egg id list
     */
    public ArrayList<Integer> vecEggIdList;

    public SmartBox_EggIdListReq() {
        this.sGuid = "";
        this.sQua = "";
    }

    public SmartBox_EggIdListReq(String _sGuid, String _sQua, ArrayList<Integer> _vecEggIdList) {
        this.sGuid = _sGuid;
        this.sQua = _sQua;
        this.vecEggIdList = _vecEggIdList;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        // The prototype list, holding a single Integer 0, tells the reader that the elements are
        // integers; its content only marks the element type.
        this.vecEggIdList = (ArrayList<Integer>) _is.read(cache_vecEggIdList, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sGuid) {
            _os.write(this.sGuid, 0);
        }

        if (null != this.sQua) {
            _os.write(this.sQua, 1);
        }

        if (null != this.vecEggIdList) {
            _os.write(this.vecEggIdList, 2);
        }

    }

    static {
        // Boxes 0 to fill the prototype list once, at class load.
        cache_vecEggIdList = new ArrayList();
        Integer id = 0;
        SmartBox_EggIdListReq.cache_vecEggIdList.add(id);
    }

    static ArrayList<Integer> cache_vecEggIdList;
}
