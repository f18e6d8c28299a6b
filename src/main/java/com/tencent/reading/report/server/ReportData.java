/*
 * Plain holder of public mutable fields: three code, text and flag triples followed by seven more
 * text slots, with no methods or checks.
 */
package com.tencent.reading.report.server;

public class ReportData {
    public int firstCode;
    public String firstText;
    public boolean firstFlag;
    public int secondCode;
    public String secondText;
    public boolean secondFlag;
    public int thirdCode;
    public String thirdText;
    public boolean thirdFlag;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
    public String eighthText;
    public String ninthText;
    public String tenthText;
}
