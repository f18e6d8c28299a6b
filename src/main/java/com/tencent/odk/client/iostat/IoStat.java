/*
 * Collects database I/O samples for insert, update, delete and query work in one process-wide
 * instance, and keeps running counts, total time and min/max time for each kind. The static record
 * methods first ask ResponseValidator whether I/O statistics are enabled, then add the sample
 * under the instance lock. The first sample while no report is pending sets the scheduled flag and
 * schedules an IoStatReporter after StatConfig's statistics cycle. That reporter reads the
 * package-private counters, resets them under the same lock and clears the flag when it stops.
 */
package com.tencent.odk.client.iostat;

import android.content.Context;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.service.dispatch.ResponseValidator;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.ResultCallback;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoStat {
    /**
     * Kept for the reporter, which reads app and device fields and the offline store through it.
     */
    Context appContext;
    private static volatile IoStat instance;
    /**
     * True while an IoStatReporter run is queued; only the reporter sets it back to false, which
     * lets the next sample start a new cycle.
     */
    AtomicBoolean scheduled = new AtomicBoolean(false);

    int insertTimes = 0;
    int realInsertCount = 0;
    int needInsertCount = 0;
    long insertTotalTime = 0;
    /**
     * A value of 0 also means no sample yet, so after samples of 0 ms then 5 ms it holds 5; the
     * same holds for every min-time field.
     */
    long insertMinTime = 0;
    long insertMaxTime = 0;
    int insertOkTimes = 0;
    int insertFailedTimes = 0;
    int insertNotCompletedTimes = 0;

    int updateTimes = 0;
    int needUpdateCount = 0;
    int realUpdateCount = 0;
    long updateTotalTime = 0;
    long updateMinTime = 0;
    long updateMaxTime = 0;
    int updateOkTimes = 0;
    int updateFailedTimes = 0;
    int updateNotCompletedTimes = 0;

    int deleteTimes = 0;
    int needDeleteCount = 0;
    int realDeleteCount = 0;
    long deleteTotalTime = 0;
    long deleteMinTime = 0;
    long deleteMaxTime = 0;
    int deleteOkTimes = 0;
    int deleteFailedTimes = 0;
    int deleteNotCompletedTimes = 0;

    int queryTimes = 0;
    /**
     * queryCount and queryDbCount are plain sums of the values passed to recordQuery; queries get
     * no ok/failed split.
     */
    int queryCount = 0;
    long queryTotalTime = 0;
    long queryMinTime = 0;
    long queryMaxTime = 0;
    int queryDbCount = 0;

    /**
     * One instance shared by every EventReportTask, which reaches it through reporter.owner.
     */
    ResultCallback reportCallback = new IoStatCallback(this);

    private IoStat(Context applicationContext) {
        this.appContext = applicationContext;
    }

    /**
     * Double-checked locking on the volatile field; only the context passed on the very first call
     * is stored, and later contexts are ignored.
     */
    public static IoStat getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (IoStat.class) {
                if (instance == null) {
                    instance = new IoStat(applicationContext);
                }
            }
        }
        return instance;
    }
    
    /**
     * When I/O statistics are off nothing is recorded and the singleton is not even created.
     */
    public static void recordInsert(Context applicationContext, int needInsertCount, int realInsertCount, long totalTime){
        
            if(ResponseValidator.getInstance(applicationContext).isIoStatEnabled()){
                getInstance(applicationContext).addInsertStat(needInsertCount, realInsertCount, totalTime);
            }
    }
    
    private synchronized void addInsertStat(int needInsertCount, int realInsertCount, long totalTime){
        
        // compareAndSet lets exactly one caller schedule the reporter; while the flag is true,
        // further samples only add to the counters.
        if (scheduled.compareAndSet(false, true)) {
            ErrorLogger.logDebug("start io stat");
            TaskExecutor.scheduler.schedule(new IoStatReporter(this), StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
        }
        
        // Insert统计
        insertTimes += 1;
        // Total time is summed so an average is total divided by insertTimes, e.g. samples of 4
        // and 6 ms give 10 over 2 times.
        insertTotalTime += totalTime;
        this.needInsertCount += needInsertCount;
        this.realInsertCount += realInsertCount;
        if(totalTime > insertMaxTime){
            insertMaxTime = totalTime;
        }
        if(totalTime < insertMinTime || insertMinTime == 0){
            insertMinTime = totalTime;
        }
        // need 10 and real 10 counts as ok, real 0 as failed, and 10 with 4 as not completed; need
        // 0 with real 0 counts as ok because the first test wins.
        if(needInsertCount == realInsertCount){
            insertOkTimes++;
        }else if(realInsertCount == 0){
            insertFailedTimes++;
        }else {
            insertNotCompletedTimes++;
        }
    }

    
    public static void recordQuery(Context applicationContext, int queryCount, long totalTime, long queryDbCount){
            
        if(ResponseValidator.getInstance(applicationContext).isIoStatEnabled()){
            getInstance(applicationContext).addQueryStat(queryCount, totalTime, queryDbCount);
        }
    }
    
    /**
     * Same scheduling step as the other add methods, so any kind of sample can start the report
     * cycle.
     */
    private synchronized void addQueryStat(int queryCount, long totalTime, long queryDbCount){
        if (scheduled.compareAndSet(false, true)) {
            ErrorLogger.logDebug("start io stat");
            TaskExecutor.scheduler.schedule(new IoStatReporter(this), StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
        }
        
        // Query统计
        queryTimes += 1;
        queryTotalTime += totalTime;
        // The long argument is added through compound assignment, which narrows the result to int.
        this.queryDbCount += queryDbCount;
        this.queryCount += queryCount;
        if(totalTime > queryMaxTime){
            queryMaxTime = totalTime;
        }
        if(totalTime < queryMinTime || queryMinTime == 0){
            queryMinTime = totalTime;
        }

    }

    
    public static void recordUpdate(Context applicationContext, int needUpdateCount, int realUpdateCount, long totalTime){
        if(ResponseValidator.getInstance(applicationContext).isIoStatEnabled()){
            getInstance(applicationContext).addUpdateStat(needUpdateCount, realUpdateCount, totalTime);
        }
    }
        
    /**
     * Mirrors addInsertStat for update samples, including the ok, failed and not-completed split.
     */
    private synchronized void addUpdateStat(int needUpdateCount, int realUpdateCount, long totalTime){
        
            if (scheduled.compareAndSet(false, true)) {
                ErrorLogger.logDebug("start io stat");
                TaskExecutor.scheduler.schedule(new IoStatReporter(this), StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
            }
            
            // Update统计
            updateTimes += 1;
            updateTotalTime += totalTime;
            this.needUpdateCount += needUpdateCount;
            this.realUpdateCount += realUpdateCount;
            if(totalTime > updateMaxTime){
                updateMaxTime = totalTime;
            }
            if(totalTime < updateMinTime || updateMinTime == 0){
                updateMinTime = totalTime;
            }
            if(needUpdateCount == realUpdateCount){
                updateOkTimes++;
            }else if(realUpdateCount == 0){
                updateFailedTimes++;
            }else {
                updateNotCompletedTimes++;
            }
        
    }

    public static void recordDelete(Context applicationContext, int needDeleteCount, int realDeleteCount, long totalTime){
        if(ResponseValidator.getInstance(applicationContext).isIoStatEnabled()){
            getInstance(applicationContext).addDeleteStat(needDeleteCount, realDeleteCount, totalTime);
        }
    }
            
    /**
     * Mirrors addInsertStat for delete samples; ok means every requested row was deleted.
     */
    private synchronized void addDeleteStat(int needDeleteCount, int realDeleteCount, long totalTime){
        
            
            if (scheduled.compareAndSet(false, true)) {
                ErrorLogger.logDebug("start io stat");
                TaskExecutor.scheduler.schedule(new IoStatReporter(this), StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
            }
            
            deleteTimes += 1;
            deleteTotalTime += totalTime;
            this.needDeleteCount += needDeleteCount;
            this.realDeleteCount += realDeleteCount;
            if(totalTime > deleteMaxTime){
                deleteMaxTime = totalTime;
            }
            if(totalTime < deleteMinTime || deleteMinTime == 0){
                deleteMinTime = totalTime;
            }
            // Same three-way split as inserts: all rows, no rows, or some rows.
            if(needDeleteCount == realDeleteCount){
                deleteOkTimes++;
            }else if(realDeleteCount == 0){
                deleteFailedTimes++;
            }else {
                deleteNotCompletedTimes++;
            }
    }

    /**
     * Called by IoStatReporter while it holds this object's lock, right after copying the values;
     * it leaves the scheduled flag alone so the running cycle goes on.
     */
    final synchronized void resetStats() {
        insertTimes = 0;
        realInsertCount = 0;
        needInsertCount = 0;
        insertTotalTime = 0;
        insertMinTime = 0;
        insertMaxTime = 0;
        insertOkTimes = 0;
        insertFailedTimes = 0;
        insertNotCompletedTimes = 0;

        updateTimes = 0;
        needUpdateCount = 0;
        realUpdateCount = 0;
        updateTotalTime = 0;
        updateMinTime = 0;
        updateMaxTime = 0;
        updateOkTimes = 0;
        updateFailedTimes = 0;
        updateNotCompletedTimes = 0;

        deleteTimes = 0;
        needDeleteCount = 0;
        realDeleteCount = 0;
        deleteTotalTime = 0;
        deleteMinTime = 0;
        deleteMaxTime = 0;
        deleteOkTimes = 0;
        deleteFailedTimes = 0;
        deleteNotCompletedTimes = 0;

        queryTimes = 0;
        queryCount = 0;
        queryTotalTime = 0;
        queryMinTime = 0;
        queryMaxTime = 0;
        queryDbCount = 0;
    }

}
