/*
 * Carries a notify report request of device and client strings, a list of report records and a
 * boolean flag, tagged 0 to 5, and converts it to and from the tagged stream. sGuid is the only
 * string written without a null check, so callers keep it set before calling writeTo.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DoNotifyReportReq extends JceStruct {
  static ArrayList<NotifyReportInfo> cache_vReportInfo = new ArrayList<NotifyReportInfo>();
  
  public String sGuid = "";
  
  public String sQua = "";
  
  public String sRemoteIp = "";
  
  public String sApplication = "";
  
  public ArrayList<NotifyReportInfo> vReportInfo;
  
  public boolean bTAP;
  
  static {
    // This one NotifyReportInfo element serves as the type template for decoding tag 3.
    cache_vReportInfo.add(new NotifyReportInfo());
  }
  
  public DoNotifyReportReq() {}
  
  public DoNotifyReportReq(String sGuid, String sQua, String sRemoteIp, ArrayList<NotifyReportInfo> vReportInfo, String sApplication, boolean bTAP) {
    this.sGuid = sGuid;
    this.sQua = sQua;
    this.sRemoteIp = sRemoteIp;
    this.vReportInfo = vReportInfo;
    this.sApplication = sApplication;
    this.bTAP = bTAP;
  }
  
  public void readFrom(JceInputStream _is) {
    // The true flag marks tag 0 as required; every other field here is read as optional.
    this.sGuid = _is.readString(0, true);
    this.sQua = _is.readString(1, false);
    this.sRemoteIp = _is.readString(2, false);
    this.vReportInfo = (ArrayList)_is.read(cache_vReportInfo, 3, false);
    this.sApplication = _is.readString(4, false);
    this.bTAP = _is.read(this.bTAP, 5, false);
  }
  
  public void writeTo(JceOutputStream _os) {
    _os.write(this.sGuid, 0);
    if (this.sQua != null)
      _os.write(this.sQua, 1); 
    if (this.sRemoteIp != null)
      _os.write(this.sRemoteIp, 2); 
    if (this.vReportInfo != null)
      _os.write(this.vReportInfo, 3); 
    if (this.sApplication != null)
      _os.write(this.sApplication, 4); 
    _os.write(this.bTAP, 5);
  }
}
