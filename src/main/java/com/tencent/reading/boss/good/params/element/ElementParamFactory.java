/*
 * Supplies TextParam values for a fixed set of six-digit code strings. Each static method builds a
 * new TextParam from its own literal code, and the methods that take an argument pass the caller's
 * id as the second constructor argument. There is no state, so every call returns a new object and
 * calls may come in any order.
 */
package com.tencent.reading.boss.good.params.element;

import com.tencent.reading.boss.good.params.wrapper.TextParam;

/**
 * Each method name repeats its code, so create100201 yields "100201". A call site therefore names
 * the code directly, and a mistyped code fails to compile instead of producing an unknown code
 * string.
 */
public class ElementParamFactory {
    /**
     * The no-argument methods pass only the code, through TextParam's one-argument constructor.
     */
    public static TextParam create100201() {
        return new TextParam("100201");
    }

    public static TextParam create100202() {
        return new TextParam("100202");
    }

    public static TextParam create100301() {
        return new TextParam("100301");
    }

    public static TextParam create100302() {
        return new TextParam("100302");
    }

    public static TextParam create100303() {
        return new TextParam("100303");
    }

    public static TextParam create100601() {
        return new TextParam("100601");
    }

    public static TextParam create100602() {
        return new TextParam("100602");
    }

    public static TextParam create100603() {
        return new TextParam("100603");
    }

    public static TextParam create100604() {
        return new TextParam("100604");
    }

    public static TextParam create100605() {
        return new TextParam("100605");
    }

    public static TextParam create100606() {
        return new TextParam("100606");
    }

    public static TextParam create100607() {
        return new TextParam("100607");
    }

    public static TextParam create100608() {
        return new TextParam("100608");
    }

    public static TextParam create100609() {
        return new TextParam("100609");
    }

    public static TextParam create100610() {
        return new TextParam("100610");
    }

    /**
     * channelId is passed on as given, and no null or empty check is made here, so any such check
     * must happen in TextParam or at the call site.
     */
    public static TextParam create100801(String channelId) {
        return new TextParam("100801", channelId);
    }

    public static TextParam create100803() {
        return new TextParam("100803");
    }

    public static TextParam create100805() {
        return new TextParam("100805");
    }

    public static TextParam create100901(String channelId) {
        return new TextParam("100901", channelId);
    }

    /**
     * Same two-argument form, but with a location id, which TextParam receives in the same
     * position as the channel ids.
     */
    public static TextParam create100903(String locId) {
        return new TextParam("100903", locId);
    }

    public static TextParam create100909(String channelId) {
        return new TextParam("100909", channelId);
    }

    /**
     * Codes are not contiguous: for example, nothing sits between 100909 and 100912. Only codes
     * that have a method here can be built through this class.
     */
    public static TextParam create100912() {
        return new TextParam("100912");
    }

    public static TextParam create101001() {
        return new TextParam("101001");
    }

    public static TextParam create101002() {
        return new TextParam("101002");
    }

    public static TextParam create101003() {
        return new TextParam("101003");
    }

    public static TextParam create101103() {
        return new TextParam("101103");
    }

    public static TextParam create101106() {
        return new TextParam("101106");
    }

    public static TextParam create101108() {
        return new TextParam("101108");
    }

    public static TextParam create101110() {
        return new TextParam("101110");
    }

    public static TextParam create101111() {
        return new TextParam("101111");
    }

    public static TextParam create101112() {
        return new TextParam("101112");
    }

    public static TextParam create101113() {
        return new TextParam("101113");
    }

    public static TextParam create101201() {
        return new TextParam("101201");
    }

    public static TextParam create101202() {
        return new TextParam("101202");
    }

    public static TextParam create101203() {
        return new TextParam("101203");
    }

    public static TextParam create101204() {
        return new TextParam("101204");
    }

    public static TextParam create101205() {
        return new TextParam("101205");
    }

    public static TextParam create101206() {
        return new TextParam("101206");
    }

    public static TextParam create101207() {
        return new TextParam("101207");
    }

    public static TextParam create101210() {
        return new TextParam("101210");
    }

    public static TextParam create101211() {
        return new TextParam("101211");
    }

    public static TextParam create101301(String channelId) {
        return new TextParam("101301", channelId);
    }

    public static TextParam create101401() {
        return new TextParam("101401");
    }

    public static TextParam create101402() {
        return new TextParam("101402");
    }

    public static TextParam create101501(String channelId) {
        return new TextParam("101501", channelId);
    }

    public static TextParam create101803() {
        return new TextParam("101803");
    }

    public static TextParam create101804() {
        return new TextParam("101804");
    }

    public static TextParam create101805() {
        return new TextParam("101805");
    }

    /**
     * 103004 is the only code in the 1030xx group that takes a channel id; 103014 to 103019 take
     * none.
     */
    public static TextParam create103004(String channelId) {
        return new TextParam("103004", channelId);
    }

    public static TextParam create103014() {
        return new TextParam("103014");
    }

    public static TextParam create103016() {
        return new TextParam("103016");
    }

    public static TextParam create103017() {
        return new TextParam("103017");
    }

    public static TextParam create103018() {
        return new TextParam("103018");
    }

    public static TextParam create103019() {
        return new TextParam("103019");
    }

    /**
     * Likewise, 104001 is the only 1040xx code with a channel id. 104003 and 104017 have no
     * method.
     */
    public static TextParam create104001(String channelId) {
        return new TextParam("104001", channelId);
    }

    public static TextParam create104002() {
        return new TextParam("104002");
    }

    public static TextParam create104004() {
        return new TextParam("104004");
    }

    public static TextParam create104005() {
        return new TextParam("104005");
    }

    public static TextParam create104006() {
        return new TextParam("104006");
    }

    public static TextParam create104007() {
        return new TextParam("104007");
    }

    public static TextParam create104008() {
        return new TextParam("104008");
    }

    public static TextParam create104009() {
        return new TextParam("104009");
    }

    public static TextParam create104010() {
        return new TextParam("104010");
    }

    public static TextParam create104011() {
        return new TextParam("104011");
    }

    public static TextParam create104012() {
        return new TextParam("104012");
    }

    public static TextParam create104013() {
        return new TextParam("104013");
    }

    public static TextParam create104014() {
        return new TextParam("104014");
    }

    public static TextParam create104015() {
        return new TextParam("104015");
    }

    public static TextParam create104016() {
        return new TextParam("104016");
    }

    public static TextParam create104018() {
        return new TextParam("104018");
    }

    public static TextParam create104019() {
        return new TextParam("104019");
    }

    /**
     * In the 9002xx group the id argument is a group id: 900201, 900205 and 900207 take one, and
     * the other codes in the group take none.
     */
    public static TextParam create900200() {
        return new TextParam("900200");
    }

    public static TextParam create900201(String groupId) {
        return new TextParam("900201", groupId);
    }

    public static TextParam create900202() {
        return new TextParam("900202");
    }

    public static TextParam create900203() {
        return new TextParam("900203");
    }

    public static TextParam create900204() {
        return new TextParam("900204");
    }

    /**
     * groupId fills the same second slot that channelId fills elsewhere, so TextParam receives
     * both kinds of id in the same position.
     */
    public static TextParam create900205(String groupId){
        return new TextParam("900205", groupId);
    }

    /**
     * There is no method for 900206, so that code cannot be built through this factory.
     */
    public static TextParam create900207(String groupId){
        return new TextParam("900207", groupId);
    }
}
