/*
 * Sends a list of feedback info structs under optional tag 0, and skips that tag on write when the
 * list is null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PushAckReq extends JceStruct {
   static ArrayList<MsgFeedBackInfo> cache_vMsgInfo;
   public ArrayList<MsgFeedBackInfo> vMsgInfo = null;


   public PushAckReq() {}

   public PushAckReq(ArrayList<MsgFeedBackInfo> vMsgInfo) {
      this.vMsgInfo = vMsgInfo;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The template list holds one element because the stream learns the element type from it; it
      // is built once and then shared by all instances.
      if(cache_vMsgInfo == null) {
         cache_vMsgInfo = new ArrayList();
         MsgFeedBackInfo info = new MsgFeedBackInfo();
         cache_vMsgInfo.add(info);
      }

      this.vMsgInfo = (ArrayList)_is.read(cache_vMsgInfo, 0, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if(null != this.vMsgInfo) {
         _os.write(this.vMsgInfo, 0);
      }

   }

}
