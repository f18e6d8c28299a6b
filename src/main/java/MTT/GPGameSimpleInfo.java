package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Tags 0 to 4 in readFrom and writeTo must stay paired. packageName and gameName are read with
 * true and written with no null check.
 */
public final class GPGameSimpleInfo extends JceStruct {
    public int fileSize = 0;
    public String packageName = "";
    public String gameName = "";
    public String iconUrl = "";
    public String downloadUrl = "";

    public GPGameSimpleInfo() {
    }

    @Override
    public void readFrom(d _os) {
        this.packageName = _os.ʻ(0, true);
        this.gameName = _os.ʻ(1, true);
        this.iconUrl = _os.ʻ(2, false);
        this.fileSize = _os.ʻ(this.fileSize, 3, false);
        this.downloadUrl = _os.ʻ(4, false);
    }

    @Override
    public void writeTo(e _os) {
        _os.ʻ(this.packageName, 0);
        _os.ʻ(this.gameName, 1);
        if (this.iconUrl != null) {
            _os.ʻ(this.iconUrl, 2);
        }
        _os.ʻ(this.fileSize, 3);
        if (this.downloadUrl != null) {
            _os.ʻ(this.downloadUrl, 4);
        }
    }
}
