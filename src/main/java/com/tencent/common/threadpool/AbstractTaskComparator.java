/*
 * Supplies the comparator used to order Runnable tasks through a ServiceProxy created with
 * DefaultTaskComparator as its default, and get() returns what that proxy yields. The default
 * orders tasks by their own compareTo when both are Comparable, and otherwise by hash code.
 */
package com.tencent.common.threadpool;

import com.tencent.basesupport.ServiceProxy;

import java.util.Comparator;

public class AbstractTaskComparator {

    public static ITaskComparator get(){
        return PROXY.get();
    }

    public static final ServiceProxy<ITaskComparator> PROXY = ServiceProxy.create(
            ITaskComparator.class,new DefaultTaskComparator());

    public interface ITaskComparator extends Comparator<Runnable> {

    }

    public static class DefaultTaskComparator implements ITaskComparator {

        @Override
        public int compare(Runnable o1, Runnable o2) {
            // Only when both tasks are Comparable does o1's compareTo decide, with o2 passed as it
            // is.
            if(o1 instanceof Comparable && o2 instanceof Comparable){
                return ((Comparable) o1).compareTo(o2);
            }
            return o1.hashCode() - o2.hashCode();
        }
    }
}
