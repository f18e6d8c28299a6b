/*
 * Wraps one string under tag 0, which is optional on read and left out by writeTo when it is null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class ProfileInfoReq extends JceStruct {
   public String sProfileInfo = "";


   @Override
   public void readFrom(JceInputStream _is) {
      this.sProfileInfo = _is.readString(0, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if(null != this.sProfileInfo) {
         _os.write(this.sProfileInfo, 0);
      }

   }

}
