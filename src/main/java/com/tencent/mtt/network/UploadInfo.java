/*
 * Extends RequestConfig with the three upload fields that UploadTask reads: the form field name
 * for the file, a JSON string of extra form fields, and the path of the file to send. The setters
 * store values without checking them.
 */
package com.tencent.mtt.network;

public class UploadInfo extends RequestConfig {
    private String formName;
    private String formData;
    private String filePath;

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public String getFormData() {
        return formData;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
