/*
 * Holds a game's package name, display name, icon link, file size and download link as a tagged
 * Jce struct under tags 0 to 4. readFrom and writeTo use the same tag numbers, so a value written
 * by one reads back through the other.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GPGameSimpleInfo extends JceStruct {
    public int fileSize = 0;
    public String packageName = "";
    public String gameName = "";
    public String iconUrl = "";
    public String downloadUrl = "";

    public GPGameSimpleInfo() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, true);
        this.gameName = _is.readString(1, true);
        this.iconUrl = _is.readString(2, false);
        // fileSize passes its current value as the default, so it stays 0 on a fresh object when
        // tag 3 is absent.
        this.fileSize = _is.read(this.fileSize, 3, false);
        this.downloadUrl = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.packageName, 0);
        _os.write(this.gameName, 1);
        // Unlike the required name tags, the optional string tags are left out of the output when
        // null.
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 2);
        }
        _os.write(this.fileSize, 3);
        if (this.downloadUrl != null) {
            _os.write(this.downloadUrl, 4);
        }
    }
}
