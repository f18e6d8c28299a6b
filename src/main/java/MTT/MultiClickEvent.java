/*
 * Wraps a list of click events under JCE tag 0, and the tag is optional both ways: readFrom
 * decodes against a shared sample list and writeTo skips a null list.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class MultiClickEvent extends JceStruct
{
    public ArrayList<ClickEvent> vEventList;

    public MultiClickEvent()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        // The sample list is static and created lazily, so every instance decodes against the same
        // one.
        if (null == cache_vEventList)
        {
            // 列表读取需要一个元素作为类型样本
            cache_vEventList = new ArrayList<ClickEvent>();
            ClickEvent event = new ClickEvent();
            cache_vEventList.add(event);
        }
        // The unchecked cast depends on the decoder returning a list shaped like the sample.
        this.vEventList = (ArrayList<ClickEvent>) is.read(cache_vEventList, 0,
            false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (null != this.vEventList)
        {
            os.write(this.vEventList, 0);
        }
    }

    static public ArrayList<ClickEvent> cache_vEventList;

}
