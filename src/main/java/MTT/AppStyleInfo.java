/*
 * Pairs an icon-style code with a byte payload whose meaning depends on that code, and serializes
 * both as optional Jce tags 0 and 1. The byte-array prototype is built once in a static
 * initializer rather than lazily on read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 样式iconstyle
 */
public final class AppStyleInfo extends JceStruct {

    /**
     * Shared prototype that tells the stream tag 1 holds bytes; it never carries real data.
     */
    static byte[] cache_vStyleData;

    static {
        cache_vStyleData = new byte[1];
        cache_vStyleData[0] = 0;
    }

    /**
     * 样式定义 eIconStyle
     */
    public int eIconStyleInfo;
    
    /**
     * 不同样式需要使用的数据
     */
    public byte[] vStyleData;

    public AppStyleInfo() {
    }

    public AppStyleInfo(int eIconStyleInfo, byte[] vStyleData) {
        this.eIconStyleInfo = eIconStyleInfo;
        this.vStyleData = vStyleData;
    }

    public String getContent() {
        String sContent = "{";
        sContent += "eIconStyleInfo: " + eIconStyleInfo + "\r\n";
        // Concatenating the array prints its type and identity hash, not its bytes.
        sContent += "vStyleData: " + vStyleData + "\r\n";
        sContent += "}";
        return sContent;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.eIconStyleInfo = _is.read(eIconStyleInfo, 0, false);
        this.vStyleData = _is.read(cache_vStyleData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(eIconStyleInfo, 0);
        // A null payload is omitted, so only tag 0 is written.
        if (null != vStyleData) {
            _os.write(vStyleData, 1);
        }
    }
}
