/*
 * Holds a font's name, download url, picture url and size, read and written under tags 0 to 3.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class FontLib extends JceStruct {
    public String strFontName = "";
    public String strFontDownloadUrl = "";
    public String strPicUrl = "";
    public int iFontLibSize;

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, and writeTo writes all four fields with no null checks,
        // unlike the optional structs beside it.
        this.strFontName = _is.readString(0, true);
        this.strFontDownloadUrl = _is.readString(1, true);
        this.strPicUrl = _is.readString(2, true);
        this.iFontLibSize = _is.read(iFontLibSize, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strFontName, 0);
        _os.write(this.strFontDownloadUrl, 1);
        _os.write(this.strPicUrl, 2);
        _os.write(this.iFontLibSize, 3);
    }

}
