/*
 * Returns the ads for one ad position: the position key on JCE tag 0 and a list of ad data on tag
 * 1, both optional. Static samples, a default key and a one-element list, are built when the class
 * loads and tell readFrom which types to decode. writeTo omits either field when it is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class RespItem extends JceStruct {

    /**
     *广告位
     */
    public AdsPosKey stAdsPosKey;
    /**
     *返回的广告内容
     */
    public ArrayList<ComAdsData> vComAdsData;

    public RespItem() {
        this.stAdsPosKey = null;
        this.vComAdsData = null;
    }

    public RespItem(AdsPosKey stAdsPosKey, ArrayList<ComAdsData> vComAdsData) {
        this.stAdsPosKey = stAdsPosKey;
        this.vComAdsData = vComAdsData;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stAdsPosKey = (AdsPosKey) _is.read(cache_stAdsPosKey, 0, false);
        this.vComAdsData = (ArrayList<ComAdsData>) _is.read(cache_vComAdsData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.stAdsPosKey) {
            _os.write(this.stAdsPosKey, 0);
        }
        if (null != this.vComAdsData) {
            _os.write(this.vComAdsData, 1);
        }
    }

    static AdsPosKey cache_stAdsPosKey = new AdsPosKey();
    static ArrayList<ComAdsData> cache_vComAdsData;

    static {

        // Without the sample element, the reader would have no element type for the list.
        cache_vComAdsData = new ArrayList<ComAdsData>();
        ComAdsData _item_vComAdsData = new ComAdsData();
        cache_vComAdsData.add(_item_vComAdsData);
    }
}
