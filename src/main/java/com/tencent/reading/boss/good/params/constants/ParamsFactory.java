/*
 * Static factory that turns six-digit code strings into KeyValue objects. Each method hard-codes
 * one code and returns a new KeyValue on every call. Methods without a parameter use the
 * one-argument constructor. The ten methods that take custom pass it through as a second
 * constructor argument. The factory adds no logic, validation or caching of its own.
 */
package com.tencent.reading.boss.good.params.constants;

import com.tencent.reading.boss.good.params.wrapper.KeyValue;

/**
 * Holds no fields and keeps no state between calls, so two calls to the same method give callers
 * separate objects rather than a shared one.
 */
public class ParamsFactory {

    /**
     * The code literal goes to KeyValue unchanged, with no parsing or padding here, so its exact
     * text is what KeyValue receives.
     */
    public static KeyValue createParams100201() {
        return new KeyValue("100201");
    }

    /**
     * custom is forwarded as the second constructor argument without any null or empty check here;
     * how a null or blank value is handled is up to KeyValue.
     */
    public static KeyValue createParams100801(final String custom) {
        return new KeyValue("100801", custom);
    }

    public static KeyValue createParams101002() {
        return new KeyValue("101002");
    }

    public static KeyValue createParams101401() {
        return new KeyValue("101401");
    }

    public static KeyValue createParams101402() {
        return new KeyValue("101402");
    }

    public static KeyValue createParams101803() {
        return new KeyValue("101803");
    }

    public static KeyValue createParams101804() {
        return new KeyValue("101804");
    }

    public static KeyValue createParams101805() {
        return new KeyValue("101805");
    }

    public static KeyValue createParams103014() {
        return new KeyValue("103014");
    }

    public static KeyValue createParams103016() {
        return new KeyValue("103016");
    }

    public static KeyValue createParams103017() {
        return new KeyValue("103017");
    }

    public static KeyValue createParams103018() {
        return new KeyValue("103018");
    }

    public static KeyValue createParams103019() {
        return new KeyValue("103019");
    }

    /**
     * The 1040xx codes run from 104002 to 104013 here with no 104003, and later ones appear
     * further down, so search for a code before adding it.
     */
    public static KeyValue createParams104002() {
        return new KeyValue("104002");
    }

    public static KeyValue createParams104004() {
        return new KeyValue("104004");
    }

    public static KeyValue createParams104005() {
        return new KeyValue("104005");
    }

    public static KeyValue createParams104006() {
        return new KeyValue("104006");
    }

    public static KeyValue createParams104007() {
        return new KeyValue("104007");
    }

    public static KeyValue createParams104008() {
        return new KeyValue("104008");
    }

    public static KeyValue createParams104009() {
        return new KeyValue("104009");
    }

    public static KeyValue createParams104010() {
        return new KeyValue("104010");
    }

    public static KeyValue createParams104011() {
        return new KeyValue("104011");
    }

    public static KeyValue createParams104012() {
        return new KeyValue("104012");
    }

    public static KeyValue createParams104013() {
        return new KeyValue("104013");
    }

    /**
     * Methods are not in numeric order of their codes: 100202 follows 104013, and 100201 is at the
     * top. Look a code up by searching rather than by position.
     */
    public static KeyValue createParams100202() {
        return new KeyValue("100202");
    }

    /**
     * Same two-argument pattern as the other custom methods: the code is fixed and only custom
     * varies between calls.
     */
    public static KeyValue createParams100901(final String custom) {
        return new KeyValue("100901", custom);
    }

    public static KeyValue createParams104014() {
        return new KeyValue("104014");
    }

    public static KeyValue createParams101103() {
        return new KeyValue("101103");
    }

    public static KeyValue createParams104015() {
        return new KeyValue("104015");
    }

    public static KeyValue createParams104016() {
        return new KeyValue("104016");
    }

    public static KeyValue createParams104018() {
        return new KeyValue("104018");
    }

    public static KeyValue createParams104019() {
        return new KeyValue("104019");
    }

    /**
     * Codes starting with 9 use the same constructor as the 1xxxxx codes. Nothing in this factory
     * treats them differently.
     */
    public static KeyValue createParams900200() {
        return new KeyValue("900200");
    }

    public static KeyValue createParams900202() {
        return new KeyValue("900202");
    }

    public static KeyValue createParams900203() {
        return new KeyValue("900203");
    }

