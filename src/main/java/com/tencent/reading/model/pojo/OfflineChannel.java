/*
 * Holds one channel's offline-download record as string fields plus an array of Id entries. Most
 * getters pass their string through a StringUtils2 helper, and getIds replaces a null array.
 * Identity rests on chlid alone: equals and hashCode both read only that field. So two records
 * with the same chlid but different counts or versions compare equal and collide in hash-based
 * collections. toString serializes the fields to JSON with a new Gson instance on each call.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class OfflineChannel implements Serializable {
    private static final long serialVersionUID = -5120076265269306828L;

    public OfflineChannel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        OfflineChannel other = (OfflineChannel) o;
        // Compares the raw field rather than getChlid, so two records whose chlid is null are
        // equal to each other but not to one whose chlid is set.
        if (chlid == null) {
            if (other.chlid != null)
                return false;
        } else if (!chlid.equals(other.chlid))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null maps to 0, which agrees with equals treating two null chlid values as equal.
        return chlid == null ? 0 : chlid.hashCode();
    }

    private String chlid; // 频道名称short
    private String count;
    private String file_count;
    private String flag;
    private Id[] ids;
    private String path;
    private String size;
    private String version;

    public String getChlid() {
        return StringUtils2.nullToZero(chlid);
    }

    public String getCount() {
        return StringUtils2.nullToZero(count);
    }

    public String getFile_count() {
        return StringUtils2.nullToZero(file_count);
    }

    public String getFlag() {
        return StringUtils2.nullToEmpty(flag);
    }



    /**
     * The empty array is stored in the field, so later calls return that same array until setIds
     * replaces it.
     */
    public Id[] getIds() {
        if (ids == null) {
            ids = new Id[0];
        }
        return ids;
    }

    public String getPath() {
        return StringUtils2.nullToEmpty(path);
    }

    public String getSize() {
        return StringUtils2.nullToEmpty(size);
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFile_count(String file_count) {
        this.file_count = file_count;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIds(Id[] ids) {
        this.ids = ids;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
