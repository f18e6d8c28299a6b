/*
 * Encodes an APK report request: a nested DistReqHeader, a package name, a version code, and a
 * segment size with its MD5 string, under tags 0 to 4. There is no explicit constructor, so
 * callers set the public fields directly. The header sample is created lazily on the first
 * readFrom call rather than in a static block.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ApkInfoReportReq extends JceStruct {
    static DistReqHeader cache_header = null;
    public DistReqHeader header;
    public String packageName = "";
    public int segmentSize = 0;
    public String segmentMd5 = "";
    public int versionCode = 0;

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        // Builds the shared header sample only once. Every later readFrom reuses it as the type
        // template for tag 0.
        if (cache_header == null) {
            cache_header = new DistReqHeader();
        }
        this.header = (DistReqHeader) tafInputStream.read(cache_header, 0, false);
        this.packageName = tafInputStream.readString(1, false);
        // The declaration order and the tag order differ: versionCode is tag 2 and segmentSize is
        // tag 3, and both methods follow the tags.
        this.versionCode = tafInputStream.read(this.versionCode, 2, false);
        this.segmentSize = tafInputStream.read(this.segmentSize, 3, false);
        this.segmentMd5 = tafInputStream.readString(4, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        // Both integers are always written, so a report with no segment still carries 0 under tag
        // 3.
        _os.write(this.versionCode, 2);
        _os.write(this.segmentSize, 3);
        if (this.segmentMd5 != null) {
            _os.write(this.segmentMd5, 4);
        }
    }
}
