/*
 * Carries a single download URL string as a JCE struct under tag 4, and both methods must keep
 * using that same tag.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsAppInfo extends JceStruct {

    public String sAdDownloadUrl = "";

    public AdsAppInfo() {
    }

    public AdsAppInfo(String adDownloadUrl) {
        this.sAdDownloadUrl = adDownloadUrl;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sAdDownloadUrl = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String adDownloadUrl = this.sAdDownloadUrl;
        // A null URL is skipped, so nothing is written under tag 4.
        if (adDownloadUrl != null) {
            jceOutputStream.write(adDownloadUrl, 4);
        }
    }
}
