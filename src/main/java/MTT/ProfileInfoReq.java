package MTT;

import com.taf.CardData;
import com.taf.JceStruct;
import com.taf.TafInputStream;

/**
 * Carries one optional string at tag 0. A null field is not written.
 */
public final class ProfileInfoReq extends JceStruct {
   public String sProfileInfo = "";


   @Override
   public void readFrom(TafInputStream par1) {
      this.sProfileInfo = par1.read(0, false);
   }

   @Override
   public void writeTo(CardData par1) {
      if(null != this.sProfileInfo) {
         par1.write(this.sProfileInfo, 0);
      }

   }

}
