/*
 * Joins fixed header rows, the rows of an optional wrapped ListAdapter and fixed footer rows into
 * one position space. Positions below the header count are headers, the next
 * wrappedAdapter.getCount() are adapter rows, and the rest are footers. Each position-based method
 * subtracts the header count, then the adapter count, to find which part owns a row.
 * allItemsEnabled caches whether every header and footer is selectable and is recomputed whenever
 * one is removed. Observers and filtering go to the wrapped adapter.
 */
package com.tencent.reading.dynamicload.exportView.HListView.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * <p>A ListAdapter that wraps another ListAdapter and shows fixed header views
 * before and fixed footer views after its items.</p>
 */
public class HeaderViewListAdapter implements Filterable, WrapperListAdapter {
    /**
     * Shared by every instance built with a null list; the remove methods find nothing in it, so
     * they never change it.
     */
    static final ArrayList<HListView.FixedViewInfo> emptyList = new ArrayList<>();

    /**
     * Stored as passed, so the caller and this adapter share the same lists.
     */
    ArrayList<HListView.FixedViewInfo> headers;
   	ArrayList<HListView.FixedViewInfo> footers;

    private final ListAdapter wrappedAdapter;
    private final boolean wrappedIsFilterable;
    boolean allItemsEnabled;

    /**
     * Creates a new HeaderViewListAdapter wrapping the specified ListAdapter.
     * The footer and header views must be valid until the data in the adapter
     * changes.
     *
     * @param headers The headers to add at the top of the items.
     * @param footers The footers to add at the bottom of the items.
     * @param adapter The ListAdapter to wrap. This can be null to add
     *                headers and/or footers without having to provide an adapter.
     */
    public HeaderViewListAdapter(ArrayList<HListView.FixedViewInfo> headers,
            ArrayList<HListView.FixedViewInfo> footers, ListAdapter adapter) {
        wrappedAdapter = adapter;
        // instanceof is false for null, so with no adapter getFilter returns null.
        wrappedIsFilterable = adapter instanceof Filterable;

        if (headers == null) {
            this.headers = emptyList;
        } else {
            this.headers = headers;
        }

        if (footers == null) {
            this.footers = emptyList;
        } else {
            this.footers = footers;
        }

        // Computed after null lists are replaced, so both lists here are non-null.
        allItemsEnabled = isAllSelectable(this.headers) && isAllSelectable(this.footers);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public boolean isEmpty() {
        // A null adapter counts as empty even when headers or footers exist.
        return (wrappedAdapter == null || wrappedAdapter.isEmpty());
    }

    /**
     * An empty or null list counts as all selectable.
     */
    private boolean isAllSelectable(ArrayList<HListView.FixedViewInfo> list) {
        if(list != null) {
            for (HListView.FixedViewInfo headerViewInfo : list) {
                if (!headerViewInfo.isSelectable) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean removeHeader(View v) {
        for (int i = 0; i < headers.size(); i++) {
            // Matches by identity and removes only the first entry holding this view.
            if (headers.get(i).view == v) {
                headers.remove(i);
                allItemsEnabled = isAllSelectable(headers) && isAllSelectable(footers);
                return true;
            }
        }

        return false;
    }

    public boolean removeFooter(View v) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == v) {
                footers.remove(i);
                allItemsEnabled = isAllSelectable(headers) && isAllSelectable(footers);
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        if (wrappedAdapter != null) {
            // Example: 2 headers, 5 adapter rows and 1 footer give a count of 8.
            return getFootersCount() + getHeadersCount() + wrappedAdapter.getCount();
        } else {
            return getFootersCount() + getHeadersCount();
        }
    }

    public boolean areAllItemsEnabled() {
        // Otherwise both the cached header/footer flag and the wrapped adapter must report that
        // all items are enabled.
        return (wrappedAdapter == null)
                || (allItemsEnabled && wrappedAdapter.areAllItemsEnabled());
    }

    public boolean isEnabled(int position) {
        // Header (negative positions will throw an IndexOutOfBoundsException)
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            return headers.get(position).isSelectable;
        }

        // Adapter
        final int adjPosition = position - numHeaders;
        // With no adapter this stays 0, so the footer index is position minus the header count.
        // Example: 2 headers, 5 rows, position 7 gives adjPosition 5, which is not below 5, so
        // footer 0.
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.isEnabled(adjPosition);
            }
        }

        // Footer (off-limits positions will throw an IndexOutOfBoundsException)
        return footers.get(adjPosition - adapterCount).isSelectable;
    }

    public Object getItem(int position) {
        // Header (negative positions will throw an IndexOutOfBoundsException)
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // Headers and footers give their data field rather than their view.
            return headers.get(position).data;
        }

        // Adapter
        final int adjPosition = position - numHeaders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItem(adjPosition);
            }
        }

        // Footer (off-limits positions will throw an IndexOutOfBoundsException)
        return footers.get(adjPosition - adapterCount).data;
    }

    public long getItemId(int position) {
        int numHeaders = getHeadersCount();
        // Header and footer positions, and any position past the adapter rows, return -1 without
        // throwing.
        if (wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }
        return -1;
    }

    public boolean hasStableIds() {
        // Without a wrapped adapter, ids are reported as unstable.
        return wrappedAdapter != null ? wrappedAdapter.hasStableIds() : false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Header (negative positions will throw an IndexOutOfBoundsException)
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // Header and footer views come back as stored; convertView is ignored for them.
            return headers.get(position).view;
        }

        // Adapter
        final int adjPosition = position - numHeaders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                // Only adapter rows receive convertView for reuse.
                return wrappedAdapter.getView(adjPosition, convertView, parent);
            }
        }

        // Footer (off-limits positions will throw an IndexOutOfBoundsException)
        return footers.get(adjPosition - adapterCount).view;
    }

    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if (wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        // -2 matches the framework's AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER value, used here
        // for headers and footers.
        return -2;
    }

    public int getViewTypeCount() {
        // The -2 header/footer type is not counted here; with no adapter a single type is
        // reported.
        return wrappedAdapter != null ? wrappedAdapter.getViewTypeCount() : 1;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        // With no adapter, the observer is not registered anywhere and receives no notifications.
        if (wrappedAdapter != null) {
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }

    public Filter getFilter() {
        // Uses the flag cached in the constructor, so the adapter is only cast when it implements
        // Filterable.
        if (wrappedIsFilterable) {
            return ((Filterable) wrappedAdapter).getFilter();
        }
        return null;
    }

    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }
}
