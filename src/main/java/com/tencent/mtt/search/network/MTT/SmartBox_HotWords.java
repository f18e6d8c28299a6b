package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * The hot words of a reply, the box's default hint and its egg.
 */
public final class SmartBox_HotWords extends JceStruct {
    public ArrayList<SmartBox_HotWordsItem> vecHotWordsList;
    public String sDefaultHint = "";
    public SmartBox_HotWordsEgg eggInfo;

    static ArrayList<SmartBox_HotWordsItem> cache_vecHotWordsList = new ArrayList<>();
    static SmartBox_HotWordsEgg cache_eggInfo = new SmartBox_HotWordsEgg();

    static {
        cache_vecHotWordsList.add(new SmartBox_HotWordsItem());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.vecHotWordsList = (ArrayList<SmartBox_HotWordsItem>) is.read(cache_vecHotWordsList, 0, false);
        this.sDefaultHint = is.readString(1, false);
        this.eggInfo = (SmartBox_HotWordsEgg) is.read(cache_eggInfo, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vecHotWordsList != null) {
            os.write(this.vecHotWordsList, 0);
        }
        if (this.sDefaultHint != null) {
            os.write(this.sDefaultHint, 1);
        }
        if (this.eggInfo != null) {
            os.write(this.eggInfo, 2);
        }
    }
}
