/*
 * Holds, keyed by source type, a return code and a batch of items, as JCE map tags 0 and 1.
 * writeTo omits a null map, and readFrom reads tag 0 before tag 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Per source type: the return code (0 for success) and the items.
 */
public final class GetOperateInfoBatchRsp extends JceStruct {
    public Map<Integer, Integer> ret;
    public Map<Integer, UserOperateItemBatch> sourceBatch;

    static Map<Integer, Integer> cache_ret = new HashMap<>();
    static Map<Integer, UserOperateItemBatch> cache_sourceBatch = new HashMap<>();

    static {
        // These single entries only show the reader the key and value types: Integer to Integer
        // here, and Integer to UserOperateItemBatch on the next line.
        cache_ret.put(0, 0);
        cache_sourceBatch.put(0, new UserOperateItemBatch());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.ret = (Map<Integer, Integer>) is.read(cache_ret, 0, false);
        this.sourceBatch = (Map<Integer, UserOperateItemBatch>) is.read(cache_sourceBatch, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.ret != null) {
            os.write(this.ret, 0);
        }
        if (this.sourceBatch != null) {
            os.write(this.sourceBatch, 1);
        }
    }
}
