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
  
  
  public void readFrom(JceInputStream paramJceInputStream) {
    this.sFileName = paramJceInputStream.readString(0, false);
    this.sDownloadUrl = paramJceInputStream.readString(1, false);
    this.lSize = paramJceInputStream.read(this.lSize, 2, false);
    this.eIconType = paramJceInputStream.read(this.eIconType, 3, false);
  }
  
  /**
   * Null strings are omitted. lSize and eIconType are always written, so 0 still appears at tags 2
   * and 3.
   */
  public void writeTo(JceOutputStream paramJceOutputStream) {
    if (this.sFileName != null)
      paramJceOutputStream.write(this.sFileName, 0); 
    if (this.sDownloadUrl != null)
      paramJceOutputStream.write(this.sDownloadUrl, 1); 
    paramJceOutputStream.write(this.lSize, 2);
    paramJceOutputStream.write(this.eIconType, 3);
  }
}
