package MTT;

/**
 * Fields use numbers 1 to 3 and 5 to 13; 0 and 4 are not assigned here. readFrom and writeTo list
 * fields in the same numeric order and must agree on every number.
 */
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
    this.iMachineType = inputStream.ʻ(this.iMachineType, 1, false);
    this.sSid = inputStream.ʻ(2, false);
    this.iDpi = inputStream.ʻ(this.iDpi, 3, false);
    this.iBMClientPlat = inputStream.ʻ(this.iBMClientPlat, 5, false);
    this.sQbid = inputStream.ʻ(6, false);
    this.iSDKVersion = inputStream.ʻ(this.iSDKVersion, 7, false);
    this.strCpu = inputStream.ʻ(8, false);
    this.iPluginType = inputStream.ʻ(this.iPluginType, 9, false);
    this.iUserType = inputStream.ʻ(this.iUserType, 10, false);
    this.sA2 = inputStream.ʻ(11, false);
    this.iAppId = inputStream.ʻ(this.iAppId, 12, false);
    this.sUin = inputStream.ʻ(13, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Integers are written unconditionally, while the five strings are written only when non-null.
    outputStream.ʻ(this.iMachineType, 1);
    if (this.sSid != null) {
      outputStream.ʻ(this.sSid, 2);
    }
    outputStream.ʻ(this.iDpi, 3);
    outputStream.ʻ(this.iBMClientPlat, 5);
    if (this.sQbid != null) {
      outputStream.ʻ(this.sQbid, 6);
    }
    outputStream.ʻ(this.iSDKVersion, 7);
    if (this.strCpu != null) {
      outputStream.ʻ(this.strCpu, 8);
    }
    outputStream.ʻ(this.iPluginType, 9);
    outputStream.ʻ(this.iUserType, 10);
    if (this.sA2 != null) {
      outputStream.ʻ(this.sA2, 11);
    }
    outputStream.ʻ(this.iAppId, 12);
    if (this.sUin != null) {
      outputStream.ʻ(this.sUin, 13);
    }
  }
}
