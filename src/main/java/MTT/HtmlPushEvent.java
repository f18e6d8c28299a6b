/*
 * Holds a source-type code plus HTML content and URL strings, read from and written to JCE tags 0,
 * 1 and 2 in the same order.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class HtmlPushEvent extends JceStruct {
    static int cache_eSrcType;
    /**
     * Defaults to 1 for the no-arg constructor, and that value is also the fallback when tag 0 is
     * absent on read.
     */
    public int eSrcType = 1;
    public String sHtmlContent = "";
    public String sHtmlUrl = "";

    public HtmlPushEvent() {
    }

    public HtmlPushEvent(int eSrcType, String sHtmlContent, String sHtmlUrl) {
        this.eSrcType = eSrcType;
        this.sHtmlContent = sHtmlContent;
        this.sHtmlUrl = sHtmlUrl;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.eSrcType = tafInputStream.read(this.eSrcType, 0, false);
        this.sHtmlContent = tafInputStream.readString(1, false);
        this.sHtmlUrl = tafInputStream.readString(2, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.eSrcType, 0);
        // A null string is skipped so its tag is simply absent, which readFrom allows because both
        // string tags are optional.
        if (this.sHtmlContent != null) {
            tafOutputStream.write(this.sHtmlContent, 1);
        }
        if (this.sHtmlUrl != null) {
            tafOutputStream.write(this.sHtmlUrl, 2);
        }
    }
}
