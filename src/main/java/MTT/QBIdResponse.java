package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

/**
 * Tags 0 and 1 are required on read. iIdState is optional and stays at its current value when
 * absent. writeTo writes all three unconditionally.
 */
public final class QBIdResponse extends JceStruct {
   /**
    * Shared static instances that only tell the reader the nested types.
    */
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
   public void readFrom(JceInputStream par1) {
      this.stRspHeader = (IDCenterResponseHeader)par1.read(cache_stRspHeader, 0, true);
      this.stQBId = (IDCenterQBIdStruct)par1.read(cache_stQBId, 1, true);
      this.iIdState = par1.read(this.iIdState, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream par1) {
      par1.write(this.stRspHeader, 0);
      par1.write(this.stQBId, 1);
      par1.write(this.iIdState, 2);
   }

}
