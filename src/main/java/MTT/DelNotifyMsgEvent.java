/*
 * Carries a delete notification of a type code, an app id and a list of integer ids, tagged 0 to
 * 2, and converts it to and from the tagged stream. Both ints are always written. The list is
 * written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DelNotifyMsgEvent extends JceStruct {

    static int cache_eDelType;
    static ArrayList<Integer> cache_vMCIds;
    public int eDelType;
    public int iAppId;
    public ArrayList<Integer> vMCIds;

    static {
        // This one-Integer prototype tells the reader that tag 2 holds a list of integers.
        ArrayList<Integer> sampleList = new ArrayList<>();
        cache_vMCIds = sampleList;
        sampleList.add(0);
    }

    public void readFrom(JceInputStream tafInputStream) {
        this.eDelType = tafInputStream.read(this.eDelType, 0, false);
        this.iAppId = tafInputStream.read(this.iAppId, 1, false);
        this.vMCIds = (ArrayList) tafInputStream.read(cache_vMCIds, 2, false);
    }

    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.eDelType, 0);

        tafOutputStream.write(this.iAppId, 1);
        ArrayList<Integer> mcIds = this.vMCIds;
        if (mcIds != null) {
            tafOutputStream.write(mcIds, 2);
        }
    }
}
