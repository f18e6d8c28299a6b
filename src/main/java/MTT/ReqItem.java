/*
 * Requests ads for one ad position: the position key, how many ads to return and a string map of
 * extra parameters, on JCE tags 0, 1 and 9. The tags need not be consecutive; they only have to
 * match between readFrom and writeTo.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReqItem extends JceStruct {

    /**
     *广告位
     */
    public AdsPosKey stAdsPosKey;
    /**
     *请求数量
     */
    public int iAdCount;
    /**
     *拓展map
     */
    public Map<String, String> mapExtParam;

    public ReqItem() {
        this.stAdsPosKey = null;
        // The default count is one, so an item built without arguments asks for a single ad. So
        // does an item read from a stream that lacks tag 1.
        this.iAdCount = 1;
        this.mapExtParam = null;
    }

    public ReqItem(AdsPosKey stAdsPosKey, int iAdCount, Map<String, String> mapExtParam) {
        this.stAdsPosKey = stAdsPosKey;
        this.iAdCount = iAdCount;
        this.mapExtParam = mapExtParam;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stAdsPosKey = (AdsPosKey) _is.read(cache_stAdsPosKey, 0, false);
        this.iAdCount = _is.read(this.iAdCount, 1, false);
        this.mapExtParam = (Map<String, String>) _is.read(cache_mapExtParam, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.stAdsPosKey) {
            _os.write(this.stAdsPosKey, 0);
        }
        _os.write(this.iAdCount, 1);
        if (null != mapExtParam) {
            _os.write(this.mapExtParam, 9);
        }
    }

    static AdsPosKey cache_stAdsPosKey = new AdsPosKey();
    static Map<String, String> cache_mapExtParam;

    static {

        // One empty key and value pair marks the map sample as string to string.
        cache_mapExtParam = new HashMap<String, String>();
        String _key_mapExtParam = "";
        String _value_mapExtParam = "";
        cache_mapExtParam.put(_key_mapExtParam, _value_mapExtParam);
    }
}
