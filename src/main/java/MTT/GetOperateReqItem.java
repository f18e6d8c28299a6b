/*
 * Encodes one request entry: an int source type at tag 0 and an optional string-to-string map at
 * tag 1, read and written in the same tag order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the operation items of one source type, with extra key-value pairs.
 */
public final class GetOperateReqItem extends JceStruct {
    public int sourceType;
    public Map<String, String> extraInfo;

    static Map<String, String> cache_extraInfo = new HashMap<>();

    static {
        // A single empty-string entry makes this map the sample that read is given for tag 1.
        cache_extraInfo.put("", "");
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sourceType = is.read(this.sourceType, 0, false);
        this.extraInfo = (Map<String, String>) is.read(cache_extraInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Being a primitive, sourceType is written every time, even when it is 0.
        os.write(this.sourceType, 0);
        if (this.extraInfo != null) {
            os.write(this.extraInfo, 1);
        }
    }
}
