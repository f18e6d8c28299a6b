/*
 * Carries a user base struct, a user key, a session string, a version byte and a request source
 * string under tags 0 to 4, all optional on read. readFrom and writeTo must use the same tag for
 * each field. writeTo leaves out null references, and bVer keeps its current value (1 on a fresh
 * object) when tag 3 is absent.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class ProfileBaseReq extends JceStruct implements Cloneable {
   static UserBase cache_stUB;
   static ProfileUserKey cache_stUserKey;
   public UserBase stUB = null;
   public ProfileUserKey stUserKey = null;
   public String sid = "";
   public byte bVer = (byte)1;
   public String sReqFrom = "";


   @Override
   public void readFrom(JceInputStream _is) {
      // The shared template is created only on the first read and is reused by every instance
      // afterwards; it tells the stream which struct type to decode for tag 0.
      if(cache_stUB == null) {
         cache_stUB = new UserBase();
      }

      this.stUB = (UserBase)_is.read(cache_stUB, 0, false);
      if(cache_stUserKey == null) {
         cache_stUserKey = new ProfileUserKey();
      }

      this.stUserKey = (ProfileUserKey)_is.read(cache_stUserKey, 1, false);
      this.sid = _is.readString(2, false);
      this.bVer = _is.read(this.bVer, 3, false);
      this.sReqFrom = _is.readString(4, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if(null != this.stUB) {
         _os.write(this.stUB, 0);
      }

      if(null != this.stUserKey) {
         _os.write(this.stUserKey, 1);
      }

      if(null != this.sid) {
         _os.write(this.sid, 2);
      }

      _os.write(this.bVer, 3);
      if(null != this.sReqFrom) {
         _os.write(this.sReqFrom, 4);
      }

   }

}
