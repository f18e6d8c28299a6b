package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Every read passes true, unlike the other structs here, which pass false.
 */
public final class FontLib extends JceStruct {
    public String strFontName = "";
    public String strFontDownloadUrl = "";
    public String strPicUrl = "";
    public int iFontLibSize;

    @Override
    public void readFrom(d _is) {
        this.strFontName = _is.ʻ(0, true);
        this.strFontDownloadUrl = _is.ʻ(1, true);
        this.strPicUrl = _is.ʻ(2, true);
        this.iFontLibSize = _is.ʻ(iFontLibSize, 3, true);
    }

    @Override
    public void writeTo(e _os) {
        // Unlike the other structs here, the strings are written with no null check.
        _os.ʻ(this.strFontName, 0);
        _os.ʻ(this.strFontDownloadUrl, 1);
        _os.ʻ(this.strPicUrl, 2);
        _os.ʻ(this.iFontLibSize, 3);
    }

}
