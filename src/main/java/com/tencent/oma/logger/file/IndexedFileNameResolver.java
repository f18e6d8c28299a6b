/*
 * Expands the single allowed variable "n" in a log file name pattern. A backup index becomes a dot
 * plus a zero-padded number, and the live file (null index) gets an empty string. The resolver
 * also records whether "n" appeared, so the caller can reject patterns lacking it.
 */
package com.tencent.oma.logger.file;

import com.tencent.oma.substitution.SubstitutionException;
import com.tencent.oma.substitution.ValueResolver;

import java.text.DecimalFormat;

class IndexedFileNameResolver implements ValueResolver {

  private Integer index;
  private DecimalFormat indexFormat;

  public boolean numberUsed;

  IndexedFileNameResolver(Integer index, int maxBackups) {
    this.index = index;
    this.indexFormat = indexFormat;

    // The padding width equals the digit count of the largest index. For example, 12 backups gives
    // "11", so the pattern is "00" and index 3 becomes "03".
    String largestIndex = String.valueOf(maxBackups - 1);
    StringBuilder pattern = new StringBuilder();
    for (int k = 0; k < largestIndex.length(); k += 1) {
      pattern.append('0');
    }
    this.indexFormat = new DecimalFormat(pattern.toString());
  }

  @Override
  public String resolve(String varName, Object pattern) throws SubstitutionException {

    if (!varName.equals("n")) {
      throw new SubstitutionException("", "RollingFileWriter.unknownVariable",
          "Unknown variable \"{0}\" in file pattern \"{1}\"",
          new Object[]{varName, pattern});
    }
    // RollingFileWriter.resolveFile reads this after substitution to reject patterns without the
    // marker.
    numberUsed = true;

    StringBuilder result = new StringBuilder();
    if (index != null) {
      result.append(".");
      result.append(indexFormat.format(index));
    }
    return result.toString();
  }
}
