/*
 * Wraps a required list of GPGameSimpleInfo entries under tag 0, the only field in both read and
 * write.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class GPReserveDownloadGames extends JceStruct {
    static ArrayList<GPGameSimpleInfo> cache_vecReserveDownloadGames = null;
    public ArrayList<GPGameSimpleInfo> vecReserveDownloadGames = null;

    public GPReserveDownloadGames() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The shared static template is built on the first decode and reused after that. Its one
        // default element tells the reader which element type to create for each entry.
        if (cache_vecReserveDownloadGames == null) {
            cache_vecReserveDownloadGames = new ArrayList();
            cache_vecReserveDownloadGames.add(new GPGameSimpleInfo());
        }
        this.vecReserveDownloadGames = (ArrayList) _is.read(cache_vecReserveDownloadGames, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.vecReserveDownloadGames, 0);
    }
}
