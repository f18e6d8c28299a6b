/*
 * Reports what happened to one pushed message under tags 0 to 12. The fields are app and message
 * IDs, show, position and click statuses, a report bit, an open type and open events, a tip count,
 * a position, a statistics type, a message type and extra info. Every tag is optional on read, and
 * readFrom passes each int and byte's current value as its default, so absent tags keep what the
 * constructor set. writeTo writes every numeric field unconditionally and skips only the three
 * strings when they are null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PushReportMsg extends JceStruct {
   static int cache_eShowStatus = 0;
   static int cache_eCPosition = 0;
   static int cache_eClickStatus = 0;
   public int iAppId;
   public int iMsgId;
   public int eShowStatus;
   public int eCPosition;
   public int eClickStatus;
   public byte cReportbit;
   public byte cOpenType;
   public String sOpenEvents;
   public int iTipsNum;
   public int iPosition;
   public String sMsgStatstcType;
   public int cMsgType;
   public String sExtraInfo;


   /**
    * The status fields and the open type start at -1 rather than 0. A report decoded from a stream
    * lacking tags 2, 3, 4 or 6 therefore shows -1 there, while the remaining ints and cReportbit
    * keep Java's default of 0.
    */
   public PushReportMsg() {
      this.eShowStatus = -1;
      this.eCPosition = -1;
      this.eClickStatus = -1;
      this.cOpenType = (byte)-1;
      this.sOpenEvents = "";
      this.sMsgStatstcType = "";
      this.sExtraInfo = "";
   }

   /**
    * The defaults are assigned first and then every field is overwritten by its argument, so a
    * null string argument stays null and writeTo omits it.
    */
   public PushReportMsg(int iAppId, int iMsgId, int eShowStatus, int eCPosition, int eClickStatus, byte cReportbit, byte cOpenType, String sOpenEvents, int iTipsNum, int iPosition, String sMsgStatstcType, int cMsgType, String sExtraInfo) {
      this.eShowStatus = -1;
      this.eCPosition = -1;
      this.eClickStatus = -1;
      this.cOpenType = (byte)-1;
      this.sOpenEvents = "";
      this.sMsgStatstcType = "";
      this.sExtraInfo = "";
      this.iAppId = iAppId;
      this.iMsgId = iMsgId;
      this.eShowStatus = eShowStatus;
      this.eCPosition = eCPosition;
      this.eClickStatus = eClickStatus;
      this.cReportbit = cReportbit;
      this.cOpenType = cOpenType;
      this.sOpenEvents = sOpenEvents;
      this.iTipsNum = iTipsNum;
      this.iPosition = iPosition;
      this.sMsgStatstcType = sMsgStatstcType;
      this.cMsgType = cMsgType;
      this.sExtraInfo = sExtraInfo;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iAppId = _is.read(this.iAppId, 0, false);
      this.iMsgId = _is.read(this.iMsgId, 1, false);
      this.eShowStatus = _is.read(this.eShowStatus, 2, false);
      this.eCPosition = _is.read(this.eCPosition, 3, false);
      this.eClickStatus = _is.read(this.eClickStatus, 4, false);
      this.cReportbit = _is.read(this.cReportbit, 5, false);
      this.cOpenType = _is.read(this.cOpenType, 6, false);
      this.sOpenEvents = _is.readString(7, false);
      this.iTipsNum = _is.read(this.iTipsNum, 8, false);
      this.iPosition = _is.read(this.iPosition, 9, false);
      this.sMsgStatstcType = _is.readString(10, false);
      this.cMsgType = _is.read(this.cMsgType, 11, false);
      this.sExtraInfo = _is.readString(12, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iAppId, 0);
      _os.write(this.iMsgId, 1);
      _os.write(this.eShowStatus, 2);
      _os.write(this.eCPosition, 3);
      _os.write(this.eClickStatus, 4);
      _os.write(this.cReportbit, 5);
      _os.write(this.cOpenType, 6);
      if(null != this.sOpenEvents) {
         _os.write(this.sOpenEvents, 7);
      }

      _os.write(this.iTipsNum, 8);
      _os.write(this.iPosition, 9);
      if(null != this.sMsgStatstcType) {
         _os.write(this.sMsgStatstcType, 10);
      }

      _os.write(this.cMsgType, 11);
      if(null != this.sExtraInfo) {
         _os.write(this.sExtraInfo, 12);
      }

   }

}
