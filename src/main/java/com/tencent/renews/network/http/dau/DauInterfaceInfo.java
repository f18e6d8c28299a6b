/*
 * Holds one recorded request, with the time it was seen, its path and the stack captured at that
 * moment, and turns it into report properties. Equality and hashCode use only time and name, so
 * two records that differ only in stack trace count as equal.
 */
package com.tencent.renews.network.http.dau;

import android.text.TextUtils;

import com.tencent.renews.network.utils.PropertiesSafeWrapper;

import java.util.Objects;

public class DauInterfaceInfo {

    public long time;

    public String name;

    public String stackTrace;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DauInterfaceInfo that = (DauInterfaceInfo) o;

        return this.time == that.time && Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, name);
    }

    @Override
    public String toString() {
        return "DauInterfaceInfo{" +
                "time=" + time +
                ", name='" + name + '\'' +
                ", statckTrace='" + stackTrace + '\'' +
                '}';
    }

    /**
     * Time is always put. An empty or null name or trace is left out. Slashes are stripped from
     * the name, so "/getLoc" is stored as "getLoc". Each newline in the trace becomes the literal
     * text Line_break, so the stored trace holds no newline characters.
     */
    public PropertiesSafeWrapper toProperties() {
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("time", time);

        if (!TextUtils.isEmpty(name)) {
            wrapper.put("name", name.replace("/", ""));
        }

        if (!TextUtils.isEmpty(stackTrace)) {
            wrapper.put("stackTrace", stackTrace.replace("\n", "Line_break"));
        }

        return wrapper;
    }
}
