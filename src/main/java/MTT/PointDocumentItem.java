/*
 * Describes one item with an id, a content string, a type number, two URL strings, a priority, an
 * animation flag and a service number, encoded at JCE tags 0 to 7. Only the id and the content are
 * required on read. writeTo writes every primitive and skips only the two URL strings when they
 * are null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PointDocumentItem extends JceStruct
{
    static int cache_eType;
    public boolean bShowAnimation;
    public int eType;
    public int iService;
    public int nId;
    public int nPriority;
    public String sContent;
    public String sImageUrl;
    public String sUrl;

    public PointDocumentItem()
    {
        sContent = "";
        sUrl = "";
        sImageUrl = "";
        // bShowAnimation starts true. Because readFrom passes the current value as the fallback,
        // an item read without tag 6 keeps true.
        bShowAnimation = true;
    }

    public PointDocumentItem(int id, String content, int type, String url, String imageUrl, int priority, boolean showAnimation, int service)
    {
        sContent = "";
        sUrl = "";
        sImageUrl = "";
        bShowAnimation = true;
        nId = id;
        sContent = content;
        eType = type;
        sUrl = url;
        sImageUrl = imageUrl;
        nPriority = priority;
        bShowAnimation = showAnimation;
        iService = service;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        nId = input.read(nId, 0, true);
        sContent = input.readString(1, true);
        eType = input.read(eType, 2, false);
        sUrl = input.readString(3, false);
        sImageUrl = input.readString(4, false);
        nPriority = input.read(nPriority, 5, false);
        bShowAnimation = input.read(bShowAnimation, 6, false);
        iService = input.read(iService, 7, false);
    }

    /**
     * Lists each field on its own CRLF-separated line in tag order and closes with ']'.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder()).append("PointDocumentItem [ \r\n nId=").append(nId).append("\r\n sContent=").append(sContent).append("\r\n eType=").append(eType).append("\r\n sUrl=").append(sUrl).append("\r\n sImageUrl=").append(sImageUrl).append("\r\n nPriority=").append(nPriority).append("\r\n bShowAnimation=").append(bShowAnimation).append("\r\n iService=").append(iService).append("]").toString();
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        output.write(nId, 0);
        // sContent is written without a null check, matching its required status in readFrom.
        output.write(sContent, 1);
        output.write(eType, 2);
        if(sUrl != null)
            output.write(sUrl, 3);
        if(sImageUrl != null)
            output.write(sImageUrl, 4);
        output.write(nPriority, 5);
        output.write(bShowAnimation, 6);
        output.write(iService, 7);
    }
}
