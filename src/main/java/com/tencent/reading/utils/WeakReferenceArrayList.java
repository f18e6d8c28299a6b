/*
 * List of weak references whose element helpers compare the referents and skip null slots and
 * cleared references. None of these methods drops cleared references, so size counts them too.
 * addElement wraps its argument. containsElement and removeElement look for the first reference
 * whose live referent equals the argument, while remove(Object) matches the reference object
 * itself.
 */
package com.tencent.reading.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WeakReferenceArrayList<T> extends ArrayList<WeakReference<T>> {
    private static final long serialVersionUID = 8135727976563043190L;

    public WeakReferenceArrayList() {
    }

    public WeakReferenceArrayList(int size) {
        super(size);
    }

    public boolean containsElement(T element) {
        Iterator<WeakReference<T>> it = iterator();
        while (it.hasNext()) {
            WeakReference<T> tWeakReference = it.next();
            if (tWeakReference != null && tWeakReference.get() != null && tWeakReference.get().equals(element)) {
                return true;
            }
        }
        return false;
    }

    public boolean removeElement(T element) {
        Iterator<WeakReference<T>> it = iterator();
        while (it.hasNext()) {
            WeakReference<T> tWeakReference = it.next();
            if (tWeakReference != null && tWeakReference.get() != null && tWeakReference.get().equals(element)) {
                // Returns right after the removal, so modifying the list mid-iteration never
                // reaches it.next(). WeakReference keeps Object.equals, so this removes that exact
                // reference.
                return super.remove(tWeakReference);
            }
        }
        return false;
    }

    public void addElement(T element) {
        super.add(new WeakReference<T>(element));
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public boolean remove(Object element) {
        Iterator<WeakReference<T>> it = iterator();
        while (it.hasNext()) {
            WeakReference<T> tWeakReference = it.next();
            if (tWeakReference != null && tWeakReference.equals(element)) {
                return super.remove(tWeakReference);
            }
        }
        return false;
    }
}
