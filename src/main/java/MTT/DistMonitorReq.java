/*
 * Carries a download monitoring report of a key string, two longs and two ints, tagged 0 to 4, and
 * converts it to and from the tagged stream. readFrom reads them in tag order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DistMonitorReq extends JceStruct implements Cloneable {
  public String sDownloadKey = "";
  
  public long lFinishedSize;
  
  public long lFinishedTime;
  
  public int iNetType;
  
  public int iMonitorType;
  
  
  public void readFrom(JceInputStream _is) {
    this.sDownloadKey = _is.readString(0, false);
    this.lFinishedSize = _is.read(this.lFinishedSize, 1, false);
    this.lFinishedTime = _is.read(this.lFinishedTime, 2, false);
    this.iNetType = _is.read(this.iNetType, 3, false);
    this.iMonitorType = _is.read(this.iMonitorType, 4, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    if (this.sDownloadKey != null)
      _os.write(this.sDownloadKey, 0); 
    // Primitive fields have no null state, so they are written unconditionally, even when zero.
    _os.write(this.lFinishedSize, 1);
    _os.write(this.lFinishedTime, 2);
    _os.write(this.iNetType, 3);
    _os.write(this.iMonitorType, 4);
  }
}
