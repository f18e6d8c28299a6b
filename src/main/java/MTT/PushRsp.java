/*
 * Holds a push server reply with a required return code at tag 0. Tags 1 to 5 are optional: a next
 * interval, a list of push messages, a keep-alive byte that stays 1 when absent, and cookie and
 * data-version byte arrays. readFrom creates its shared type templates lazily on first use, while
 * writeTo skips a null list or null arrays.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PushRsp extends JceStruct {
   static int cache_eRtnCode;
   static ArrayList<PushData> cache_vMsgData;
   static byte[] cache_vCookie;
   static byte[] cache_vDataVer;
   public int eRtnCode = 0;
   public int iNextInterval = 0;
   public ArrayList<PushData> vMsgData = null;
   public byte cKeepAlive = (byte)1;
   public byte[] vCookie = null;
   public byte[] vDataVer = null;


   @Override
   public void readFrom(JceInputStream _is) {
      this.eRtnCode = _is.read(this.eRtnCode, 0, true);
      this.iNextInterval = _is.read(this.iNextInterval, 1, false);
      // The one-element list tells the stream to decode tag 2 as a list of message structs; later
      // reads reuse the same template.
      if(cache_vMsgData == null) {
         cache_vMsgData = new ArrayList();
         PushData data = new PushData();
         cache_vMsgData.add(data);
      }

      this.vMsgData = (ArrayList)_is.read(cache_vMsgData, 2, false);
      this.cKeepAlive = _is.read(this.cKeepAlive, 3, false);
      if(cache_vCookie == null) {
         cache_vCookie = new byte[1];
         cache_vCookie[0] = 0;
      }

      this.vCookie = _is.read(cache_vCookie, 4, false);
      if(cache_vDataVer == null) {
         cache_vDataVer = new byte[1];
         cache_vDataVer[0] = 0;
      }

      this.vDataVer = _is.read(cache_vDataVer, 5, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.eRtnCode, 0);
      _os.write(this.iNextInterval, 1);
      if(null != this.vMsgData) {
         _os.write(this.vMsgData, 2);
      }

      _os.write(this.cKeepAlive, 3);
      if(null != this.vCookie) {
         _os.write(this.vCookie, 4);
      }

      if(null != this.vDataVer) {
         _os.write(this.vDataVer, 5);
      }

   }

}
