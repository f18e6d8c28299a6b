/*
 * Resource category entry with a type id, a type name and a task count under JCE tags 0 to 2. All
 * three tags are required when decoding, and all three are written unconditionally.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 资源分类.
 *
 */
public final class OfflineTypeInfo extends JceStruct
{

    /**
     * 资源类型id
     */
    public String typeId = "";

    /**
     * 资源类型
     */
    public String typeName = "";

    /**
     * 离线任务数
     */
    public int numOfTasks;

    public OfflineTypeInfo()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {

        this.typeId = is.readString(0, true);

        this.typeName = is.readString(1, true);

        this.numOfTasks = is.read(this.numOfTasks, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {

        os.write(this.typeId, 0);

        os.write(this.typeName, 1);

        os.write(this.numOfTasks, 2);
    }

}
