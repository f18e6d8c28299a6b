/*
 * An array-backed binary heap where the greatest element by compareTo sits at index 0. add appends
 * and sifts the new last slot up, while deleteTop moves the last element to the root and sifts it
 * down. first and next walk the backing list in array order, not sorted order, through a cursor
 * that first resets.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class Heap <T extends Comparable<T>>{
    ArrayList<T> items;
    int cursor;
    public Heap(int initialCapacity){
        items = new ArrayList<T>(initialCapacity);
        cursor = -1;
    }
    public Heap(){
        items = new ArrayList<T>();
        cursor = -1;
    }
    /**
     * Smaller parents are shifted down into the hole and the key is written once at its final
     * slot; the parent of n is (n - 1) / 2, so index 4 has parent 1.
     */
    void siftUp(int curPosition) {
        int n = curPosition;
        T key = items.get(n);
        while (n > 0) {
            int parentN = (n - 1) / 2;
            T parent = items.get(parentN);
            if (key.compareTo(parent) > 0) {
                items.set(n, parent);
                n = parentN;
            } else {
                break;
            }
        }
        items.set(n, key);
    }

    void siftDown(int curPosition) {
        int n = curPosition;
        T key = items.get(n);
        int child = 2 * n + 1;
        while (child < items.size()) {
            T childT = items.get(child);
            int rightN = child + 1;
            if (rightN < items.size()) {
                T rightT = items.get(rightN);
                // The larger child is picked so the greater of the two moves up, keeping each
                // parent at least as large as both of its children.
                if (rightT.compareTo(childT) > 0) {
                    child = rightN;
                    childT = rightT;
                }
            }
            if (childT.compareTo(key) > 0) {
                items.set(n, childT);
                n = child;
                child = 2 * n + 1;
            } else {
                break;
            }
        }
        items.set(n, key);
    }
    public void add(T item){
        items.add(item);
        siftUp(items.size() - 1);
    }
    public T deleteTop() {
        if (items.isEmpty()) {
            throw new NoSuchElementException();
        }
        T min = items.get(0);
        T last = items.remove(items.size() - 1);
        // With one element, the removed last item is the top itself, so it is returned without
        // sifting.
        if (items.isEmpty()) {
            return last;
        }
        items.set(0, last);
        siftDown(0);
        return min;
    }
    public T next(){
        if(cursor < 0 || cursor >= items.size() - 1){ // 对first()还没调用或者已经迭代到最后了
            return null;
        }
        cursor++;
        return items.get(cursor);
    }
    public T first(){
        if(items.size() == 0){
            return null;
        }
        cursor = 0;
        return items.get(cursor);
    }
    public boolean isEmpty() {
        return items.isEmpty();
    }
    public int size() {
        return items.size();
    }
    public void clear() {
        items.clear();
    }
}
