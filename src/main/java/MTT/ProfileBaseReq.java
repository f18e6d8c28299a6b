package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

/**
 * Tagged request struct. Tags 0 to 4 identify each field on the wire, so renumbering one breaks
 * exchange with peers.
 */
public final class ProfileBaseReq extends JceStruct implements Cloneable {
   static UserBase cache_stUB;
   static ProfileUserKey cache_stUserKey;
   public UserBase stUB = null;
   public ProfileUserKey stUserKey = null;
   public String sid = "";
   public byte bVer = (byte)1;
   public String sReqFrom = "";


   @Override
   public void readFrom(JceInputStream par1) {
      // The static instance is only a type template for the reader. It is built once and shared by
      // all instances.
      if(cache_stUB == null) {
         cache_stUB = new UserBase();
      }

      this.stUB = (UserBase)par1.read(cache_stUB, 0, false);
      if(cache_stUserKey == null) {
         cache_stUserKey = new ProfileUserKey();
      }

      this.stUserKey = (ProfileUserKey)par1.read(cache_stUserKey, 1, false);
      this.sid = par1.readString(2, false);
      // The current value is passed as the default, so an absent tag 3 keeps bVer at 1.
      this.bVer = par1.read(this.bVer, 3, false);
      this.sReqFrom = par1.readString(4, false);
   }

   @Override
   public void writeTo(JceOutputStream par1) {
      if(null != this.stUB) {
         par1.write(this.stUB, 0);
      }

      if(null != this.stUserKey) {
         par1.write(this.stUserKey, 1);
      }

      if(null != this.sid) {
         par1.write(this.sid, 2);
      }

      par1.write(this.bVer, 3);
      if(null != this.sReqFrom) {
         par1.write(this.sReqFrom, 4);
      }

   }

}
