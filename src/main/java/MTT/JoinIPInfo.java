/*
 * Encodes one server list as JCE tags 0 to 2. The two ints are written even when zero, while a
 * null address list is left out.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * One server list of an IP-list reply: its type, addresses and how many hours it stays valid.
 */
public final class JoinIPInfo extends JceStruct {
    public int eIPType;
    public ArrayList<String> vIPList;
    public int iLifePeriod;

    static ArrayList<String> cache_vIPList = new ArrayList<>();

    static {
        // The empty-string sample element marks tag 1 as a list of strings for the reader.
        cache_vIPList.add("");
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.eIPType = is.read(this.eIPType, 0, false);
        this.vIPList = (ArrayList<String>) is.read(cache_vIPList, 1, false);
        this.iLifePeriod = is.read(this.iLifePeriod, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.eIPType, 0);
        if (this.vIPList != null) {
            os.write(this.vIPList, 1);
        }
        os.write(this.iLifePeriod, 2);
    }
}
