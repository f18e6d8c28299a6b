/*
 * Computes the area of the union of rectangles with a sweep line along x. The top and bottom
 * values are sorted and compressed into indexes into coords, and the left and right values become
 * sweep events sorted by x. A segment tree over the compressed y intervals reports how much of y
 * is covered at each step. loadEdges, buildSegments and the sort of segments must run in that
 * order, because buildSegments writes ranks into segments by their unsorted slot. All storage is
 * preallocated and reused, so calls on one instance share it.
 */
package com.tencent.adtracking.tracking.coverage;

import android.graphics.Rect;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class CoverageCalculator {
    /**
     * Slots 1..2n hold the x events of n rectangles: the left edge at odd slot p with delta +1,
     * and the right edge at p+1 with delta -1.
     */
    private SegmentEdge segments[];
    /**
     * Slots 1..2n hold y values; segmentIndex is p for a top edge and -p for a bottom edge,
     * pointing back at the rectangle's x events.
     */
    private CoordinateEdge edges[];
    private SegmentTree tree;
    /**
     * coords[k] is the k-th distinct y value in ascending order, starting at k = 1.
     */
    public double[] coords;
    private int size, uniqueCount;

    public CoverageCalculator() {
        tree = new SegmentTree(310);
        segments = new SegmentEdge[310];
        edges = new CoordinateEdge[310];
        coords = new double[310];
        // Objects exist for slots 0 through 301, so at most 150 rectangles fit. A 151st reaches an
        // empty slot in loadEdges, and calculate then returns 0.0 through its catch.
        for (int p = 0; p <= 300; p += 2) {
            segments[p] = new SegmentEdge();
            segments[p + 1] = new SegmentEdge();
            edges[p] = new CoordinateEdge();
            edges[p + 1] = new CoordinateEdge();
        }
    }

    private void buildSegments() {
        // Only slots 1..2n are sorted, which keeps entries left from earlier, larger calls out of
        // the compression.
        Arrays.sort(edges, 1, size * 2 + 1);
        uniqueCount = 1;
        for (int i = 1; i <= 2 * size; i++) {
            // Equal y values share one index; for example, tops 0 and 0 with bottoms 10 and 10
            // give coords[1] = 0, coords[2] = 10 and uniqueCount 2.
            if (i > 1 && edges[i].coordinate != edges[i - 1].coordinate)
                uniqueCount += 1;
            coords[uniqueCount] = edges[i].coordinate;
            int si = edges[i].segmentIndex;
            // A top edge sets the start rank of both of its rectangle's x events, and a bottom
            // edge sets their endIndex.
            if (si > 0) {
                segments[si].rank = segments[si + 1].rank = uniqueCount;
            } else {
                segments[-si].endIndex = segments[-si + 1].endIndex = uniqueCount;
            }
        }
    }

    private void loadEdges(List<Rect> coverRects) {
        int p = 1;
        for (Rect rect : coverRects) {
            segments[p].coordinate = rect.left;
            segments[p + 1].coordinate = rect.right;
            segments[p].delta = 1;
            segments[p + 1].delta = -1;
            edges[p].segmentIndex = p;
            edges[p].coordinate = rect.top;
            edges[p + 1].segmentIndex = -p;
            edges[p + 1].coordinate = rect.bottom;
            p += 2;
        }
    }


    /**
     * Example: rectangles (0,0,10,10) and (5,0,15,10) give one y interval of length 10 and x
     * events at 0, 5, 10 and 15. The loop adds 10*5 three times for 150, counting the overlap
     * once. An empty list gives 0.0 because the loop never runs, and any Throwable, such as from a
     * null list, returns whatever was summed before it.
     */
    public double calculate(List<Rect> coverRects) {
        double result = 0.0;
        try {
            System.currentTimeMillis();
            size = coverRects.size();
            loadEdges(coverRects);
            buildSegments();
            Arrays.sort(segments, 1, size * 2 + 1);
            // Rebuilds every node over intervals 1..uniqueCount-1, which clears the counts left by
            // the previous call.
            tree.updateRange(1, uniqueCount - 1, 1);
            // The first event is applied before the loop. Each later step multiplies the currently
            // covered y length by the x distance since the previous event, then applies the event.
            tree.addRange(segments[1].rank, segments[1].endIndex - 1, 1, 1);
            for (int i = 2; i <= size * 2; i++) {
                result += tree.nodes[1].coveredLength * (segments[i].coordinate - segments[i - 1].coordinate);
                tree.addRange(segments[i].rank, segments[i].endIndex - 1, 1, segments[i].delta);
            }
            System.currentTimeMillis();
            new DecimalFormat("0.00");
        } catch (Throwable e) {
        }

        return result;
    }

    private class SegmentEdge implements Comparable {
        double coordinate;
        int rank;
        int endIndex;
        int delta;

        @Override
        public int compareTo(Object other) {
            return compareSegment((SegmentEdge) other);
        }

        /**
         * Orders by x, and at equal x puts delta +1 before -1. Every closing therefore follows the
         * opening over the same range, even for a zero-width rectangle, and node counts never go
         * negative. Ties add no area because their x distance is zero.
         */
        public int compareSegment(final SegmentEdge that) {
            if (coordinate < that.coordinate) {
                return -1;
            } else if (coordinate == that.coordinate) {
                if (delta > that.delta) {
                    return -1;
                } else if (delta == that.delta) {
                    return 0;
                }
            }
            return 1;
        }
    }

    private class CoordinateEdge implements Comparable {
        double coordinate;
        int segmentIndex;

        @Override
        public int compareTo(Object other) {
            return compareCoordinate((CoordinateEdge) other);
        }

        public int compareCoordinate(final CoordinateEdge that) {
            if (coordinate < that.coordinate) {
                return -1;
            } else if (coordinate == that.coordinate) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Leaf k covers the y span from coords[k] to coords[k+1], so a rectangle covers leaves rank
     * through endIndex - 1.
     */
    private class SegmentTree {
        SegmentNode[] nodes;

        public SegmentTree(int intervalNum) {
            // Four slots per interval leave room for the 1-based heap layout, where the children
            // of n are 2n and 2n+1.
            int treeLength = intervalNum * 4;
            nodes = new SegmentNode[treeLength];
            for (int i = 1; i < treeLength; i++) {
                nodes[i] = new SegmentNode();
            }
        }

        /**
         * A node with a positive count is fully covered; otherwise its coverage is the sum of its
         * children's, and an uncovered leaf has none. Counts are never pushed down, which works
         * because each removal matches an earlier addition over the same range.
         */
        void updateNode(int node) {
            if (nodes[node].count > 0) {
                nodes[node].coveredLength = nodes[node].getLength();
            } else if (nodes[node].left == nodes[node].right) {
                nodes[node].coveredLength = 0.0;
            } else {
                nodes[node].coveredLength = nodes[node << 1].coveredLength + nodes[node << 1 | 1].coveredLength;
            }
        }

        void updateRange(int left, int right, int node) {
            // Stops at the end of the array. This matters for an empty range such as (1, 0) when
            // uniqueCount is 1, which recurses without ever reaching left == right.
            if (node >= nodes.length) {
                return;
            }
            nodes[node].init(left, right);
            if (left == right) {
                return;
            }
            int mid = nodes[node].getMid();
            updateRange(left, mid, node << 1);
            updateRange(mid + 1, right, node << 1 | 1);
        }

        void addRange(int lintervalIndex, int rintervalIndex, int node, int value) {
            if (lintervalIndex > rintervalIndex) {
                return;
            }
            // A fully contained node takes the count itself instead of passing it to its children.
            if (nodes[node].left >= lintervalIndex && nodes[node].right <= rintervalIndex) {
                nodes[node].count += value;
                updateNode(node);
                return;
            }
            int mid = nodes[node].getMid();
            if (lintervalIndex <= mid) {
                addRange(lintervalIndex, rintervalIndex, node << 1, value);
            }
            if (rintervalIndex > mid) {
                addRange(lintervalIndex, rintervalIndex, node << 1 | 1, value);
            }
            updateNode(node);
        }

        class SegmentNode {

            int left, right, count;
            double coveredLength;

            double getLength() {
                // right + 1 because leaf k ends at coords[k+1]; for example, left 1 and right 2
                // with coords 0, 4 and 10 give 10 - 0 = 10.
                return coords[right + 1] - coords[left];
            }

            int getMid() {
                return (left + right) >> 1;
            }

            void init(int l, int r) {
                left = l;
                right = r;
                coveredLength = 0.0;
                count = 0;
            }
        }
    }
}
