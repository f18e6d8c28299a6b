/*
 * Holds the resources of one task as a map written under Jce tag 1 and answers readiness questions
 * over them. The accessors hand out new collections, so changing one leaves the stored map as it
 * was, though the Res objects inside are shared. setId pushes a business id and task id into every
 * resource.
 */
package com.tencent.rmp.operation.res;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;

public class OperationRes extends JceStruct
{

    /**
     * Template with one empty-key entry, giving the stream the key and value types when reading
     * the map.
     */
    static HashMap<String, Res> cache_infos;

    static
    {
        cache_infos = new HashMap<String, Res>();
        Res res = new Res();
        cache_infos.put("", res);
    }

    HashMap<String, Res> mResMap;

    public HashMap<String, Res> getAllRes()
    {
        return mResMap == null ? null : new HashMap<String, Res>(mResMap);
    }

    ArrayList<Res> getResList()
    {
        return mResMap == null ? null : new ArrayList<Res>(mResMap.values());
    }

    public boolean isAllResReady()
    {
        // An empty or missing map counts as not ready, so a task with no resources is never
        // reported ready.
        if (mResMap == null || mResMap.isEmpty()) return false;

        ArrayList<Res> mList = getResList();
        for (Res res : mList)
        {
            if (!res.getResFile().exists())
            {
                return false;
            }
            // 需要预处理的资源还要检查预处理后的文件
            if ((res.mFlag & 3) != 0)
            {
                // For example, mFlag 2 gives 2 & 3 = 2 and needs the processed file too, while
                // mFlag 4 gives 0 and skips that check.
                if(!res.getResPreProcessFile().exists())
                {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isPulling()
    {
        ArrayList<Res> mList = getResList();
        boolean  isPulling = false;
        if (mList != null)
        {
            ArrayList<Res> mCheckList = new ArrayList<Res>();
            for (Res res : mList)
            {
                if (!res.isReady())
                {
                    mCheckList.add(res);
                }

            }

            // True when the manager's hasCachedRes reports true for the resources not yet ready; a
            // null map gives false.
            if (OperationManager.getInstance().hasCachedRes(mCheckList))
            {
                isPulling = true;
            }

        }

        return  isPulling;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.mResMap = (HashMap<String, Res>) _is.read(cache_infos, 1, false);
    }

    void setId(int bussiness, String res_id)
    {
        if (mResMap != null)
        {
            for (Res res : getResList())
            {
                res.setId(bussiness, res_id);
            }
        }
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // An empty map is not written, the same as a null one.
        if (mResMap != null && !mResMap.isEmpty())
        {
            _os.write(this.mResMap, 1);
        }
    }

}
