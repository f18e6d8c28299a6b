/*
 * Records raw timestamps for numbered page events and turns pairs of them into duration entries
 * for the quality report. Callers store times with recordTime. buildPointInfos subtracts start
 * from end for each pair, keeps one entry per result id and appends every entry to its
 * RequestInfos. The report helper reads enabled to decide whether to report at all.
 */
package com.tencent.reading.kkvideo.qulityreport;

import android.util.SparseArray;

public class QualityReportSession {

    public RequestInfos requestInfos = new RequestInfos();

    public boolean enabled;

    public SparseArray<Long> timePoints = new SparseArray<Long>();

    private SparseArray<PagePointInfo> pointInfos = new SparseArray<PagePointInfo>();




    /**
     * A duration is added only when both of its points exist. Example: points 1=1000, 2=1300 and
     * 7=1250 give id 1 = 300 and id 2 = 250, which is raised to 300. The page total is never below
     * the player-frame time, and when point 2 is missing that floor is 0.
     */
    public void buildPointInfos(){
        if (null != timePoints && timePoints.size() > 0){
            long playerFlashTime = 0;
            //播放器框加载时间
            if (null != timePoints.get(2) && null != timePoints.get(1)){
                playerFlashTime = timePoints.get(2) - timePoints.get(1);
                addPointInfo(1, playerFlashTime + "", "播放器框加载时间");
            }
            //整页数据渲染完成时间
            if (null != timePoints.get(7) && null != timePoints.get(1)){
                long totalTime = timePoints.get(7) - timePoints.get(1);
                if (totalTime < playerFlashTime){
                    totalTime = playerFlashTime;
                }
                addPointInfo(2, totalTime + "", "整页数据渲染完成时间");
            }
            //拉取推荐数据后台时间
            if (null != timePoints.get(4) && null != timePoints.get(3)){
                long recommendTime = timePoints.get(4) - timePoints.get(3);
                addPointInfo(4, recommendTime + "", "拉取推荐数据后台时间");
            }
            //拉取评论后台时间
            if (null != timePoints.get(6) && null != timePoints.get(5)){
                long commentTime = timePoints.get(6) - timePoints.get(5);
                addPointInfo(5, commentTime + "", "拉取评论后台时间");
            }
            //点击到可以播放时间
            if (null != timePoints.get(10) && null != timePoints.get(8)){
                long playTime = timePoints.get(10) - timePoints.get(8);
                addPointInfo(3, playTime + "", "视频点击到可以播放时间");
            } else if (null != timePoints.get(10) && null != timePoints.get(9)){
                long playTime = timePoints.get(10) - timePoints.get(9);
                addPointInfo(3, playTime + "", "视频点击到可以播放时间");
            }


            if (null != pointInfos){
                addPointsToRequest(pointInfos);

            }
        }

    }

    /**
     * The first write wins: a repeated call for the same point is ignored.
     */
    public void recordTime(int pointNum, long time){
        if (null == timePoints.get(pointNum)){
            timePoints.put(pointNum, time);
        }
    }


    /**
     * 添加时间点对象
     * @param pointNum 点的标记
     * @param pointTime 时间点的具体时间
     * @param pointName 时间点的名称
     */
    public void addPointInfo(int pointNum, String pointTime, String pointName){
        // An id that is already present keeps its first value, so a later build does not overwrite
        // it.
        if (null != pointInfos && pointInfos.get(pointNum) == null){
            PagePointInfo pointInfo = new PagePointInfo();
            pointInfo.strPointId = pointNum + "";
            pointInfo.strPointTime = pointTime;
            pointInfo.strPointName = pointName;
            pointInfos.put(pointNum, pointInfo);
        }
    }

    /**
     * SparseArray iterates in ascending key order, so entries are appended by result id; each call
     * appends the whole set again.
     */
    public void addPointsToRequest(SparseArray<PagePointInfo> array){
        if (null == array){
            return;
        }
        for (int i = 0; i < array.size(); i ++){
            requestInfos.getVecPointList().add(array.valueAt(i));
        }

    }

    /**
     * The page name is the id with the suffix joined directly, so "42" becomes "42video_detail".
     */
    public void setPageId(String pageId){
        requestInfos.getStReportPageInfo().strPageId = pageId;
        requestInfos.getStReportPageInfo().strPageName = pageId + "video_detail";
    }


}
