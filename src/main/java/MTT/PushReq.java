/*
 * Builds a client push request from device and session data. It holds byte arrays for an ID, a
 * cookie and two data blobs, two quality strings, a numeric uin, an active state, a network type,
 * a request flag and a list of feedback structs. It also holds application, Android ID and other
 * identifier strings. Every tag is optional on read, and writeTo always writes the four numeric
 * fields while skipping any null array, list or string. Tags run 0 to 7 and 9 to 15; tag 8 is
 * neither written nor read, and both methods must keep that numbering in step.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PushReq extends JceStruct {
   static int cache_eActive;
   /**
    * Each one-byte array serves only as a type template for reading a byte-array tag; the static
    * block zeroes them and seeds the list template.
    */
   static byte[] cache_vMBId = new byte[1];
   static ArrayList<FeedBackData> cache_vFeedBackData;
   static byte[] cache_vCookie = new byte[1];
   static byte[] cache_vDataVer = new byte[1];
   static byte[] cache_vDataApk = new byte[1];
   public byte[] vMBId = null;
   public String sQua = "";
   public long uin = 0L;
   public int eActive = 0;
   public byte cNetType = (byte)0;
   public ArrayList<FeedBackData> vFeedBackData = null;
   public byte[] vCookie = null;
   public byte cReqFlag = (byte)0;
   public byte[] vDataVer = null;
   public byte[] vDataApk = null;
   public String sApn = "";
   public String sQua2 = "";
   public String sApplication = "";
   public String sAndroidId = "";
   public String sQimei = "";


   public PushReq() {}

   public PushReq(byte[] vMBId, String sQua, long uin, int eActive, byte cNetType, ArrayList<FeedBackData> vFeedBackData, byte[] vCookie, byte cReqFlag, byte[] vDataVer, byte[] vDataApk, String sApn, String sQua2, String sApplication, String sAndroidId, String sQimei) {
      this.vMBId = vMBId;
      this.sQua = sQua;
      this.uin = uin;
      this.eActive = eActive;
      this.cNetType = cNetType;
      this.vFeedBackData = vFeedBackData;
      this.vCookie = vCookie;
      this.cReqFlag = cReqFlag;
      this.vDataVer = vDataVer;
      this.vDataApk = vDataApk;
      this.sApn = sApn;
      this.sQua2 = sQua2;
      this.sApplication = sApplication;
      this.sAndroidId = sAndroidId;
      this.sQimei = sQimei;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.vMBId = _is.read(cache_vMBId, 0, false);
      this.sQua = _is.readString(1, false);
      // uin, eActive, cNetType and cReqFlag default to their current values, so a fresh object
      // reads 0 for any of them that is absent.
      this.uin = _is.read(this.uin, 2, false);
      this.eActive = _is.read(this.eActive, 3, false);
      this.cNetType = _is.read(this.cNetType, 4, false);
      this.vFeedBackData = (ArrayList)_is.read(cache_vFeedBackData, 5, false);
      this.vCookie = _is.read(cache_vCookie, 6, false);
      this.cReqFlag = _is.read(this.cReqFlag, 7, false);
      this.vDataVer = _is.read(cache_vDataVer, 9, false);
      this.vDataApk = _is.read(cache_vDataApk, 10, false);
      this.sApn = _is.readString(11, false);
      this.sQua2 = _is.readString(12, false);
      this.sApplication = _is.readString(13, false);
      this.sAndroidId = _is.readString(14, false);
      this.sQimei = _is.readString(15, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if(null != this.vMBId) {
         _os.write(this.vMBId, 0);
      }

      if(null != this.sQua) {
         _os.write(this.sQua, 1);
      }

      _os.write(this.uin, 2);
      _os.write(this.eActive, 3);
      _os.write(this.cNetType, 4);
      if(null != this.vFeedBackData) {
         _os.write(this.vFeedBackData, 5);
      }

      if(null != this.vCookie) {
         _os.write(this.vCookie, 6);
      }

      _os.write(this.cReqFlag, 7);
      if(null != this.vDataVer) {
         _os.write(this.vDataVer, 9);
      }

      if(null != this.vDataApk) {
         _os.write(this.vDataApk, 10);
      }

      if(null != this.sApn) {
         _os.write(this.sApn, 11);
      }

      if(null != this.sQua2) {
         _os.write(this.sQua2, 12);
      }

      if(null != this.sApplication) {
         _os.write(this.sApplication, 13);
      }

      if(null != this.sAndroidId) {
         _os.write(this.sAndroidId, 14);
      }

      if(null != this.sQimei) {
         _os.write(this.sQimei, 15);
      }

   }

   static {
      cache_vMBId[0] = 0;
      // The list template needs one element so the stream knows to decode tag 5 as a list of
      // feedback structs; it is built once, when the class loads.
      cache_vFeedBackData = new ArrayList();
      FeedBackData data = new FeedBackData();
      cache_vFeedBackData.add(data);
      cache_vCookie[0] = 0;
      cache_vDataVer[0] = 0;
      cache_vDataApk[0] = 0;
   }
}
