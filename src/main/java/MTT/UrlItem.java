/*
 * Stores three strings under optional tags 0, 1 and 2. readFrom decodes them in order, and writeTo
 * writes each one back only when it is non-null, so a null field leaves its tag out.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UrlItem extends JceStruct {
    public String sUrl = "";
    public String sShowUrl = "";
    public String sName = "";

    public UrlItem() {
    }

    /**
     * Arguments are stored as given, and their order matches the tag order 0, 1, 2.
     */
    public UrlItem(String sUrl, String sShowUrl, String sName) {
        this.sUrl = sUrl;
        this.sShowUrl = sShowUrl;
        this.sName = sName;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sUrl = jceInputStream.readString(0, false);
        this.sShowUrl = jceInputStream.readString(1, false);
        this.sName = jceInputStream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 0);
        }

        if (this.sShowUrl != null) {
            jceOutputStream.write(this.sShowUrl, 1);
        }

        if (this.sName != null) {
            jceOutputStream.write(this.sName, 2);
        }

    }
}
