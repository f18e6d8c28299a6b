/*
 * Collects options for a host-triggered log upload and writes most of them straight into one
 * UploadTask created with argument 3. build fills that task's params, log name and attachments and
 * returns the same object, so repeated build calls share one task. Setters that write to the task
 * directly still change it after build.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.internal.report.UploadTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外部触发的日志上传请求。
 */
public class UploadRequest {
  protected final UploadTask request = new UploadTask(3);
  String logName;
  protected List attachments;
  private Map extras;
  private int logLevel = 7;
  private int mode = 1;

  public UploadTask build() {
    return buildRequest(this.extras, logName, this.attachments);
  }

  /**
   * Reads the keys ft_name, module, code and code_type through UploadTask.getParam and writes each
   * back, so all four keys are present afterwards. A null map is replaced by a new HashMap;
   * otherwise the caller's map is modified in place and kept as the task's params.
   */
  public UploadTask buildRequest(Map params, String logName, List files) {
    if (params == null) {
      params = new HashMap();
    }
    String ft = UploadTask.getParam(params, "ft_name");
    String module = UploadTask.getParam(params, "module");
    String code = UploadTask.getParam(params, "code");
    String codeType = UploadTask.getParam(params, "code_type");
    params.put("ft_name", ft);
    params.put("module", module);
    params.put("code", code);
    params.put("code_type", codeType);

    this.request.params = params;
    request.setLogName(logName);
    request.setAttachments(files);
    return request;
  }

  /**
   * 日志采样率，非正数时忽略。
   */
  public void setSampleRate(float rate) {
    if (rate <= 0) {
      return;
    }
    request.sampleRate = rate;
  }

  /**
   * 设置需要上传的日志级别。
   */
  public void setLogLevel(int level) {
    this.logLevel = level;
    request.logLevel = level;
    // Level 3 counts as verbose. setVerbose uses the same 3 and 7 mapping, so setLogLevel(3) and
    // setVerbose(true) leave identical state.
    request.verbose = level == 3;
  }

  public void setLogName(String name) {
    this.logName = name;
  }

  public void setFilterTags(String[] tags) {
    request.filterTags = Arrays.asList(tags);
  }

  public void setAttachments(List attachments) {
    this.attachments = attachments;
  }

  public void setExtras(Map extras) {
    this.extras = extras;
  }

  @SuppressWarnings("unused")
  public void setVerbose(boolean verbose) {
    int level;
    if (verbose) {
      level = 3;
    } else {
      level = 7;
    }
    this.logLevel = level;
    request.logLevel = level;
    request.verbose = verbose;
  }

  @SuppressWarnings("unused")
  public void setNoFilter(boolean noFilter) {
    request.noFilter = noFilter;
  }
}
