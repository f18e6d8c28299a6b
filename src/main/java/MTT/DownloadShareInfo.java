/*
 * Describes a shared download by file name, URL, size and an icon type code, tagged 0 to 3.
 * readFrom decodes them in tag order, and writeTo skips only null strings.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DownloadShareInfo extends JceStruct {
  static int cache_eIconType;
  
  public String sFileName = "";
  
  public String sDownloadUrl = "";
  
  public long lSize;
  
  public int eIconType;
  
  
  public void readFrom(JceInputStream _is) {
    this.sFileName = _is.readString(0, false);
    this.sDownloadUrl = _is.readString(1, false);
    this.lSize = _is.read(this.lSize, 2, false);
    this.eIconType = _is.read(this.eIconType, 3, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    if (this.sFileName != null)
      _os.write(this.sFileName, 0); 
    if (this.sDownloadUrl != null)
      _os.write(this.sDownloadUrl, 1); 
    // Size and icon type are primitives, so they are written even when zero.
    _os.write(this.lSize, 2);
    _os.write(this.eIconType, 3);
  }
}
