package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Only the implicit no-argument constructor exists, so fields are set directly.
 */
public final class DistMonitorReq extends JceStruct implements Cloneable {
  public String sDownloadKey = "";
  
  public long lFinishedSize;
  
  public long lFinishedTime;
  
  public int iNetType;
  
  public int iMonitorType;
  
  
  public void readFrom(JceInputStream paramJceInputStream) {
    this.sDownloadKey = paramJceInputStream.readString(0, false);
    this.lFinishedSize = paramJceInputStream.read(this.lFinishedSize, 1, false);
    this.lFinishedTime = paramJceInputStream.read(this.lFinishedTime, 2, false);
    this.iNetType = paramJceInputStream.read(this.iNetType, 3, false);
    this.iMonitorType = paramJceInputStream.read(this.iMonitorType, 4, false);
  }
  
  /**
   * sDownloadKey is skipped when null. The longs and ints are always written, with 0 as their
   * initial value.
   */
  public void writeTo(JceOutputStream paramJceOutputStream) {
    if (this.sDownloadKey != null)
      paramJceOutputStream.write(this.sDownloadKey, 0); 
    paramJceOutputStream.write(this.lFinishedSize, 1);
    paramJceOutputStream.write(this.lFinishedTime, 2);
    paramJceOutputStream.write(this.iNetType, 3);
    paramJceOutputStream.write(this.iMonitorType, 4);
  }
}
