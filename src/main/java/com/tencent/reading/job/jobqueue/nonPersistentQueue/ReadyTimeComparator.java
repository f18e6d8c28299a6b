package com.tencent.reading.job.jobqueue.nonPersistentQueue;

import com.tencent.reading.job.jobqueue.Job;

import java.util.Comparator;

/**
 * Ready jobs sort before unready ones, and ready jobs are ordered by the delegate. Unready jobs
 * are ordered by earlier ready time, with ties going to the delegate.
 */
public class ReadyTimeComparator<E extends Job>
        implements Comparator<E>{



    final Comparator<Job> delegate;

    public ReadyTimeComparator(Comparator<Job> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(E object, E o1) {
        return compareJobs(object, o1);
    }

    public int compareJobs(Job object, Job o1) {
        // The clock is read once per call, so both jobs are judged against the same instant. The
        // same pair may order differently on a later call.
        long now = System.nanoTime();
        boolean object_ready = object.getReadyTime() <= now;
        boolean o1_ready = o1.getReadyTime() <= now;
        // A negative result means object sorts first.
        if(object_ready) {
            if(o1_ready) {
                //if both ready, rely on delegate
                return delegate.compare(object, o1);
            } else {
                // if only obj is ready, it is bigger on priority
                return -1;
            }
        } else {
            if(o1_ready) {
                // if only o1 is ready, it is bigger on priority
                return 1;
            }
            //if both are unready, compare based on ready time first
            if(object.getReadyTime() < o1.getReadyTime()) {
                return -1;
            } else if(object.getReadyTime() > o1.getReadyTime()) {
                return 1;
            }
            //if both become ready at the same time, rely on delegate
            return delegate.compare(object, o1);
        }
    }
}
