/*
 * Pairs an id struct with a map from integer keys to token structs, on required JCE tags 0 and 1.
 * readFrom builds each sample object once into a static field. The map sample gets one zero key
 * and a default token value so the reader knows both the key and value types.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportInformation extends JceStruct {

    public IDCenterIdStruct stId;
    public Map<Integer, IDCenterTokenStruct> mapTokens;

    public ReportInformation() {
        this.stId = null;
        this.mapTokens = null;
    }

    public ReportInformation(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens) {
        this.stId = stId;
        this.mapTokens = mapTokens;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_stId == null) {
            cache_stId = new IDCenterIdStruct();
        }
        // The tag is marked required, so a stream lacking tag 0 or tag 1 makes the read fail
        // instead of leaving the field null.
        this.stId = (IDCenterIdStruct) _is.read(cache_stId, 0, true);

        if (cache_mapTokens == null) {
            cache_mapTokens = new HashMap<Integer, IDCenterTokenStruct>();
            Integer _key_mapTokens = 0;
            IDCenterTokenStruct _value_mapTokens = new IDCenterTokenStruct();
            cache_mapTokens.put(_key_mapTokens, _value_mapTokens);
        }
        this.mapTokens = (Map<Integer, IDCenterTokenStruct>) _is.read(cache_mapTokens, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both fields are written unconditionally, matching their required status in readFrom.
        _os.write(this.stId, 0);
        _os.write(this.mapTokens, 1);
    }

    static IDCenterIdStruct cache_stId;
    static Map<Integer, IDCenterTokenStruct> cache_mapTokens;

}
