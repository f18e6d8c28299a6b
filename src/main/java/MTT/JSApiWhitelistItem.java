/*
 * Pairs a list of API names with a list of URLs, both in required JCE tags 0 and 1. The
 * string-list templates are built lazily on the first readFrom.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class JSApiWhitelistItem extends JceStruct {
    static ArrayList<String> cache_sApiName;
    static ArrayList<String> cache_vecUrlList;
    public ArrayList<String> sApiName = null;
    public ArrayList<String> vecUrlList = null;

    public JSApiWhitelistItem() {
    }

    public JSApiWhitelistItem(ArrayList<String> sApiName, ArrayList<String> vecUrlList) {
        this.sApiName = sApiName;
        this.vecUrlList = vecUrlList;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        if (cache_sApiName == null) {
            cache_sApiName = new ArrayList<>();
            // A single empty string marks String as the element type for the list decode.
            cache_sApiName.add("");
        }
        this.sApiName = (ArrayList) tafInputStream.read(cache_sApiName, 0, true);
        if (cache_vecUrlList == null) {
            cache_vecUrlList = new ArrayList<>();
            cache_vecUrlList.add("");
        }
        this.vecUrlList = (ArrayList) tafInputStream.read(cache_vecUrlList, 1, true);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // Both lists are written without null checks because both tags are required, so neither
        // may be null; the no-arg constructor leaves them null.
        tafOutputStream.write(this.sApiName, 0);
        tafOutputStream.write(this.vecUrlList, 1);
    }
}
