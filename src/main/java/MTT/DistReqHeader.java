/*
 * Wraps a single string at tag 0, which readFrom decodes and writeTo writes only when it is
 * non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DistReqHeader extends JceStruct {
  public String sIMEI = "";
  
  public DistReqHeader() {}
  
  public DistReqHeader(String sIMEI) { this.sIMEI = sIMEI; }
  
  public void readFrom(JceInputStream _is) { this.sIMEI = _is.readString(0, false); }
  
  public void writeTo(JceOutputStream _os) {
    if (this.sIMEI != null)
      _os.write(this.sIMEI, 0); 
  }
}
