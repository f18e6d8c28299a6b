/*
 * Computes the area of the union of rectangles, counting overlaps once, by sweeping along x.
 * buildEdges turns each rectangle into x edges and y endpoints. compressCoordinates ranks the y
 * values into yCoords and stamps the ranks onto each rectangle's edges. computeArea then sorts the
 * edges and sums the covered y length times each x gap. Every call reuses the same instance arrays
 * and tree.
 */
package com.tencent.adtracking.tracking.util;

import com.tencent.adtracking.tracking.TrackedRegion;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 计算矩形面积并去重（原理是用扫描线扫描）
 */
public class AreaCalculator {
  /**
   * Leaf k stands for the y span from yCoords[k] to yCoords[k+1], so the root's length is the y
   * length covered by any active rectangle.
   */
  private class SegmentTree {

    class SegmentNode {
      double length;        // 线段长度
      int cover;            // 表示该线段被完全覆盖的次数
      int low, high;

      void setRange(int min, int max) {
        low = min;
        high = max;
        length = 0;
        cover = 0;
      }

      int middle() {
        return (low + high) >> 1;
      }

      double coveredLength() {
        // Uses high + 1 because leaf high ends at the next distinct coordinate; leaves 2..3 span
        // yCoords[2] to yCoords[4].
        return yCoords[high + 1] - yCoords[low];
      }
    }

    SegmentNode nodes[];

    public SegmentTree(int maxNodes) {
      nodes = new SegmentNode[4 * maxNodes];
      for (int n = 1; n < nodes.length; ++n) {
        nodes[n] = new SegmentNode();
      }
    }

    // 构造一棵树
    void build(int lo, int hi, int i) {
      if (i >= nodes.length) {
        return;
      }
      nodes[i].setRange(lo, hi);
      if (lo == hi) {
        return;
      }
      int middle = nodes[i].middle();
      build(lo, middle, i << 1);
      build(middle + 1, hi, i << 1 | 1);
    }

    // 更新线段树
    void update(int lo, int hi, int i, int value) {
      if (lo > hi) {
        return;
      }
      // A fully covered node only changes its counter and nothing is pushed to children, because
      // every removal repeats the range of an earlier addition and so lands on the same nodes,
      // bringing the counter back to zero.
      if (nodes[i].low >= lo && nodes[i].high <= hi) {
        nodes[i].cover += value;
        pullUp(i);
        return;
      }
      int middle = nodes[i].middle();
      if (lo <= middle) {
        update(lo, hi, i << 1, value);
      }
      if (hi > middle) {
        update(lo, hi, i << 1 | 1, value);
      }
      pullUp(i);
    }

    // 更新父节点，计算总长度累加值
    void pullUp(int i) {
      if (nodes[i].cover > 0) {
        nodes[i].length = nodes[i].coveredLength();
      } else if (nodes[i].low == nodes[i].high){
        nodes[i].length = 0;
      } else {
        nodes[i].length = nodes[i << 1].length + nodes[i << 1 | 1].length;
      }
    }
  }

  private class Edge implements Comparable {
    double coord;                    // 实际坐标
    int startIndex, endIndex;        // 坐标对应的线段树的索引
    int delta;                       // 区分是左边界(delta==1)还是右边界(delta==-1)

    @Override
    public int compareTo(Object o) {
      return compare((Edge) o);
    }

    public int compare(Edge e2) {
      if (coord < e2.coord) {
        return -1;
      } else if (coord > e2.coord) {
        return 1;
      } else {
        return Integer.compare(e2.delta, delta);
      }
    }
  }

  private class Endpoint implements Comparable {
    int edgeIndex;           // 在edges数组的索引
    double coord;            // 实际坐标

    @Override
    public int compareTo(Object o) {
      return compare((Endpoint) o);
    }

    public int compare(Endpoint p2) {
      if (coord < p2.coord) {
        return -1;
      } else if (coord > p2.coord) {
        return 1;
      } else {
        return 0;
      }
    }
  }

  private double[] yCoords;
  private Edge[] edges;
  private Endpoint[] endpoints;
  private SegmentTree tree;
  private int rectCount;            // 矩形个数
  private int distinctCount;        // 离散化后的线段个数

  /**
   * 构造函数
   */
  public AreaCalculator() {
    // Edges and endpoints get objects only at indices 0 to 301, and slot 0 is not used, so at most
    // 150 rectangles fit; a longer list throws inside computeArea and yields 0.0.
    tree = new SegmentTree(310);
    edges = new Edge[310];
    endpoints = new Endpoint[310];
    yCoords = new double[310];

    for (int i = 0; i <= 300; i += 2) {
      edges[i] = new Edge();
      edges[i + 1] = new Edge();
      endpoints[i] = new Endpoint();
      endpoints[i + 1] = new Endpoint();
    }
  }

  /**
   * 将坐标离散化
   */
  private void compressCoordinates() {
    Arrays.sort(endpoints, 1, rectCount * 2 + 1);

    distinctCount = 1;
    for (int i = 1; i <= rectCount * 2; ++i) {
      if (i > 1 && endpoints[i].coord != endpoints[i - 1].coord) {
        distinctCount += 1;
      }
      yCoords[distinctCount] = endpoints[i].coord;
      // A positive edgeIndex marks a top endpoint and sets startIndex on both edges of its
      // rectangle; a negative one marks a bottom and sets endIndex on the same pair of slots.
      if (endpoints[i].edgeIndex > 0) {
        edges[endpoints[i].edgeIndex].startIndex = edges[endpoints[i].edgeIndex + 1].startIndex = distinctCount;
      } else {
        edges[-endpoints[i].edgeIndex].endIndex = edges[-endpoints[i].edgeIndex + 1].endIndex = distinctCount;
      }
    }
  }

  /**
   * 构造边（线段）
   *
   * @param rects 矩形集
   */
  private void buildEdges(List<TrackedRegion> rects) {
    int j = 1;
    for (TrackedRegion r : rects) {
      edges[j].coord = r.left;
      edges[j].delta = 1;
      endpoints[j].edgeIndex = j;
      endpoints[j++].coord = r.top;

      edges[j].coord = r.right;
      edges[j].delta = -1;
      endpoints[j].edgeIndex = -j + 1;
      endpoints[j++].coord = r.bottom;
    }
  }

  /**
   * 计算横向无覆盖矩形面积
   */
  public double computeArea(List<TrackedRegion> regionList) {
    double area = 0.0;
    try {
      System.currentTimeMillis();

      // 提取矩形并构造边
      rectCount = regionList.size();
      // Compression must run before the edge sort below, since it writes ranks through the edge
      // slots laid out by buildEdges.
      buildEdges(regionList);

      // 将坐标离散化
      compressCoordinates();

      // 对边进行排序
      Arrays.sort(edges, 1, rectCount * 2 + 1);

      // 构造初始线段树
      tree.build(1, distinctCount - 1, 1);
      tree.update(edges[1].startIndex, edges[1].endIndex - 1, 1, 1);

      // 计算线段树中有效覆盖的线段总和
      for (int i = 2; i <= rectCount * 2; ++i) {
        // Adds the covered length times the x gap before applying edge i. For (0,0,2,2) and
        // (1,1,3,3), the three gaps of 1 add 2, 3 and 2, giving 7, the union area.
        area += tree.nodes[1].length * (edges[i].coord - edges[i - 1].coord);
        tree.update(edges[i].startIndex, edges[i].endIndex - 1, 1, edges[i].delta);
      }

      System.currentTimeMillis();
      new DecimalFormat("0.00");
    } catch (Throwable err) {
    }

    return area;
  }
}
