/*
 * Holds a response record of twenty-eight fields that is decoded from and encoded to a tagged
 * binary stream through the JceStruct readFrom and writeTo hooks. Each field is bound to a fixed
 * numeric tag from 0 to 27, and both methods visit the tags in ascending order, so the two methods
 * must keep the same tag for each field. Integer and long fields are always written, while
 * strings, the byte array and the list are written only when non-null. The two static cache fields
 * are shared by all instances and are used only as type samples while decoding.
 */
package MTT;

import java.util.ArrayList;

public final class BrokerSecurityResponse extends com.taf.JceStruct
  implements Cloneable
{
  /**
   * Shared one-element list holding an empty string; readFrom passes it for tag 23 so the reader
   * knows the field is a list of strings, and no code here changes it after the static block.
   */
  static ArrayList<String> cache_vBackupUrl;
  /**
   * Shared one-byte array passed to the reader for tag 2 so that the field decodes as a byte
   * array.
   */
  static byte[] cache_vDetailDescription;
  public String appName = "";
  public String apkIconUrl = "";
  public String sProxyResp = "";
  public int iAdblock;
  public String sSecurityInfoUrl = "";
  public String strYybApkName = "";
  public int iEvilClass;
  public String strSecurityType = "";
  public String strSiteDesc = "";
  public int iPkgSwitch;
  public String strBackupUrl = "";
  public String strApkUrl = "";
  public String strYybApkUrl = "";
  public int iSecuritySubLevel;
  public byte[] vDetailDescription;
  public String strAppVersion = "";
  public int iEvilType;
  public ArrayList<String> vBackupUrl;
  public String strAppPkgName = "";
  public int iYybApkSize;
  public int iCoolAdult;
  public int iSecurityFlag;
  public int iApkCode;
  public int iPkgType;
  public int iSecurityLevel;
  public String strOriginalAppVersion = "";
  public String strMarketPkgName = "";
  public long iPkgSize;
  
  /**
   * Runs once when the class loads, so both cache samples exist before any readFrom call.
   */
  static
  {
    cache_vDetailDescription = new byte[1];
    cache_vDetailDescription[0] = 0;
    cache_vBackupUrl = new ArrayList();
    cache_vBackupUrl.add("");
  }
  
  public BrokerSecurityResponse() {}
  
  /**
   * Parameters follow the wire tag order 0 to 26 rather than the field declaration order; values
   * are stored as given, so passed arrays and lists are shared with the caller, and null strings
   * stay null and are then skipped by writeTo.
   */
  public BrokerSecurityResponse(int iSecurityLevel, String strSecurityType, byte[] vDetailDescription, int iSecuritySubLevel, String strSiteDesc, String strApkUrl, int iApkCode, String strYybApkUrl, int iYybApkSize, String strYybApkName, String strAppPkgName, String strAppVersion, int iPkgType, String strOriginalAppVersion, String strMarketPkgName, String strBackupUrl, long iPkgSize, int iSecurityFlag, String sSecurityInfoUrl, int iPkgSwitch, String sProxyResp, String apkIconUrl, String appName, ArrayList<String> vBackupUrl, int iAdblock, int iEvilType, int iCoolAdult)
  {
    this.iSecurityLevel = iSecurityLevel;
    this.strSecurityType = strSecurityType;
    this.vDetailDescription = vDetailDescription;
    this.iSecuritySubLevel = iSecuritySubLevel;
    this.strSiteDesc = strSiteDesc;
    this.strApkUrl = strApkUrl;
    this.iApkCode = iApkCode;
    this.strYybApkUrl = strYybApkUrl;
    this.iYybApkSize = iYybApkSize;
    this.strYybApkName = strYybApkName;
    this.strAppPkgName = strAppPkgName;
    this.strAppVersion = strAppVersion;
    this.iPkgType = iPkgType;
    this.strOriginalAppVersion = strOriginalAppVersion;
    this.strMarketPkgName = strMarketPkgName;
    this.strBackupUrl = strBackupUrl;
    this.iPkgSize = iPkgSize;
    this.iSecurityFlag = iSecurityFlag;
    this.sSecurityInfoUrl = sSecurityInfoUrl;
    this.iPkgSwitch = iPkgSwitch;
    this.sProxyResp = sProxyResp;
    this.apkIconUrl = apkIconUrl;
    this.appName = appName;
    this.vBackupUrl = vBackupUrl;
    this.iAdblock = iAdblock;
    this.iEvilType = iEvilType;
    this.iCoolAdult = iCoolAdult;
    this.iEvilClass = this.iEvilClass;
  }
  
  /**
   * Reads every tag from 0 to 27 as optional. For numeric tags the current field value is passed
   * as the fallback, so on a fresh object an absent tag 24 leaves iAdblock at 0, while on a reused
   * object it keeps its previous value.
   */
  @Override
  public void readFrom(com.taf.JceInputStream inputStream)
  {
    this.iSecurityLevel = inputStream.read(this.iSecurityLevel, 0, false);
    this.strSecurityType = inputStream.readString(1, false);
    this.vDetailDescription = inputStream.read(cache_vDetailDescription, 2, false);
    this.iSecuritySubLevel = inputStream.read(this.iSecuritySubLevel, 3, false);
    this.strSiteDesc = inputStream.readString(4, false);
    this.strApkUrl = inputStream.readString(5, false);
    this.iApkCode = inputStream.read(this.iApkCode, 6, false);
    this.strYybApkUrl = inputStream.readString(7, false);
    this.iYybApkSize = inputStream.read(this.iYybApkSize, 8, false);
    this.strYybApkName = inputStream.readString(9, false);
    this.strAppPkgName = inputStream.readString(10, false);
    this.strAppVersion = inputStream.readString(11, false);
    this.iPkgType = inputStream.read(this.iPkgType, 12, false);
    this.strOriginalAppVersion = inputStream.readString(13, false);
    this.strMarketPkgName = inputStream.readString(14, false);
    this.strBackupUrl = inputStream.readString(15, false);
    this.iPkgSize = inputStream.read(this.iPkgSize, 16, false);
    this.iSecurityFlag = inputStream.read(this.iSecurityFlag, 17, false);
    this.sSecurityInfoUrl = inputStream.readString(18, false);
    this.iPkgSwitch = inputStream.read(this.iPkgSwitch, 19, false);
    this.sProxyResp = inputStream.readString(20, false);
    this.apkIconUrl = inputStream.readString(21, false);
    this.appName = inputStream.readString(22, false);
    // The list comes back untyped and is cast to ArrayList, relying on cache_vBackupUrl to make
    // its elements strings.
    this.vBackupUrl = ((ArrayList)inputStream.read(cache_vBackupUrl, 23, false));
    this.iAdblock = inputStream.read(this.iAdblock, 24, false);
    this.iEvilType = inputStream.read(this.iEvilType, 25, false);
    this.iCoolAdult = inputStream.read(this.iCoolAdult, 26, false);
    this.iEvilClass = inputStream.read(this.iEvilClass, 27, false);
  }
  
  /**
   * Writes tags in the same ascending order as readFrom; a field whose tag is changed here but not
   * there would be decoded into the wrong member by the other side.
   */
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    outputStream.write(this.iSecurityLevel, 0);
    // A null string is skipped rather than written, so its tag is simply absent from the output.
    if (this.strSecurityType != null) {
      outputStream.write(this.strSecurityType, 1);
    }
    if (this.vDetailDescription != null) {
      outputStream.write(this.vDetailDescription, 2);
    }
    outputStream.write(this.iSecuritySubLevel, 3);
    if (this.strSiteDesc != null) {
      outputStream.write(this.strSiteDesc, 4);
    }
    if (this.strApkUrl != null) {
      outputStream.write(this.strApkUrl, 5);
    }
    outputStream.write(this.iApkCode, 6);
    if (this.strYybApkUrl != null) {
      outputStream.write(this.strYybApkUrl, 7);
    }
    outputStream.write(this.iYybApkSize, 8);
    if (this.strYybApkName != null) {
      outputStream.write(this.strYybApkName, 9);
    }
    if (this.strAppPkgName != null) {
      outputStream.write(this.strAppPkgName, 10);
    }
    if (this.strAppVersion != null) {
      outputStream.write(this.strAppVersion, 11);
    }
    outputStream.write(this.iPkgType, 12);
    if (this.strOriginalAppVersion != null) {
      outputStream.write(this.strOriginalAppVersion, 13);
    }
    if (this.strMarketPkgName != null) {
      outputStream.write(this.strMarketPkgName, 14);
    }
    if (this.strBackupUrl != null) {
      outputStream.write(this.strBackupUrl, 15);
    }
    // Tags 16 and 17 are numeric and so are written unconditionally, like every int and long in
    // this method.
    outputStream.write(this.iPkgSize, 16);
    outputStream.write(this.iSecurityFlag, 17);
    if (this.sSecurityInfoUrl != null) {
      outputStream.write(this.sSecurityInfoUrl, 18);
    }
    outputStream.write(this.iPkgSwitch, 19);
    if (this.sProxyResp != null) {
      outputStream.write(this.sProxyResp, 20);
    }
    if (this.apkIconUrl != null) {
      outputStream.write(this.apkIconUrl, 21);
    }
    if (this.appName != null) {
      outputStream.write(this.appName, 22);
    }
    if (this.vBackupUrl != null) {
      outputStream.write(this.vBackupUrl, 23);
    }
    outputStream.write(this.iAdblock, 24);
    outputStream.write(this.iEvilType, 25);
    outputStream.write(this.iCoolAdult, 26);
    outputStream.write(this.iEvilClass, 27);
  }
}
