package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

/**
 * Carries one optional string at tag 0. A null field is not written.
 */
public final class ProfileInfoReq extends JceStruct {
   public String sProfileInfo = "";


   @Override
   public void readFrom(JceInputStream par1) {
      this.sProfileInfo = par1.readString(0, false);
   }

   @Override
   public void writeTo(JceOutputStream par1) {
      if(null != this.sProfileInfo) {
         par1.write(this.sProfileInfo, 0);
      }

   }

}
