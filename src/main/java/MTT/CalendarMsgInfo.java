package MTT;

/**
 * Eight string fields on numbers 0 to 7, all read with false. Declaration order differs from the
 * numbering; only the numbers fix where each field goes.
 */
public final class CalendarMsgInfo
  extends com.taf.JceStruct
{
  public String sAvoid = "";
  public String sDate = "";
  public String sFeasts = "";
  public String sFestival = "";
  public String sFit = "";
  public String sDestURL = "";
  public String sLunar = "";
  public String sWeek = "";
  
  @Override
  public void readFrom(com.taf.JceInputStream inputStream)
  {
    this.sDate = inputStream.ʻ(0, false);
    this.sLunar = inputStream.ʻ(1, false);
    this.sFestival = inputStream.ʻ(2, false);
    this.sFeasts = inputStream.ʻ(3, false);
    this.sWeek = inputStream.ʻ(4, false);
    this.sFit = inputStream.ʻ(5, false);
    this.sAvoid = inputStream.ʻ(6, false);
    this.sDestURL = inputStream.ʻ(7, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Each string is skipped when null, so an instance whose fields are all null writes nothing.
    if (this.sDate != null) {
      outputStream.ʻ(this.sDate, 0);
    }
    if (this.sLunar != null) {
      outputStream.ʻ(this.sLunar, 1);
    }
    if (this.sFestival != null) {
      outputStream.ʻ(this.sFestival, 2);
    }
    if (this.sFeasts != null) {
      outputStream.ʻ(this.sFeasts, 3);
    }
    if (this.sWeek != null) {
      outputStream.ʻ(this.sWeek, 4);
    }
    if (this.sFit != null) {
      outputStream.ʻ(this.sFit, 5);
    }
    if (this.sAvoid != null) {
      outputStream.ʻ(this.sAvoid, 6);
    }
    if (this.sDestURL != null) {
      outputStream.ʻ(this.sDestURL, 7);
    }
  }
}
