/*
 * Converts one adapter config into a Bundle: four fixed ids, then each fieldMap entry under its
 * own key, with the Bundle type chosen by the entry's type code. Scalar codes parse the text as
 * one value; array codes split it on the literal "||" and parse each part. The marker
 * "dual_sim_cloud_string_null" stands for a null string or an empty array. Returns 0 on success
 * and -4 on any failure, which DualSimDataManager uses to decide whether to cache the Bundle.
 */
package app.elmenia;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public final class SimBundleBuilder {
    /**
     * output must be non-null. On failure output is left partly filled: the ids and every field
     * handled before the bad one stay in it. Fields are visited in the map's own iteration order,
     * which decides which ones are in before a failure.
     */
    public static int fillBundle(AdapterConfig adapterConfig, Bundle output) {
        if (adapterConfig == null) {
            return -4;
        }
        output.putInt("adapter_id", adapterConfig.adapterId);
        output.putInt("model_case_id", adapterConfig.modelCaseId);
        output.putInt("solution_id", adapterConfig.solutionId);
        output.putInt("rule_id", adapterConfig.ruleId);
        // A null fieldMap is allowed and gives a Bundle with only the four ids.
        if (adapterConfig.fieldMap != null) {
            Map<String, AdapterConfig.FieldValue> fieldMap = adapterConfig.fieldMap;
            Iterator<String> keys = fieldMap.keySet().iterator();
            while (true) {
                if (!keys.hasNext()) {
                    break;
                }
                String key = keys.next();
                AdapterConfig.FieldValue fieldValue = fieldMap.get(key);
                // a missing or unparsable field value fails the whole config
                if (fieldValue != null && fieldValue.value != null) {
                    try {
                        // A type code that matches no case puts nothing for that key and still
                        // counts as success.
                        switch (fieldValue.type) {
                            case 2102273:
                                // Scalar codes skip an empty value, leaving the key absent instead
                                // of failing.
                                if (!TextUtils.isEmpty(fieldValue.value)) {
                                    output.putInt(key, Integer.parseInt(fieldValue.value));
                                    break;
                                }
                                break;
                            case 2102274:
                                // Array codes accept the marker in any letter case, and an empty
                                // string also gives an empty array.
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putIntArray(key, new int[0]);
                                    break;
                                } else {
                                    // Example: "1||2||3" gives {1, 2, 3}. String.split drops
                                    // trailing empty parts, so "1||" gives {1}, but "||1" gives
                                    // {"", "1"}, and parseInt("") throws, returning -4.
                                    String[] strings = fieldValue.value.split("\\|\\|");
                                    int[] ints = new int[strings.length];
                                    for (int i = 0; i < ints.length; i++) {
                                        ints[i] = Integer.parseInt(strings[i]);
                                    }
                                    output.putIntArray(key, ints);
                                    break;
                                }
                            case 2102275:
                                if (!TextUtils.isEmpty(fieldValue.value)) {
                                    // Boolean.parseBoolean never throws: anything but "true" in
                                    // some letter case, such as "yes", becomes false.
                                    output.putBoolean(key, Boolean.parseBoolean(fieldValue.value));
                                    break;
                                }
                                break;
                            case 2102276:
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putBooleanArray(key, new boolean[0]);
                                    break;
                                } else {
                                    String[] strings2 = fieldValue.value.split("\\|\\|");
                                    boolean[] values = new boolean[strings2.length];
                                    for (int i2 = 0; i2 < values.length; i2++) {
                                        values[i2] = Boolean.parseBoolean(strings2[i2]);
                                    }
                                    output.putBooleanArray(key, values);
                                    break;
                                }
                            case 2102277:
                                // Unlike the array codes, this marker check is case-sensitive, and
                                // an empty value is stored as an empty string rather than skipped.
                                if ("dual_sim_cloud_string_null".equals(fieldValue.value)) {
                                    output.putString(key, null);
                                    break;
                                } else {
                                    output.putString(key, fieldValue.value);
                                    break;
                                }
                            case 2102278:
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putStringArray(key, new String[0]);
                                    break;
                                } else {
                                    String[] strings3 = fieldValue.value.split("\\|\\|");
                                    for (int i3 = 0; i3 < strings3.length; i3++) {
                                        // Parts equal to the marker become null elements, so a
                                        // value of "a", "||", then the marker gives {"a", null}.
                                        if ("dual_sim_cloud_string_null".equals(strings3[i3])) {
                                            strings3[i3] = null;
                                        }
                                    }
                                    output.putStringArray(key, strings3);
                                    break;
                                }
                            case 2102279:
                                if (!TextUtils.isEmpty(fieldValue.value)) {
                                    output.putFloat(key, Float.parseFloat(fieldValue.value));
                                    break;
                                }
                                break;
                            case 2102280:
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putFloatArray(key, new float[0]);
                                    break;
                                } else {
                                    String[] strings4 = fieldValue.value.split("\\|\\|");
                                    float[] values2 = new float[strings4.length];
                                    for (int i4 = 0; i4 < values2.length; i4++) {
                                        values2[i4] = Float.parseFloat(strings4[i4]);
                                    }
                                    output.putFloatArray(key, values2);
                                    break;
                                }
                            case 2102281:
                                if (!TextUtils.isEmpty(fieldValue.value)) {
                                    output.putDouble(key, Double.parseDouble(fieldValue.value));
                                    break;
                                }
                                break;
                            case 2102288:
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putDoubleArray(key, new double[0]);
                                    break;
                                } else {
                                    String[] strings5 = fieldValue.value.split("\\|\\|");
                                    double[] values3 = new double[strings5.length];
                                    for (int i5 = 0; i5 < values3.length; i5++) {
                                        values3[i5] = Double.parseDouble(strings5[i5]);
                                    }
                                    output.putDoubleArray(key, values3);
                                    break;
                                }
                            case 2102289:
                                if (!TextUtils.isEmpty(fieldValue.value)) {
                                    // Byte.parseByte accepts only -128 to 127, so "200" throws and
                                    // fails the whole config.
                                    output.putByte(key, Byte.parseByte(fieldValue.value));
                                    break;
                                }
                                break;
                            case 2102290:
                                if (fieldValue.value.length() == 0 || "dual_sim_cloud_string_null".equalsIgnoreCase(fieldValue.value)) {
                                    output.putByteArray(key, new byte[0]);
                                    break;
                                } else {
                                    String[] strings6 = fieldValue.value.split("\\|\\|");
                                    byte[] values4 = new byte[strings6.length];
                                    for (int i6 = 0; i6 < values4.length; i6++) {
                                        values4[i6] = Byte.parseByte(strings6[i6]);
                                    }
                                    output.putByteArray(key, values4);
                                    break;
                                }
                        }
                    } catch (Exception unused) {
                        return -4;
                    }
                } else {
                    return -4;
                }
            }
        }
        return 0;
    }
}
