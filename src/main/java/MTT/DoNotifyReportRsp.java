/*
 * Holds a response of a map from short keys to int results, plus an int interval, tagged 0 and 1.
 * The map is written only when non-null, while the interval is always written.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DoNotifyReportRsp extends JceStruct {
  static Map<Short, Integer> cache_mRet = new HashMap<Short, Integer>();
  
  public Map<Short, Integer> mRet;
  
  public int iNextInterval;
  
  static {
    // The single zero entry gives the reader the key and value types for tag 0.
    cache_mRet.put(Short.valueOf((short)0), Integer.valueOf(0));
  }
  
  public DoNotifyReportRsp() {}
  
  public DoNotifyReportRsp(Map<Short, Integer> mRet, int iNextInterval) {
    this.mRet = mRet;
    this.iNextInterval = iNextInterval;
  }
  
  
  public void readFrom(JceInputStream _is) {
    this.mRet = (Map)_is.read(cache_mRet, 0, false);
    this.iNextInterval = _is.read(this.iNextInterval, 1, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    if (this.mRet != null)
      _os.write(this.mRet, 0); 
    _os.write(this.iNextInterval, 1);
  }
}
