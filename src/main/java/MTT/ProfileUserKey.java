/*
 * Pairs an int type with a user ID string under tags 0 and 1, both required on read, so a stream
 * lacking either tag fails to decode.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class ProfileUserKey extends JceStruct implements Cloneable {
   static int cache_cType;
   public int cType = 0;
   public String sUserID = "";


   @Override
   public void readFrom(JceInputStream _is) {
      this.cType = _is.read(this.cType, 0, true);
      this.sUserID = _is.readString(1, true);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.cType, 0);
      _os.write(this.sUserID, 1);
   }

}
