/*
 * Encodes an app key and a list of string values as JCE tags 0 and 1; each is omitted from the
 * output when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * A statistics record: an app key and its values.
 */
public final class STCommonAppInfo extends JceStruct {
    public String sAppKey = "";
    public ArrayList<String> vData;

    static ArrayList<String> cache_vData = new ArrayList<>();

    static {
        // The empty-string element only tells the reader that tag 1 is a list of strings.
        cache_vData.add("");
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sAppKey = is.readString(0, false);
        this.vData = (ArrayList<String>) is.read(cache_vData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAppKey != null) {
            os.write(this.sAppKey, 0);
        }
        if (this.vData != null) {
            os.write(this.vData, 1);
        }
    }
}
