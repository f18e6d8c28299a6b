package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class ProfileUserKey extends JceStruct implements Cloneable {
   static int cache_cType;
   public int cType = 0;
   public String sUserID = "";


   /**
    * Both tags are read as required. writeTo always writes both, with no null check.
    */
   @Override
   public void readFrom(JceInputStream par1) {
      this.cType = par1.read(this.cType, 0, true);
      this.sUserID = par1.readString(1, true);
   }

   @Override
   public void writeTo(JceOutputStream par1) {
      par1.write(this.cType, 0);
      par1.write(this.sUserID, 1);
   }

}
