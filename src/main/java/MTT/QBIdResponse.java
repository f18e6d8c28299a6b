/*
 * Carries an ID lookup reply: a required response header struct at tag 0, a required ID struct at
 * tag 1 and an optional int state at tag 2. The two static templates, created when the class
 * loads, tell the stream which struct types to decode. writeTo writes all three fields
 * unconditionally, so both structs must be non-null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class QBIdResponse extends JceStruct {
   static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();
   static IDCenterQBIdStruct cache_stQBId = new IDCenterQBIdStruct();
   public IDCenterResponseHeader stRspHeader;
   public IDCenterQBIdStruct stQBId;
   public int iIdState;


   public QBIdResponse() {}

   public QBIdResponse(IDCenterResponseHeader stRspHeader, IDCenterQBIdStruct stQBId, int iIdState) {
      this.stRspHeader = stRspHeader;
      this.stQBId = stQBId;
      this.iIdState = iIdState;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.stRspHeader = (IDCenterResponseHeader)_is.read(cache_stRspHeader, 0, true);
      this.stQBId = (IDCenterQBIdStruct)_is.read(cache_stQBId, 1, true);
      this.iIdState = _is.read(this.iIdState, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.stRspHeader, 0);
      _os.write(this.stQBId, 1);
      _os.write(this.iIdState, 2);
   }

}
