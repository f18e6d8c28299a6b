/*
 * Holds one entry page's id, URL and per-page view records, and turns them into and out of a
 * tagged JCE stream: readFrom takes tags 0 to 2 in the same order that writeTo emits them, and
 * writeTo leaves out any field that is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * An entry page-view record: the page's id and URL and its views.
 */
public final class ETPV extends JceStruct {
    public String sID = "";
    public String sURL = "";
    public ArrayList<URLPV> stURLPV;

    /**
     * A one-element sample list whose URLPV element tells the reader to decode tag 2 as a list of
     * that struct.
     */
    static ArrayList<URLPV> cache_stURLPV = new ArrayList<>();

    static {
        cache_stURLPV.add(new URLPV());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sID = is.readString(0, false);
        this.sURL = is.readString(1, false);
        this.stURLPV = (ArrayList<URLPV>) is.read(cache_stURLPV, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sID != null) {
            os.write(this.sID, 0);
        }
        if (this.sURL != null) {
            os.write(this.sURL, 1);
        }
        if (this.stURLPV != null) {
            os.write(this.stURLPV, 2);
        }
    }
}
