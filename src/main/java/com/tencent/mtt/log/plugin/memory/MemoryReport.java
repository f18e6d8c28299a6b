/*
 * Holds one memory snapshot as strings and renders it as JSON, with system-wide values at the top
 * level and per-process values nested under appmem.
 */
package com.tencent.mtt.log.plugin.memory;

class MemoryReport {

    /**
     * Every value starts as "-1", so a field the collector skips, such as an API-23-only summary
     * stat on an older device, still appears in the JSON as "-1".
     */
    String dalvikHeap = "-1";
    String nativeHeap = "-1";
    String javaHeap = "-1";
    String nativeSummary = "-1";
    String graphics = "-1";
    String stack = "-1";
    String code = "-1";
    String privateOther = "-1";
    String system = "-1";
    String totalPss = "-1";
    String totalUss = "-1";
    String totalMemory = "-1";
    String lowMemThreshold = "-1";
    String memoryClass = "-1";
    String availableMemory = "-1";
    String vmSize = "-1";
    String memFree = "-1";
    boolean isLowMemory = false;

    /**
     * Each value is written as a quoted JSON string without escaping, and so is the boolean
     * isLowMemory ("true"/"false"). A null field comes out as "null" in quotes through
     * StringBuilder.append. Shape:
     * {"sysMem":"..",...,"available":"..","appmem":{"vmsize":"..",...,"nativeHeap":".."}}.
     */
    String toJsonString() {
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"sysMem\":\"").append(totalMemory).append("\",");
        json.append("\"threshold\":\"").append(lowMemThreshold).append("\",");
        json.append("\"memClass\":\"").append(memoryClass).append("\",");
        json.append("\"memfree\":\"").append(memFree).append("\",");
        json.append("\"islow\":\"").append(isLowMemory).append("\",");
        json.append("\"available\":\"").append(availableMemory).append("\",");
        json.append("\"appmem\":{");

        json.append("\"vmsize\":\"").append(vmSize).append("\",");    // vm 总大小

        json.append("\"pss\":\"").append(totalPss).append("\",");
        json.append("\"uss\":\"").append(totalUss).append("\",");
        json.append("\"java\":\"").append(javaHeap).append("\",");
        json.append("\"native\":\"").append(nativeSummary).append("\",");
        json.append("\"graphics\":\"").append(graphics).append("\",");
        json.append("\"stack\":\"").append(stack).append("\",");
        json.append("\"code\":\"").append(code).append("\",");
        json.append("\"other\":\"").append(privateOther).append("\",");
        json.append("\"dalvikHeap\":\"").append(dalvikHeap).append("\",");
        // The last key of appmem has no trailing comma, so the two closing braces that follow
        // close appmem and then the outer object.
        json.append("\"nativeHeap\":\"").append(nativeHeap).append("\"");

        json.append("}");
        json.append("}");

        return json.toString();
    }
}
