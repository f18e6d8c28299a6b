package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Numbers 0 to 4 follow declaration order: the button text, then the title and content
 * begin/length pairs.
 */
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
    public void readFrom(d _is) {
        sBtnTxt = _is.ʻ(0, false);
        iTitleStrongBegin = _is.ʻ(iTitleStrongBegin, 1, false);
        iTitleStrongLen = _is.ʻ(iTitleStrongLen, 2, false);
        iContentStrongBegin = _is.ʻ(iContentStrongBegin, 3, false);
        iContentStrongLen = _is.ʻ(iContentStrongLen, 4, false);
    }

    /**
     * Only sBtnTxt can be skipped, when it is null. The four ints are always written, including
     * when they are 0.
     */
    @Override
    public void writeTo(e _os) {
        if (null != sBtnTxt) {
            _os.ʻ(sBtnTxt, 0);
        }
        _os.ʻ(iTitleStrongBegin, 1);
        _os.ʻ(iTitleStrongLen, 2);
        _os.ʻ(iContentStrongBegin, 3);
        _os.ʻ(iContentStrongLen, 4);
    }
}
