package MTT;

import java.util.ArrayList;

/**
 * Structure of 28 fields, each bound to a fixed number from 0 to 27. readFrom and writeTo must
 * pair every field with the same number. The declaration order below does not matter; the numbers
 * decide where each field goes.
 */
public final class BrokerSecurityResponse extends com.taf.JceStruct
  implements Cloneable
{
  static ArrayList<String> cache_vBackupUrl;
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
   * Built once per class load: a one-byte array and a one-element list holding an empty string.
   * They are passed to the reads of numbers 2 and 23, so every readFrom call shares these same
   * objects.
   */
  static
  {
    cache_vDetailDescription = (byte[])new byte[1];
    cache_vDetailDescription[0] = 0;
    cache_vBackupUrl = new ArrayList();
    cache_vBackupUrl.add("");
  }
  
  public BrokerSecurityResponse() {}
  
  /**
   * Parameters follow numbers 0 to 26 in order. iEvilClass, number 27, has no parameter and keeps
   * its default of 0. The array and list are stored as passed, not copied, so later changes by the
   * caller show through.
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
  
  @Override
  public void readFrom(com.taf.JceInputStream inputStream)
  {
    // Each primitive read gets the field's current value as its first argument, so a fresh
    // instance supplies 0. Every call here passes false, unlike numbers 0 to 5 of BrokerUserInfo.
    this.iSecurityLevel = inputStream.ʻ(this.iSecurityLevel, 0, false);
    this.strSecurityType = inputStream.ʻ(1, false);
    this.vDetailDescription = ((byte[])inputStream.ʻ(cache_vDetailDescription, 2, false));
    this.iSecuritySubLevel = inputStream.ʻ(this.iSecuritySubLevel, 3, false);
    this.strSiteDesc = inputStream.ʻ(4, false);
    this.strApkUrl = inputStream.ʻ(5, false);
    this.iApkCode = inputStream.ʻ(this.iApkCode, 6, false);
    this.strYybApkUrl = inputStream.ʻ(7, false);
    this.iYybApkSize = inputStream.ʻ(this.iYybApkSize, 8, false);
    this.strYybApkName = inputStream.ʻ(9, false);
    this.strAppPkgName = inputStream.ʻ(10, false);
    this.strAppVersion = inputStream.ʻ(11, false);
    this.iPkgType = inputStream.ʻ(this.iPkgType, 12, false);
    this.strOriginalAppVersion = inputStream.ʻ(13, false);
    this.strMarketPkgName = inputStream.ʻ(14, false);
    this.strBackupUrl = inputStream.ʻ(15, false);
    // iPkgSize is the only long field in this structure. Its read and its write both use the long
    // value.
    this.iPkgSize = inputStream.ʻ(this.iPkgSize, 16, false);
    this.iSecurityFlag = inputStream.ʻ(this.iSecurityFlag, 17, false);
    this.sSecurityInfoUrl = inputStream.ʻ(18, false);
    this.iPkgSwitch = inputStream.ʻ(this.iPkgSwitch, 19, false);
    this.sProxyResp = inputStream.ʻ(20, false);
    this.apkIconUrl = inputStream.ʻ(21, false);
    this.appName = inputStream.ʻ(22, false);
    this.vBackupUrl = ((ArrayList)inputStream.ʻ_2(cache_vBackupUrl, 23, false));
    this.iAdblock = inputStream.ʻ(this.iAdblock, 24, false);
    this.iEvilType = inputStream.ʻ(this.iEvilType, 25, false);
    this.iCoolAdult = inputStream.ʻ(this.iCoolAdult, 26, false);
    this.iEvilClass = inputStream.ʻ(this.iEvilClass, 27, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Primitive fields are always written. String, array and list fields are skipped when null, so
    // a null field leaves its number out of the output.
    outputStream.ʻ(this.iSecurityLevel, 0);
    if (this.strSecurityType != null) {
      outputStream.ʻ(this.strSecurityType, 1);
    }
    if (this.vDetailDescription != null) {
      outputStream.ʻ(this.vDetailDescription, 2);
    }
    outputStream.ʻ(this.iSecuritySubLevel, 3);
    if (this.strSiteDesc != null) {
      outputStream.ʻ(this.strSiteDesc, 4);
    }
    if (this.strApkUrl != null) {
      outputStream.ʻ(this.strApkUrl, 5);
    }
    outputStream.ʻ(this.iApkCode, 6);
    if (this.strYybApkUrl != null) {
      outputStream.ʻ(this.strYybApkUrl, 7);
    }
    outputStream.ʻ(this.iYybApkSize, 8);
    if (this.strYybApkName != null) {
      outputStream.ʻ(this.strYybApkName, 9);
    }
    if (this.strAppPkgName != null) {
      outputStream.ʻ(this.strAppPkgName, 10);
    }
    if (this.strAppVersion != null) {
      outputStream.ʻ(this.strAppVersion, 11);
    }
    outputStream.ʻ(this.iPkgType, 12);
    if (this.strOriginalAppVersion != null) {
      outputStream.ʻ(this.strOriginalAppVersion, 13);
    }
    if (this.strMarketPkgName != null) {
      outputStream.ʻ(this.strMarketPkgName, 14);
    }
    if (this.strBackupUrl != null) {
      outputStream.ʻ(this.strBackupUrl, 15);
    }
    outputStream.ʻ(this.iPkgSize, 16);
    outputStream.ʻ(this.iSecurityFlag, 17);
    if (this.sSecurityInfoUrl != null) {
      outputStream.ʻ(this.sSecurityInfoUrl, 18);
    }
    outputStream.ʻ(this.iPkgSwitch, 19);
    if (this.sProxyResp != null) {
      outputStream.ʻ(this.sProxyResp, 20);
    }
    if (this.apkIconUrl != null) {
      outputStream.ʻ(this.apkIconUrl, 21);
    }
    if (this.appName != null) {
      outputStream.ʻ(this.appName, 22);
    }
    if (this.vBackupUrl != null) {
      outputStream.ʻ(this.vBackupUrl, 23);
    }
    outputStream.ʻ(this.iAdblock, 24);
    outputStream.ʻ(this.iEvilType, 25);
    outputStream.ʻ(this.iCoolAdult, 26);
    outputStream.ʻ(this.iEvilClass, 27);
  }
}
