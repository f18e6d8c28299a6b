/*
 * Encodes user and device fields at tags 0 to 4: three strings, an int theme type and an optional
 * string map. readFrom and writeTo use the same tags, so a struct written and read back keeps its
 * values.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The user and device fields of an operation request.
 */
public final class OperateUserInfo extends JceStruct {
    public String guid = "";
    public String androidId = "";
    public String qua2 = "";
    public int browserThemeType;
    public Map<String, String> extraUserInfo;

    static Map<String, String> cache_extraUserInfo = new HashMap<>();

    static {
        // The single empty-string entry lets this map act as the sample for the map read at tag 4.
        cache_extraUserInfo.put("", "");
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.guid = is.readString(0, false);
        this.androidId = is.readString(1, false);
        this.qua2 = is.readString(2, false);
        // The current field value is passed as the default for read, so it is the value handed to
        // read when tag 3 is absent.
        this.browserThemeType = is.read(this.browserThemeType, 3, false);
        this.extraUserInfo = (Map<String, String>) is.read(cache_extraUserInfo, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null strings are skipped, while browserThemeType is always written.
        if (this.guid != null) {
            os.write(this.guid, 0);
        }
        if (this.androidId != null) {
            os.write(this.androidId, 1);
        }
        if (this.qua2 != null) {
            os.write(this.qua2, 2);
        }
        os.write(this.browserThemeType, 3);
        if (this.extraUserInfo != null) {
            os.write(this.extraUserInfo, 4);
        }
    }
}
