package androidx.recyclerview.widget;

import android.view.View;

/**
 * Reaches the package-private RecyclerView members that the app's view pools and layout managers
 * call (the holder reset, the holder's view type, the layout manager's orientation helper, visible
 * child search and owning RecyclerView).
 */
public final class RecyclerViewAccess {

    private RecyclerViewAccess() {
    }

    public static void resetInternal(RecyclerView.ViewHolder holder) {
        holder.resetInternal();
    }

    public static void setItemViewType(RecyclerView.ViewHolder holder, int viewType) {
        holder.mItemViewType = viewType;
    }

    public static OrientationHelper getOrientationHelper(LinearLayoutManager layoutManager) {
        return layoutManager.mOrientationHelper;
    }

    public static View findOneVisibleChild(LinearLayoutManager layoutManager, int fromIndex, int toIndex,
                                           boolean completelyVisible, boolean acceptPartiallyVisible) {
        return layoutManager.findOneVisibleChild(fromIndex, toIndex, completelyVisible, acceptPartiallyVisible);
    }

    public static RecyclerView getRecyclerView(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.mRecyclerView;
    }
}
