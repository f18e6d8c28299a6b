/*
 * Carries one optional map from an integer kind to lists of stat URL strings, stored under tag 0
 * of the struct stream.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * How an operation position is reported: its stat URLs by kind (0 click, 1 exposure).
 */
public final class AdsOperateControlCommonInfo extends JceStruct {
    public Map<Integer, ArrayList<String>> mStatUrl;

    /**
     * Sample map passed to read for tag 0, filled once by the static block with a single entry.
     */
    static Map<Integer, ArrayList<String>> cache_mStatUrl = new HashMap<>();

    static {
        ArrayList<String> urls = new ArrayList<>();
        urls.add("");
        cache_mStatUrl.put(0, urls);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The tag is not required, so a stream without it does not fail; the result of read, not
        // the static sample, is assigned to the field.
        this.mStatUrl = (Map<Integer, ArrayList<String>>) is.read(cache_mStatUrl, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.mStatUrl != null) {
            os.write(this.mStatUrl, 0);
        }
    }
}
