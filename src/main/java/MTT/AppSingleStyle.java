/*
 * Holds display settings for a single-button style: the button text, plus begin/length pairs that
 * mark the bold ranges in the title and in the content. Every field sits under one of tags 0 to 4.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppSingleStyle extends JceStruct {

    /**
     单按钮文案
     */
    public String sBtnTxt = "";
    /**
     标题加粗起始
     */
    public int iTitleStrongBegin;
    /**
     标题加粗长度
     */
    public int iTitleStrongLen;
    /**
     内容加粗起始
     */
    public int iContentStrongBegin;
    /**
     内容加粗长度
     */
    public int iContentStrongLen;

    public AppSingleStyle() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is optional on read. The two begin/length pairs come in title-then-content
        // order at tags 1 to 4, and writeTo must keep that same order.
        sBtnTxt = _is.readString(0, false);
        iTitleStrongBegin = _is.read(iTitleStrongBegin, 1, false);
        iTitleStrongLen = _is.read(iTitleStrongLen, 2, false);
        iContentStrongBegin = _is.read(iContentStrongBegin, 3, false);
        iContentStrongLen = _is.read(iContentStrongLen, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null button text is left out, while the four int tags are always written, as zero when
        // unset.
        if (null != sBtnTxt) {
            _os.write(sBtnTxt, 0);
        }
        _os.write(iTitleStrongBegin, 1);
        _os.write(iTitleStrongLen, 2);
        _os.write(iContentStrongBegin, 3);
        _os.write(iContentStrongLen, 4);
    }
}
