package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

/**
 * Client poll request. Every tag is optional on read. Tag 8 is neither read nor written, and tags
 * 9 to 15 must keep their numbers.
 */
public final class PushReq extends JceStruct {
   static int cache_eActive;
   /**
    * Byte arrays and the one-element list are type templates for the reader. The static block
    * below fills them before any read, so unlike the other structs here, readFrom does no lazy
    * setup.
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

   /**
    * Stores arguments as given. Arrays and the list are shared with the caller, not copied.
    */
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
   public void readFrom(JceInputStream par1) {
      this.vMBId = (byte[])par1.read(cache_vMBId, 0, false);
      this.sQua = par1.readString(1, false);
      this.uin = par1.read(this.uin, 2, false);
      this.eActive = par1.read(this.eActive, 3, false);
      this.cNetType = par1.read(this.cNetType, 4, false);
      this.vFeedBackData = (ArrayList)par1.read(cache_vFeedBackData, 5, false);
      this.vCookie = (byte[])par1.read(cache_vCookie, 6, false);
      this.cReqFlag = par1.read(this.cReqFlag, 7, false);
      this.vDataVer = (byte[])par1.read(cache_vDataVer, 9, false);
      this.vDataApk = (byte[])par1.read(cache_vDataApk, 10, false);
      this.sApn = par1.readString(11, false);
      this.sQua2 = par1.readString(12, false);
      this.sApplication = par1.readString(13, false);
      this.sAndroidId = par1.readString(14, false);
      this.sQimei = par1.readString(15, false);
   }

   @Override
   public void writeTo(JceOutputStream par1) {
      if(null != this.vMBId) {
         par1.write(this.vMBId, 0);
      }

      if(null != this.sQua) {
         par1.write(this.sQua, 1);
      }

      // uin, eActive, cNetType and cReqFlag are always written, so zero values still appear on the
      // wire.
      par1.write(this.uin, 2);
      par1.write(this.eActive, 3);
      par1.write(this.cNetType, 4);
      if(null != this.vFeedBackData) {
         par1.write(this.vFeedBackData, 5);
      }

      if(null != this.vCookie) {
         par1.write(this.vCookie, 6);
      }

      par1.write(this.cReqFlag, 7);
      if(null != this.vDataVer) {
         par1.write(this.vDataVer, 9);
      }

      if(null != this.vDataApk) {
         par1.write(this.vDataApk, 10);
      }

      if(null != this.sApn) {
         par1.write(this.sApn, 11);
      }

      if(null != this.sQua2) {
         par1.write(this.sQua2, 12);
      }

      if(null != this.sApplication) {
         par1.write(this.sApplication, 13);
      }

      if(null != this.sAndroidId) {
         par1.write(this.sAndroidId, 14);
      }

      if(null != this.sQimei) {
         par1.write(this.sQimei, 15);
      }

   }

   static {
      // Element values do not matter; only the types guide the reader.
      cache_vMBId[0] = 0;
      cache_vFeedBackData = new ArrayList();
      FeedBackData data = new FeedBackData();
      cache_vFeedBackData.add(data);
      cache_vCookie[0] = 0;
      cache_vDataVer[0] = 0;
      cache_vDataApk[0] = 0;
   }
}
