/*
 * Style struct with a button text, a list of sub-image URL strings and two ints, carried at tags 0
 * to 3 through com.taf streams, with readFrom and writeTo sharing that layout.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class AppMultiStyle extends JceStruct
{

    public String sBtnTxt;

    public java.util.ArrayList<String> vsSubImgUrl;

    public int iTitleStrongBegin;

    public int iTitleStrongLen;

    /**
     * vsSubImgUrl stays null here, so writeTo skips tag 1 until a list is set.
     */
    public AppMultiStyle()
    {
        this.sBtnTxt = "";
        this.iTitleStrongBegin = 0;
        this.iTitleStrongLen = 0;

    }

    /**
     * Stores the given list reference itself with no copy, so later changes to the caller's list
     * show in this struct and in what writeTo emits.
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
    public void readFrom(JceInputStream _is)
    {
        this.sBtnTxt = _is.readString(0, false);
        // The decoded list replaces the field. The static prototype only supplies the String
        // element type.
        this.vsSubImgUrl = (java.util.ArrayList<String>) _is.read(AppMultiStyle.cache_vsSubImgUrl, 1, false);
        this.iTitleStrongBegin = _is.read(this.iTitleStrongBegin, 2, false);
        this.iTitleStrongLen = _is.read(this.iTitleStrongLen, 3, false);
    }

    static java.util.ArrayList<String> cache_vsSubImgUrl;

    /**
     * Builds the one-element String list prototype when the class loads, before any readFrom can
     * run.
     */
    static
    {
        cache_vsSubImgUrl = new ArrayList<String>();
        cache_vsSubImgUrl.add("");
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sBtnTxt)
        {
            _os.write(this.sBtnTxt, 0);
        }
        if (null != this.vsSubImgUrl)
        {
            _os.write(this.vsSubImgUrl, 1);
        }
        _os.write(this.iTitleStrongBegin, 2);
        _os.write(this.iTitleStrongLen, 3);
    }

}
