/*
 * Describes one pushed message under tags 0 to 13. These hold an app ID (tag 0, the only required
 * tag), a message type and a raw byte payload, plus flags and strings for caching, feedback,
 * reminders, priority, reporting and extra info. readFrom passes each primitive's current value as
 * its default, so a fresh object keeps defaults such as priority 20 and report flag 7 when those
 * tags are absent. writeTo always writes the numeric fields but skips a null payload or a null
 * string.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PushData extends JceStruct {
   static int cache_cMsgType;
   /**
    * This one-byte array is used only as a template so the stream decodes tag 2 as a byte array;
    * the static block sets its single byte to 0.
    */
   static byte[] cache_vbData = new byte[1];
   public int iAppId = 0;
   public int cMsgType = 0;
   public byte[] vbData = null;
   public byte cCacheMsg = (byte)0;
   public int iMsgId = 0;
   public byte cNeedFeedBack = (byte)0;
   public String sUid = "";
   public byte cRemindFlag = (byte)0;
   public byte cPriority = (byte)20;
   public byte cReportFlag = (byte)7;
   public String sMsgStatstcType = "";
   public String sPushBackUrl = "";
   public String sMsgBoxMsgId = "";
   public String sExtraInfo = "";


   public PushData() {}

   /**
    * Assigns the arguments exactly as given, including null arrays or strings, which writeTo then
    * leaves out of the stream.
    */
   public PushData(int iAppId, int cMsgType, byte[] vbData, byte cCacheMsg, int iMsgId, byte cNeedFeedBack, String sUid, byte cRemindFlag, byte cPriority, byte cReportFlag, String sMsgStatstcType, String sPushBackUrl, String sMsgBoxMsgId, String sExtraInfo) {
      this.iAppId = iAppId;
      this.cMsgType = cMsgType;
      this.vbData = vbData;
      this.cCacheMsg = cCacheMsg;
      this.iMsgId = iMsgId;
      this.cNeedFeedBack = cNeedFeedBack;
      this.sUid = sUid;
      this.cRemindFlag = cRemindFlag;
      this.cPriority = cPriority;
      this.cReportFlag = cReportFlag;
      this.sMsgStatstcType = sMsgStatstcType;
      this.sPushBackUrl = sPushBackUrl;
      this.sMsgBoxMsgId = sMsgBoxMsgId;
      this.sExtraInfo = sExtraInfo;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Required tag: a stream missing tag 0 fails here before any later field is read.
      this.iAppId = _is.read(this.iAppId, 0, true);
      this.cMsgType = _is.read(this.cMsgType, 1, false);
      this.vbData = _is.read(cache_vbData, 2, false);
      this.cCacheMsg = _is.read(this.cCacheMsg, 3, false);
      this.iMsgId = _is.read(this.iMsgId, 4, false);
      this.cNeedFeedBack = _is.read(this.cNeedFeedBack, 5, false);
      this.sUid = _is.readString(6, false);
      this.cRemindFlag = _is.read(this.cRemindFlag, 7, false);
      this.cPriority = _is.read(this.cPriority, 8, false);
      this.cReportFlag = _is.read(this.cReportFlag, 9, false);
      this.sMsgStatstcType = _is.readString(10, false);
      this.sPushBackUrl = _is.readString(11, false);
      this.sMsgBoxMsgId = _is.readString(12, false);
      this.sExtraInfo = _is.readString(13, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iAppId, 0);
      _os.write(this.cMsgType, 1);
      if(null != this.vbData) {
         _os.write(this.vbData, 2);
      }

      _os.write(this.cCacheMsg, 3);
      _os.write(this.iMsgId, 4);
      _os.write(this.cNeedFeedBack, 5);
      if(null != this.sUid) {
         _os.write(this.sUid, 6);
      }

      _os.write(this.cRemindFlag, 7);
      _os.write(this.cPriority, 8);
      _os.write(this.cReportFlag, 9);
      if(null != this.sMsgStatstcType) {
         _os.write(this.sMsgStatstcType, 10);
      }

      if(null != this.sPushBackUrl) {
         _os.write(this.sPushBackUrl, 11);
      }

      if(null != this.sMsgBoxMsgId) {
         _os.write(this.sMsgBoxMsgId, 12);
      }

      if(null != this.sExtraInfo) {
         _os.write(this.sExtraInfo, 13);
      }

   }

   static {
      cache_vbData[0] = 0;
   }
}
