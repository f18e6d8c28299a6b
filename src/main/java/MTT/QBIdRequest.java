/*
 * Asks for an ID by sending an ID struct and a map of token structs keyed by int, both required at
 * tags 0 and 1, plus an optional signature string and a forced-login int. writeTo writes the two
 * required fields with no null check, so both must be set before serializing.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.HashMap;
import java.util.Map;

public final class QBIdRequest extends JceStruct {
   static IDCenterIdStruct cache_stId = new IDCenterIdStruct();
   static Map<Integer, IDCenterTokenStruct> cache_mapTokens = new HashMap();
   public IDCenterIdStruct stId;
   public Map<Integer, IDCenterTokenStruct> mapTokens;
   public String sSignature;
   public int iForcedlogin;


   /**
    * Only sSignature gets an explicit default; the other references start null and iForcedlogin
    * starts at 0.
    */
   public QBIdRequest() {
      this.sSignature = "";
   }

   public QBIdRequest(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens, String sSignature, int iForcedlogin) {
      this.sSignature = "";
      this.stId = stId;
      this.mapTokens = mapTokens;
      this.sSignature = sSignature;
      this.iForcedlogin = iForcedlogin;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.stId = (IDCenterIdStruct)_is.read(cache_stId, 0, true);
      this.mapTokens = (Map)_is.read(cache_mapTokens, 1, true);
      this.sSignature = _is.readString(2, false);
      this.iForcedlogin = _is.read(this.iForcedlogin, 3, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.stId, 0);
      _os.write(this.mapTokens, 1);
      if(null != this.sSignature) {
         _os.write(this.sSignature, 2);
      }

      _os.write(this.iForcedlogin, 3);
   }

   static {
      // Seeding one entry with key 0 gives the stream the key and value types it needs to decode
      // tag 1.
      IDCenterTokenStruct struct = new IDCenterTokenStruct();
      cache_mapTokens.put(Integer.valueOf(0), struct);
   }
}
