/*
 * Maps a component or registration name to a fixed launch-source label by trying substring checks
 * in order, so the first match wins. A name that matches none is returned unchanged.
 */
package com.tencent.reading.push.report.source;

/**
 * 启动APP的消息来源
 */
class PushSourceClassifier {

    /**
     * registerName must be non-null, because contains is called on it directly; PushSourceReporter
     * only passes non-empty names. Order matters: a name containing both "jpush" and "Receiver"
     * yields J_PUSH, never RECEIVER.
     */
    static String classify(String registerName) {
        if (registerName.contains("alibaba") ||
                registerName.contains("taobao.accs")) {
            registerName = "ALIYUN_PUSH";
        } else if (registerName.contains("baidu")) {
            registerName = "BDY_PUSH";
        } else if (registerName.contains("jpush")) {
            registerName = "J_PUSH";
        } else if (registerName.contains("tpush")) {
            registerName = "XG_PUSH";
        } else if (registerName.contains("igexin")) {
            registerName = "GE_TUI";
        } else if (registerName.contains("tencent.news") &&
                !registerName.contains("pullwake") && !registerName.contains("push.alive")) {
            // Names from tencent.news that also mention pullwake or push.alive skip this branch
            // and fall through to the later generic checks, such as ALARM or SERVICE.
            registerName = "NEWS_ASSIST";
        } else if (registerName.contains("qqlive")) {
            registerName = "VIDEO_ASSIST";
        } else if (registerName.contains("qqdownloader") &&
                !registerName.contains("Alliance")) {
            registerName = "DOWNLOADER_ASSIST";
        } else if (registerName.contains("qqpimsecure")) {
            registerName = "SECURE_ASSIST";
        } else if (registerName.toLowerCase().contains("alarm")) {
            // Only the alarm test ignores case; every other test is case-sensitive, so "Alarm"
            // matches here but "Baidu" would not match BDY_PUSH.
            registerName = "ALARM";
        } else if (registerName.contains("JobService")) {
            registerName = "JOB";
        } else if (registerName.startsWith("Rcv") || registerName.contains("Receiver")) {
            // Either an Rcv prefix or Receiver anywhere in the name counts.
            registerName = "RECEIVER";
        } else if (registerName.contains("Srv")){
            registerName = "SERVICE";
        } else if (registerName.contains("sync") || registerName.contains("account")) {
            registerName = "SYNC_ACCOUNT";
        } else if (registerName.contains("MiPush")) {
            registerName = "MI_PUSH";
        } else if (registerName.contains("push.PushMainService")) {
            registerName = "MAIN_PROCESS";
        }
        return registerName;
    }
}
