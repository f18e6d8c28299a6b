/*
 * Builder keeps a file id and a parameter list for build(); downloadParam swaps the list for one
 * entry, or none for null.
 */
package com.tencent.thumbplayer.api;

import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's video description (the SDK itself is not served): the file id
 * and the download parameters of one video, built with {@link Builder}.
 */
public class TPVideoInfo {
    private final String fileId;
    private final List<TPDownloadParamData> downloadParamList;

    private TPVideoInfo(Builder builder) {
        this.fileId = builder.fileId;
        this.downloadParamList = builder.downloadParamList;
    }

    public String getFileId() {
        return fileId;
    }

    public List<TPDownloadParamData> getDownloadParamList() {
        return downloadParamList;
    }

    public static class Builder {
        private String fileId;
        private List<TPDownloadParamData> downloadParamList = new ArrayList<>();

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder downloadParam(TPDownloadParamData param) {
            this.downloadParamList = new ArrayList<>();
            if (param != null) {
                this.downloadParamList.add(param);
            }
            return this;
        }

        public Builder downloadParamList(List<TPDownloadParamData> params) {
            this.downloadParamList = params == null ? new ArrayList<TPDownloadParamData>() : new ArrayList<>(params);
            return this;
        }

        public TPVideoInfo build() {
            return new TPVideoInfo(this);
        }
    }
}
