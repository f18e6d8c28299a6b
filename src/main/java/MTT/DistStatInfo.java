package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DistStatInfo extends JceStruct {
  static int cache_eAction;
  
  public int eAction;
  
  public String sExt = "";
  
  public String sTimestamp = "";
  
  
  public void readFrom(JceInputStream paramJceInputStream) {
    this.eAction = paramJceInputStream.read(this.eAction, 0, false);
    this.sExt = paramJceInputStream.readString(1, false);
    this.sTimestamp = paramJceInputStream.readString(2, false);
  }
  
  /**
   * eAction is always written as an int at tag 0. Null strings are omitted from tags 1 and 2.
   */
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.eAction, 0);
    if (this.sExt != null)
      paramJceOutputStream.write(this.sExt, 1); 
    if (this.sTimestamp != null)
      paramJceOutputStream.write(this.sTimestamp, 2); 
  }
}
