/*
 * Collects upload settings and builds the UploadRequest that Logger's upload methods send. Every
 * setter writes straight into one UploadRequest created with the config. toRequest then fills in
 * its extras, info and files and returns that same object, so repeated calls share and update one
 * request.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.internal.command.UploadRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadConfig {
    /**
     * 上传日志级别
     */
    public int logLevel = 7;

    /**
     * 上传的附件文件
     * 为空时表示没有附件要上传
     */
    public List attachmentPaths;

    /**
     * 扩展参数
     */
    public Map extras;

    /**
     * 日志名字
     */
    public String logName;

    /**
     * 上传类型
     */
    public int uploadType = 1;

    /**
     * One request per config; buildRequest and every setter modify this same instance.
     */
    protected final UploadRequest request = new UploadRequest(3);

    public UploadRequest toRequest() {
        return buildRequest(extras, logName, attachmentPaths);
    }

    public UploadRequest buildRequest(Map info, String log, List attachments) {
        if (info == null) {
            info = new HashMap();
        }

        // Each of the four keys is read through getMapValue and put back, so the map holds all
        // four keys afterwards. A caller's own map is changed in place and becomes request.extras.
        final String ftName = UploadRequest.getMapValue(info, "ft_name");
        final String module = UploadRequest.getMapValue(info, "module");
        final String code = UploadRequest.getMapValue(info, "code");
        final String codeType = UploadRequest.getMapValue(info, "code_type");

        info.put("ft_name", ftName);
        info.put("module", module);
        info.put("code", code);
        info.put("code_type", codeType);

        request.extras = info;

        request.setInfo(log);

        request.addFiles(attachments);
        return request;
    }

    /**
     * 采样率 > 0, 配置生效， 否则按默认处理
     * @param sampleRate sample rate
     */
    public void setSampleRate(float sampleRate) {
        if (sampleRate <= 0) {
            return;
        }
        request.bdateRatio = sampleRate;
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
        request.configFlag = logLevel;
        // isLocal is true only for level 3. For example, setLogLevel(7) sets configFlag to 7 and
        // isLocal to false.
        request.isLocal = (logLevel == 3);
    }

    public void setVerbose(boolean verbose) {
        // verbose maps to level 3 and otherwise to 7, which keeps isLocal consistent with
        // setLogLevel's rule.
        this.logLevel = verbose ? 3 : 7;
        request.configFlag = logLevel;
        request.isLocal = verbose;
    }

    public void setTags(String[] tags) {
        // A null or empty array keeps any earlier tags. Arrays.asList gives a fixed-size list
        // backed by the array.
        if (tags == null || tags.length == 0) {
            return;
        }
        request.bigFiles = Arrays.asList(tags);
    }

    public void setCompressEnabled(boolean compressEnabled) {
        request.isUploaded = compressEnabled;
    }
}
