/*
 * Turns a component name into a launch source tag by testing substrings in a fixed order, where
 * the first match wins. Push SDK names are tested first, then partner apps, then generic component
 * kinds such as alarm, job, receiver and service. A name that matches nothing is returned
 * unchanged, so launchFrom can hold a raw component name.
 */
package com.tencent.reading.push.report.launchfrom;

// Maps the name of the component that started the process to a launch source tag.
class SourceResolver {
    static String resolveSource(String from) {
        // Order matters: a name containing both "tencent.news" and "tpush" resolves to XG_PUSH,
        // because the tpush test comes first.
        if (from.contains("alibaba") || from.contains("taobao.accs")) {
            return "ALIYUN_PUSH";
        }
        if (from.contains("baidu")) {
            return "BDY_PUSH";
        }
        if (from.contains("jpush")) {
            return "J_PUSH";
        }
        if (from.contains("tpush")) {
            return "XG_PUSH";
        }
        if (from.contains("igexin")) {
            return "GE_TUI";
        }
        // News names containing pullwake or push.alive fall through to the generic checks below.
        if (from.contains("tencent.news") &&
                !from.contains("pullwake") && !from.contains("push.alive")) {
            return "NEWS_ASSIST";
        }
        if (from.contains("qqlive")) {
            return "VIDEO_ASSIST";
        }
        if (from.contains("qqdownloader") && !from.contains("Alliance")) {
            return "DOWNLOADER_ASSIST";
        }
        if (from.contains("qqpimsecure")) {
            return "SECURE_ASSIST";
        }
        // This is the only case-insensitive test, so "AlarmReceiver" yields ALARM and never
        // reaches RECEIVER.
        if (from.toLowerCase().contains("alarm")) {
            return "ALARM";
        }
        if (from.contains("JobService")) {
            return "JOB";
        }
        // "Rcv" must be a prefix, while "Receiver" and "Srv" may appear anywhere and are
        // case-sensitive.
        if (from.startsWith("Rcv") || from.contains("Receiver")) {
            return "RECEIVER";
        }
        if (from.contains("Srv")) {
            return "SERVICE";
        }
        if (from.contains("sync") || from.contains("account")) {
            return "SYNC_ACCOUNT";
        }
        if (from.contains("MiPush")) {
            return "MI_PUSH";
        }
        if (from.contains("push.PushMainService")) {
            return "MAIN_PROCESS";
        }
        return from;
    }
}
