/*
 * Carries client identifier and session strings plus a few numeric settings, decoded and encoded
 * over tags 0 to 17 through readFrom and writeTo. Tags 0 to 5 are read as required and written
 * unconditionally; tags 6 to 17 are optional, with null strings skipped on write.
 */
package MTT;

public final class BrokerUserInfo
  extends com.taf.JceStruct
{
  /**
   * Type sample for the byte-array tag 0, created lazily on the first readFrom instead of in a
   * static block.
   */
  static byte[] cache_sGUID;
  public byte cARMV7;
  /**
   * This non-zero default and the one on iLanguageType are used as fallbacks when tags 13 and 14
   * are absent; a fresh object read from a stream without tag 14 keeps iLanguageType at 200.
   */
  public byte cStoreAbility = 1;
  public short iMCC;
  public short iMNC;
  public int iLanguageType = 200;
  public String sIMEI = "";
  public String sAPN = "";
  public String sSession = "";
  public String sIMSI = "";
  public String sUin = "";
  public String sLC = "";
  public String sCellid = "";
  public byte[] sGUID;
  public String sQUA = "";
  public String sUserSession = "";
  public String sLAC = "";
  public String sChannelId = "";
  public short wTabId;
  
  @Override
  public void readFrom(com.taf.JceInputStream inputStream)
  {
    // Created on first use so that later calls reuse the same shared one-byte sample.
    if (cache_sGUID == null)
    {
      cache_sGUID = new byte[1];
      cache_sGUID[0] = 0;
    }
    // The true flag marks tags 0 to 5 as required by the stream, unlike the optional tags from 6
    // on.
    this.sGUID = inputStream.read(cache_sGUID, 0, true);
    this.sQUA = inputStream.readString(1, true);
    this.sLC = inputStream.readString(2, true);
    this.sIMEI = inputStream.readString(3, true);
    this.sSession = inputStream.readString(4, true);
    this.wTabId = inputStream.read(this.wTabId, 5, true);
    this.sIMSI = inputStream.readString(6, false);
    this.sCellid = inputStream.readString(7, false);
    this.sLAC = inputStream.readString(8, false);
    this.sAPN = inputStream.readString(9, false);
    this.sChannelId = inputStream.readString(10, false);
    this.sUin = inputStream.readString(11, false);
    this.sUserSession = inputStream.readString(12, false);
    this.cStoreAbility = inputStream.read(this.cStoreAbility, 13, false);
    this.iLanguageType = inputStream.read(this.iLanguageType, 14, false);
    this.iMCC = inputStream.read(this.iMCC, 15, false);
    this.iMNC = inputStream.read(this.iMNC, 16, false);
    this.cARMV7 = inputStream.read(this.cARMV7, 17, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Tags 0 to 5 have no null check, matching their required reads, so each must hold a value
    // before writeTo is called.
    outputStream.write(this.sGUID, 0);
    outputStream.write(this.sQUA, 1);
    outputStream.write(this.sLC, 2);
    outputStream.write(this.sIMEI, 3);
    outputStream.write(this.sSession, 4);
    outputStream.write(this.wTabId, 5);
    if (this.sIMSI != null) {
      outputStream.write(this.sIMSI, 6);
    }
    if (this.sCellid != null) {
      outputStream.write(this.sCellid, 7);
    }
    if (this.sLAC != null) {
      outputStream.write(this.sLAC, 8);
    }
    if (this.sAPN != null) {
      outputStream.write(this.sAPN, 9);
    }
    if (this.sChannelId != null) {
      outputStream.write(this.sChannelId, 10);
    }
    if (this.sUin != null) {
      outputStream.write(this.sUin, 11);
    }
    if (this.sUserSession != null) {
      outputStream.write(this.sUserSession, 12);
    }
    outputStream.write(this.cStoreAbility, 13);
    outputStream.write(this.iLanguageType, 14);
    outputStream.write(this.iMCC, 15);
    outputStream.write(this.iMNC, 16);
    outputStream.write(this.cARMV7, 17);
  }
}
