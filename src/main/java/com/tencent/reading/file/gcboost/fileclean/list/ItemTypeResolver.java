package com.tencent.reading.file.gcboost.fileclean.list;

/**
 * Lets the list ask the adapter how to pin the header for the first visible row. The return value
 * must be 1, 2 or 3; any other value leaves the header as it was.
 */
public interface ItemTypeResolver {

  /*
     type 1: collapsed group header, no docking header
     type 2: last child of a group
     type 3: any other item
     */
  int getItemType(int groupPosition, int childPosition);

}
