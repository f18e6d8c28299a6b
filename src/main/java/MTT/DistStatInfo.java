/*
 * Holds an action code and two strings, tagged 0 to 2. readFrom decodes them in tag order, and
 * writeTo always writes the code but skips null strings.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DistStatInfo extends JceStruct {
  static int cache_eAction;
  
  public int eAction;
  
  public String sExt = "";
  
  public String sTimestamp = "";
  
  
  public void readFrom(JceInputStream _is) {
    this.eAction = _is.read(this.eAction, 0, false);
    this.sExt = _is.readString(1, false);
    this.sTimestamp = _is.readString(2, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    _os.write(this.eAction, 0);
    if (this.sExt != null)
      _os.write(this.sExt, 1); 
    if (this.sTimestamp != null)
      _os.write(this.sTimestamp, 2); 
  }
}
