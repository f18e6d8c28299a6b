/*
 * Holds eight optional strings bound to tags 0 to 7. readFrom reads them in tag order, and writeTo
 * writes each one only when it is non-null, so an empty string is written but a null one is
 * omitted.
 */
package MTT;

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
    // Declaration order differs from tag order; the tag numbers here, not the field order, define
    // the layout.
    this.sDate = inputStream.readString(0, false);
    this.sLunar = inputStream.readString(1, false);
    this.sFestival = inputStream.readString(2, false);
    this.sFeasts = inputStream.readString(3, false);
    this.sWeek = inputStream.readString(4, false);
    this.sFit = inputStream.readString(5, false);
    this.sAvoid = inputStream.readString(6, false);
    this.sDestURL = inputStream.readString(7, false);
  }
  
  @Override
  public void writeTo(com.taf.JceOutputStream outputStream)
  {
    // Every field is a string, so each write is guarded; if decoding left a field null,
    // re-encoding omits its tag again.
    if (this.sDate != null) {
      outputStream.write(this.sDate, 0);
    }
    if (this.sLunar != null) {
      outputStream.write(this.sLunar, 1);
    }
    if (this.sFestival != null) {
      outputStream.write(this.sFestival, 2);
    }
    if (this.sFeasts != null) {
      outputStream.write(this.sFeasts, 3);
    }
    if (this.sWeek != null) {
      outputStream.write(this.sWeek, 4);
    }
    if (this.sFit != null) {
      outputStream.write(this.sFit, 5);
    }
    if (this.sAvoid != null) {
      outputStream.write(this.sAvoid, 6);
    }
    if (this.sDestURL != null) {
      outputStream.write(this.sDestURL, 7);
    }
  }
}
