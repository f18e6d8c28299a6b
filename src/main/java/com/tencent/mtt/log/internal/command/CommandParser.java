/*
 * Builds an UploadRequest from a pushed command string. parse splits on '&', then on each pair's
 * first '=', and assigns known keys to fields, converting numbers, flags and the date. parseTags
 * later splits the stored tag value into a set.
 */
package com.tencent.mtt.log.internal.command;

import android.text.TextUtils;

import com.tencent.mtt.log.util.DateUtils2;

import java.util.HashSet;

/**
 * Reads a pushed command, the "key=value&..." form that UploadRequest.toString writes (c, cf, t,
 * date, bdate, adate, lv, s, info, eh, f, bf, slmt, id), plus "tag" for the tags of command 12.
 * Unknown keys are skipped; a bad number throws.
 */
public final class CommandParser {

    public static UploadRequest parse(String commandStr) throws Exception {
        UploadRequest request = new UploadRequest();
        // No URL decoding is done, so a value that contains '&' splits into separate pairs.
        for (String pair : commandStr.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or with an empty key, such as "=5", is skipped.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            // The value is everything after the first '=', so "info=a=b" stores "a=b"; an empty
            // value stays empty.
            String value = pair.substring(eq + 1);
            if ("c".equals(key)) {
                // For scalar keys a later duplicate overwrites an earlier one: "c=3&c=9" leaves
                // command 9.
                request.command = Integer.parseInt(value);
            } else if ("cf".equals(key)) {
                request.configFlag = Integer.parseInt(value);
            } else if ("t".equals(key)) {
                // Only the exact value "1" counts as true; "true" or "01" give false.
                request.isRealtime = "1".equals(value);
            } else if ("date".equals(key)) {
                request.date = DateUtils2.parseCompatibly(value);
            } else if ("bdate".equals(key)) {
                request.bdateRatio = Float.parseFloat(value);
            } else if ("adate".equals(key)) {
                request.adateRatio = Float.parseFloat(value);
            } else if ("lv".equals(key)) {
                request.logLevel = Integer.parseInt(value);
            } else if ("s".equals(key)) {
                request.isSuccess = "1".equals(value);
            } else if ("info".equals(key)) {
                request.info = value;
            } else if ("eh".equals(key)) {
                request.errorHours = Integer.parseInt(value);
            } else if ("f".equals(key)) {
                // Unlike the scalar keys, each "f" or "bf" pair adds another file, so repeated
                // keys collect a list.
                request.addFile(value);
            } else if ("bf".equals(key)) {
                request.addBigFile(value);
            } else if ("slmt".equals(key)) {
                request.sizeLimit = Integer.parseInt(value);
            } else if ("id".equals(key)) {
                request.requestId = value;
            } else if ("tag".equals(key)) {
                request.tag = value;
            }
        }
        // Fields whose key never appears keep the defaults UploadRequest gives them.
        return request;
    }

    /**
     * The request's tags, comma-separated in its "tag" value; empty entries are skipped.
     */
    public static HashSet<String> parseTags(UploadRequest request) {
        HashSet<String> tags = new HashSet<String>();
        // Returns an empty set rather than null when there is no request or no tag.
        if (request == null || TextUtils.isEmpty(request.tag)) {
            return tags;
        }
        // Each entry is trimmed before the empty check, so "a, b,,c " gives {a, b, c}, and
        // duplicates collapse in the set.
        for (String tag : request.tag.split(",")) {
            String t = tag.trim();
            if (t.length() > 0) {
                tags.add(t);
            }
        }
        return tags;
    }
}
