/*
 * Provides two fixed groups of DirType values as static sets: TYPES_ASSETS with the eighteen
 * assets constants and TYPES_EXTERNAL with the eight external constants. Each set is built once
 * during class initialisation. A private builder fills a fresh instance through addType, because
 * the public add and addAll are overridden to store nothing.
 */
package com.tencent.reading.utils.files.dir;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

// Read-only set: the public mutators are disabled, only addType fills it while it is built.
final class DirTypeSet extends HashSet<DirType> {
   /**
    * Static fields initialise in declaration order, so the assets set is built before the external
    * one. Neither builder depends on the other.
    */
   public static final Set<DirType> TYPES_ASSETS = buildAssetsTypes();
   public static final Set<DirType> TYPES_EXTERNAL = buildExternalTypes();

   private DirTypeSet() {
   }

   /**
    * Returns false and stores nothing. This is the same answer HashSet gives for a value already
    * present, so a caller cannot tell a rejected add from a duplicate.
    */
   @Override
   public boolean add(DirType dirType) {
      return false;
   }

   @Override
   public boolean addAll(Collection<? extends DirType> list) {
      return false;
   }

   /**
    * Goes straight to HashSet.add, skipping the overridden add. It returns true the first time a
    * constant is stored and false for a repeat.
    */
   private boolean addType(DirType dirType) {
      return super.add(dirType);
   }

   private static DirTypeSet buildAssetsTypes() {
      DirTypeSet result = new DirTypeSet();
      result.addType(DirType.FIRST_ASSETS_DIR);
      result.addType(DirType.SECOND_ASSETS_DIR);
      result.addType(DirType.THIRD_ASSETS_DIR);
      result.addType(DirType.FOURTH_ASSETS_DIR);
      result.addType(DirType.FIFTH_ASSETS_DIR);
      result.addType(DirType.SIXTH_ASSETS_DIR);
      result.addType(DirType.SEVENTH_ASSETS_DIR);
      result.addType(DirType.EIGHTH_ASSETS_DIR);
      result.addType(DirType.NINTH_ASSETS_DIR);
      result.addType(DirType.TENTH_ASSETS_DIR);
      result.addType(DirType.ELEVENTH_ASSETS_DIR);
      result.addType(DirType.TWELFTH_ASSETS_DIR);
      result.addType(DirType.THIRTEENTH_ASSETS_DIR);
      result.addType(DirType.FOURTEENTH_ASSETS_DIR);
      result.addType(DirType.FIFTEENTH_ASSETS_DIR);
      result.addType(DirType.SIXTEENTH_ASSETS_DIR);
      result.addType(DirType.SEVENTEENTH_ASSETS_DIR);
      result.addType(DirType.EIGHTEENTH_ASSETS_DIR);
      return result;
   }

   private static DirTypeSet buildExternalTypes() {
      DirTypeSet result = new DirTypeSet();
      result.addType(DirType.FIRST_EXTERNAL_DIR);
      result.addType(DirType.SECOND_EXTERNAL_DIR);
      result.addType(DirType.THIRD_EXTERNAL_DIR);
      result.addType(DirType.FOURTH_EXTERNAL_DIR);
      result.addType(DirType.FIFTH_EXTERNAL_DIR);
      result.addType(DirType.SIXTH_EXTERNAL_DIR);
      result.addType(DirType.SEVENTH_EXTERNAL_DIR);
      result.addType(DirType.EIGHTH_EXTERNAL_DIR);
      return result;
   }

   /**
    * Like removeAll and retainAll below, returns false and leaves the contents as the builders
    * left them.
    */
   @Override
   public boolean remove(Object object) {
      return false;
   }

   @Override
   public boolean removeAll(Collection<?> collection) {
      return false;
   }

   @Override
   public boolean retainAll(Collection<?> collection) {
      return false;
   }
}