    public static KeyValue createParams900204() {
        return new KeyValue("900204");
    }

    public static KeyValue createParams100301() {
        return new KeyValue("100301");
    }

    /**
     * Like every custom-taking method, a null custom reaches KeyValue as is, because this method
     * does nothing with the argument beyond passing it along.
     */
    public static KeyValue createParams100903(final String custom) {
        return new KeyValue("100903", custom);
    }

    public static KeyValue createParams101003() {
        return new KeyValue("101003");
    }

    public static KeyValue createParams100302() {
        return new KeyValue("100302");
    }

    public static KeyValue createParams100909(final String custom) {
        return new KeyValue("100909", custom);
    }

    public static KeyValue createParams101108() {
        return new KeyValue("101108");
    }

    public static KeyValue createParams100303() {
        return new KeyValue("100303");
    }

    /**
     * Takes custom, while neighbouring 1011xx and 1012xx methods do not. Whether a code carries a
     * custom value is fixed per method, so adding one means changing the signature and every
     * caller.
     */
    public static KeyValue createParams101301(final String custom) {
        return new KeyValue("101301", custom);
    }

    public static KeyValue createParams101106() {
        return new KeyValue("101106");
    }

    public static KeyValue createParams100601() {
        return new KeyValue("100601");
    }

    public static KeyValue createParams103004(final String custom) {
        return new KeyValue("103004", custom);
    }

    public static KeyValue createParams101111() {
        return new KeyValue("101111");
    }

    public static KeyValue createParams100602() {
        return new KeyValue("100602");
    }

    /**
     * 104001 takes custom, but the other 1040xx factories above take no argument, so the signature
     * cannot be guessed from the code's prefix.
     */
    public static KeyValue createParams104001(final String custom) {
        return new KeyValue("104001", custom);
    }

    public static KeyValue createParams101113() {
        return new KeyValue("101113");
    }

    public static KeyValue createParams100603() {
        return new KeyValue("100603");
    }

    /**
     * 900201 takes custom while 900200, 900202, 900203 and 900204 above do not. Callers must pick
     * the overload that matches the code.
     */
    public static KeyValue createParams900201(final String custom) {
        return new KeyValue("900201", custom);
    }

    public static KeyValue createParams101112() {
        return new KeyValue("101112");
    }

    public static KeyValue createParams100604() {
        return new KeyValue("100604");
    }

    public static KeyValue createParams900205(final String custom) {
        return new KeyValue("900205", custom);
    }

    public static KeyValue createParams101202() {
        return new KeyValue("101202");
    }

    public static KeyValue createParams100605() {
        return new KeyValue("100605");
    }

    /**
     * The last custom-taking method. From here to the end, every factory uses the one-argument
     * constructor.
     */
    public static KeyValue createParams900207(final String custom) {
        return new KeyValue("900207", custom);
    }

    public static KeyValue createParams101201() {
        return new KeyValue("101201");
    }

    public static KeyValue createParams100606() {
        return new KeyValue("100606");
    }

    public static KeyValue createParams101204() {
        return new KeyValue("101204");
    }

    public static KeyValue createParams100607() {
        return new KeyValue("100607");
    }

    public static KeyValue createParams101203() {
        return new KeyValue("101203");
    }

    public static KeyValue createParams100608() {
        return new KeyValue("100608");
    }

    public static KeyValue createParams101205() {
        return new KeyValue("101205");
    }

    public static KeyValue createParams100609() {
        return new KeyValue("100609");
    }

    public static KeyValue createParams101207() {
        return new KeyValue("101207");
    }

    public static KeyValue createParams100610() {
        return new KeyValue("100610");
    }

    public static KeyValue createParams101110() {
        return new KeyValue("101110");
    }

    public static KeyValue createParams100803() {
        return new KeyValue("100803");
    }

    public static KeyValue createParams100805() {
        return new KeyValue("100805");
    }

    public static KeyValue createParams100912() {
        return new KeyValue("100912");
    }

    public static KeyValue createParams101001() {
        return new KeyValue("101001");
    }

    public static KeyValue createParams101210() {
        return new KeyValue("101210");
    }

    public static KeyValue createParams101206() {
        return new KeyValue("101206");
    }

    /**
     * A new code is added by copying one of these methods and changing both the name suffix and
     * the literal. Keeping the two in step matters, because nothing checks that they match.
     */
    public static KeyValue createParams101211() {
        return new KeyValue("101211");
    }
}
