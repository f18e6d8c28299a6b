/*
 * Wraps a list of DistStatInfo records at tag 0. A static one-element prototype list tells
 * readFrom the element type, and writeTo leaves the tag out when the list is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DistStatReq extends JceStruct implements Cloneable {
  static ArrayList<DistStatInfo> cache_vDistStatInfo = new ArrayList<DistStatInfo>();
  
  public ArrayList<DistStatInfo> vDistStatInfo;
  
  static {
    cache_vDistStatInfo.add(new DistStatInfo());
  }
  
  public DistStatReq() {}
  
  public void readFrom(JceInputStream _is) { this.vDistStatInfo = (ArrayList)_is.read(cache_vDistStatInfo, 0, false); }
  
  public void writeTo(JceOutputStream _os) {
    if (this.vDistStatInfo != null)
      _os.write(this.vDistStatInfo, 0); 
  }
}
