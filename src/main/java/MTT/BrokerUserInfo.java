package MTT;

/**
 * Structure on numbers 0 to 17. Numbers 0 to 5 are read with true and written with no null check.
 * Numbers 6 to 17 are read with false, and their strings are written only when non-null.
 */
public final class BrokerUserInfo
  extends com.taf.JceStruct
{
  static byte[] cache_sGUID;
  public byte cARMV7;
  /**
   * These two fields start at 1 and 200 rather than 0. readFrom passes that value into the reads
   * of numbers 13 and 14, and writeTo sends it if nothing replaced it.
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
    // The sample array is created on the first readFrom rather than in a static block. Later calls
    // reuse the same one-byte array.
    if (cache_sGUID == null)
    {
      cache_sGUID = (byte[])new byte[1];
      cache_sGUID[0] = 0;
    }
    this.sGUID = ((byte[])inputStream.ʻ(cache_sGUID, 0, true));
    this.sQUA = inputStream.ʻ(1, true);
    this.sLC = inputStream.ʻ(2, true);
    this.sIMEI = inputStream.ʻ(3, true);
    this.sSession = inputStream.ʻ(4, true);
    this.wTabId = inputStream.ʻ(this.wTabId, 5, true);
    this.sIMSI = inputStream.ʻ(6, false);
    this.sCellid = inputStream.ʻ(7, false);
    this.sLAC = inputStream.ʻ(8, false);
    this.sAPN = inputStream.ʻ(9, false);
    this.sChannelId = inputStream.ʻ(10, false);
    this.sUin = inputStream.ʻ(11, false);
    this.sUserSession = inputStream.ʻ(12, false);
    this.cStoreAbility = inputStream.ʻ(this.cStoreAbility, 13, false);
    this.iLanguageType = inputStream.ʻ(this.iLanguageType, 14, false);
    this.iMCC = inputStream.ʻ(this.iMCC, 15, false);
    this.iMNC = inputStream.ʻ(this.iMNC, 16, false);
    this.cARMV7 = inputStream.ʻ(this.cARMV7, 17, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    outputStream.ʻ(this.sGUID, 0);
    outputStream.ʻ(this.sQUA, 1);
    outputStream.ʻ(this.sLC, 2);
    outputStream.ʻ(this.sIMEI, 3);
    outputStream.ʻ(this.sSession, 4);
    outputStream.ʻ(this.wTabId, 5);
    if (this.sIMSI != null) {
      outputStream.ʻ(this.sIMSI, 6);
    }
    if (this.sCellid != null) {
      outputStream.ʻ(this.sCellid, 7);
    }
    if (this.sLAC != null) {
      outputStream.ʻ(this.sLAC, 8);
    }
    if (this.sAPN != null) {
      outputStream.ʻ(this.sAPN, 9);
    }
    if (this.sChannelId != null) {
      outputStream.ʻ(this.sChannelId, 10);
    }
    if (this.sUin != null) {
      outputStream.ʻ(this.sUin, 11);
    }
    if (this.sUserSession != null) {
      outputStream.ʻ(this.sUserSession, 12);
    }
    outputStream.ʼ(this.cStoreAbility, 13);
    outputStream.ʻ(this.iLanguageType, 14);
    outputStream.ʻ(this.iMCC, 15);
    outputStream.ʻ(this.iMNC, 16);
    outputStream.ʼ(this.cARMV7, 17);
  }
}
