package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;

public final class AppMultiStyle extends JceStruct
{

    public String sBtnTxt;

    public java.util.ArrayList<String> vsSubImgUrl;

    public int iTitleStrongBegin;

    public int iTitleStrongLen;

    /**
     * vsSubImgUrl stays null, so writeTo leaves it out until it is set.
     */
    public AppMultiStyle()
    {
        this.sBtnTxt = "";
        this.iTitleStrongBegin = 0;
        this.iTitleStrongLen = 0;

    }

    /**
     * The given list is stored as is, not copied. Null arguments are accepted, and writeTo then
     * skips those fields.
     */
    public AppMultiStyle(String sBtnTxt, java.util.ArrayList<String> vsSubImgUrl, int iTitleStrongBegin,
                         int iTitleStrongLen)
    {
        this.sBtnTxt = sBtnTxt;
        this.vsSubImgUrl = vsSubImgUrl;
        this.iTitleStrongBegin = iTitleStrongBegin;
        this.iTitleStrongLen = iTitleStrongLen;
    }

    @Override
    public void readFrom(d _is)
    {
        this.sBtnTxt = _is.ʻ(0, false);
        // The cache is filled in the static block with one "" element, matching the String element
        // type.
        this.vsSubImgUrl = (java.util.ArrayList<String>) _is.ʻ_2(AppMultiStyle.cache_vsSubImgUrl, 1, false);
        this.iTitleStrongBegin = _is.ʻ(this.iTitleStrongBegin, 2, false);
        this.iTitleStrongLen = _is.ʻ(this.iTitleStrongLen, 3, false);
    }

    static java.util.ArrayList<String> cache_vsSubImgUrl;

    static
    {
        cache_vsSubImgUrl = new ArrayList<String>();
        cache_vsSubImgUrl.add("");
    }

    /**
     * Numbers 0 to 3 mirror readFrom. Both int fields are always written, the string and list only
     * when non-null.
     */
    @Override
    public void writeTo(e _os)
    {
        if (null != this.sBtnTxt)
        {
            _os.ʻ(this.sBtnTxt, 0);
        }
        if (null != this.vsSubImgUrl)
        {
            _os.ʻ(this.vsSubImgUrl, 1);
        }
        _os.ʻ(this.iTitleStrongBegin, 2);
        _os.ʻ(this.iTitleStrongLen, 3);
    }

}
