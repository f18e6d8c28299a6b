/*
 * Holds five string and seven int fields, encoded and decoded over optional tags from 1 to 13 in
 * ascending order. Numbers are always written, and strings only when non-null.
 */
package MTT;

public final class BusinessPushFeatureS
  extends com.taf.JceStruct
{
  public String sSid = "";
  public String sQbid = "";
  public String strCpu = "";
  public String sA2 = "";
  public String sUin = "";
  public int iSDKVersion;
  public int iMachineType;
  public int iDpi;
  public int iBMClientPlat;
  public int iPluginType;
  public int iUserType;
  public int iAppId;
  
  @Override
  public void readFrom(com.taf.JceInputStream inputStream)
  {
    // Numbering starts at 1 and skips 4, so neither method reads or writes tags 0 or 4. Each
    // numeric read passes the field's current value as the fallback for an absent tag.
    this.iMachineType = inputStream.read(this.iMachineType, 1, false);
    this.sSid = inputStream.readString(2, false);
    this.iDpi = inputStream.read(this.iDpi, 3, false);
    this.iBMClientPlat = inputStream.read(this.iBMClientPlat, 5, false);
    this.sQbid = inputStream.readString(6, false);
    this.iSDKVersion = inputStream.read(this.iSDKVersion, 7, false);
    this.strCpu = inputStream.readString(8, false);
    this.iPluginType = inputStream.read(this.iPluginType, 9, false);
    this.iUserType = inputStream.read(this.iUserType, 10, false);
    this.sA2 = inputStream.readString(11, false);
    this.iAppId = inputStream.read(this.iAppId, 12, false);
    this.sUin = inputStream.readString(13, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Mirrors the tag-to-field pairing in readFrom exactly, so both methods must change together.
    outputStream.write(this.iMachineType, 1);
    if (this.sSid != null) {
      outputStream.write(this.sSid, 2);
    }
    outputStream.write(this.iDpi, 3);
    outputStream.write(this.iBMClientPlat, 5);
    if (this.sQbid != null) {
      outputStream.write(this.sQbid, 6);
    }
    outputStream.write(this.iSDKVersion, 7);
    if (this.strCpu != null) {
      outputStream.write(this.strCpu, 8);
    }
    outputStream.write(this.iPluginType, 9);
    outputStream.write(this.iUserType, 10);
    if (this.sA2 != null) {
      outputStream.write(this.sA2, 11);
    }
    outputStream.write(this.iAppId, 12);
    if (this.sUin != null) {
      outputStream.write(this.sUin, 13);
    }
  }
}
