/*
 * Encodes one map from item id to OperateItem as JCE tag 0, which is omitted when the map is null;
 * GetOperateInfoBatchRsp holds one of these per source type.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The operation items of one source type, by item id.
 */
public final class UserOperateItemBatch extends JceStruct {
    public Map<Integer, OperateItem> sourceItems;

    static Map<Integer, OperateItem> cache_sourceItems = new HashMap<>();

    static {
        // The single entry tells the reader the map's key and value types.
        cache_sourceItems.put(0, new OperateItem());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sourceItems = (Map<Integer, OperateItem>) is.read(cache_sourceItems, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sourceItems != null) {
            os.write(this.sourceItems, 0);
        }
    }
}
