package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Article detail with its list of Content items. The string getters return their fields through
 * StringUtils2.nullToEmpty.
 */
public class NewsDetail implements Serializable {

    private static final long serialVersionUID = -3129202635211799245L;

    /**
     * ret, id, url, surl and topic have no default and are null until set.
     */
    private String ret;
    private String id;
    private String url;
    private String surl;
    private String topic;

    /**
     * @param ret the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    /**
     * @param surl the surl to set
     */
    public void setSurl(String surl) {
        this.surl = surl;
    }

    /**
     * @return the surl
     */
    public String getSurl() {
        return StringUtils2.nullToEmpty(this.surl);
    }

    /**
     * @param topic the topic to set
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * @return the topic
     */
    public String getTopic() {
        return StringUtils2.nullToEmpty(this.topic);
    }

    /**
     * @param contentList the contentList to set
     */
    public void setContentList(List<Content> contentList) {
        ContentList = contentList;
    }

    /**
     * @return the contentList
     */
    public List<Content> getContentList() {
        // When no list is set, this returns a new empty list on each call without storing it.
        // Items added to it are lost, so call setContentList to keep them.
        if (ContentList == null) {
            return new ArrayList<Content>();
        }
        return ContentList;
    }

    /**
     * Java serialization records fields by name. Renaming ContentList, or any field here, stops
     * older stored instances from restoring its value.
     */
    private List<Content> ContentList;

}
