/*
 * Holds a delete response made of a result code and two string-keyed maps, tagged 0 to 2, and
 * converts it to and from the tagged stream. The result code is always written, while each map is
 * written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DeleteUserTagInfoRsp extends JceStruct {
  static Map<String, Integer> cache_mpUserNum;
  
  static Map<String, String> cache_mpExtInfo;
  
  public int iRet;
  
  public Map<String, Integer> mpUserNum;
  
  public Map<String, String> mpExtInfo;
  
  static {
    // Each prototype map holds one entry, and its key and value types tell the reader how to
    // decode tags 1 and 2.
    cache_mpUserNum = new HashMap<String, Integer>();
    cache_mpUserNum.put("", Integer.valueOf(0));
    cache_mpExtInfo = new HashMap<String, String>();
    cache_mpExtInfo.put("", "");
  }
  
  public DeleteUserTagInfoRsp() {}
  
  public DeleteUserTagInfoRsp(int iRet, Map<String, Integer> mpUserNum, Map<String, String> mpExtInfo) {
    this.iRet = iRet;
    this.mpUserNum = mpUserNum;
    this.mpExtInfo = mpExtInfo;
  }
  
  
  public void readFrom(JceInputStream _is) {
    this.iRet = _is.read(this.iRet, 0, false);
    this.mpUserNum = (Map)_is.read(cache_mpUserNum, 1, false);
    this.mpExtInfo = (Map)_is.read(cache_mpExtInfo, 2, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    _os.write(this.iRet, 0);
    if (this.mpUserNum != null)
      _os.write(this.mpUserNum, 1); 
    if (this.mpExtInfo != null)
      _os.write(this.mpExtInfo, 2); 
  }
}
