/*
 * A PrintWriter that rolls its log file after any println once the file reaches maxFileSize bytes
 * or outlives maxAgeSeconds. Rolling works in steps: each existing backup shifts up one index, the
 * live file becomes backup 0 (gzipped if requested), and a fresh live file opens with the header
 * repeated. If the live file already exists at construction, it is rolled immediately, so each
 * writer starts on an empty file. All file names come from one pattern containing ${n}.
 */
package com.tencent.oma.logger.file;

import com.tencent.oma.substitution.PropertyExpander;
import com.tencent.oma.substitution.SubstitutionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

public class RollingFileWriter extends PrintWriter {

  private static String lineSeparator = System.getProperty("line.separator");

  private File file = null;
  private String fileNamePattern = null;
  private String encoding = null;
  private long maxFileSize = 0L;
  private int maxBackups = 0;
  private long maxAgeSeconds = 0L;
  private CompressionPolicy compressionPolicy = CompressionPolicy.COMPRESS_BACKUPS;
  private HeaderProvider headerProvider = null;
  /**
   * Start time of the current live file. It is reset after each successful roll and is the basis
   * of the age check.
   */
  private long fileStartMillis = 0L;

  public RollingFileWriter(String pattern,
                           String encoding,
                           long maxFileSize,
                           int maxBackups,
                           long maxAgeSeconds) throws WriterException {
    this(pattern, encoding, maxFileSize, maxBackups, maxAgeSeconds,
        CompressionPolicy.DONT_COMPRESS_BACKUPS, null);
  }

  public RollingFileWriter(String fileNamePattern,
                           String encoding,
                           long maxFileSize,
                           int maxBackups,
                           long maxAgeSeconds,
                           CompressionPolicy compPolicy,
                           HeaderProvider headerProvider) throws WriterException {
    // The writer must exist before super() can run, so it is built by static helpers before any
    // field is set. The true argument enables autoflush on println.
    super(createWriter(fileNamePattern, encoding, maxBackups, compPolicy,
        headerProvider), true);

    this.fileNamePattern = fileNamePattern;
    this.compressionPolicy = compPolicy;
    // A null index and null policy give the pattern with ${n} removed and no ".gz", which is the
    // live file.
    this.file = resolveFile(fileNamePattern, null, maxBackups, null);
    this.headerProvider = headerProvider;

    this.encoding = encoding;
    this.compressionPolicy = compPolicy;
    this.maxFileSize = maxFileSize;
    this.maxBackups = maxBackups;
    this.maxAgeSeconds = maxAgeSeconds;
    this.fileStartMillis = System.currentTimeMillis();
  }

  /**
   * Used only to recover after a failed roll, appending to the live file instead of truncating it.
   */
  private static Writer openAppendWriter(File file, String encoding) throws IOException {
    FileOutputStream stream = new FileOutputStream(file, true);
    return encoding != null ? new OutputStreamWriter(stream, encoding) : new OutputStreamWriter(stream);
  }


  /**
   * Escaping is off so the pattern is taken literally apart from variables. For example, with
   * pattern "/d/log${n}", index 1, two backups and COMPRESS_BACKUPS, the result is "/d/log.1.gz".
   */
  private static File resolveFile(String fileNamePattern,
                                  Integer index,
                                  int maxBackups,
                                  CompressionPolicy compPolicy) throws WriterException {

    try {
      IndexedFileNameResolver resolver =
          new IndexedFileNameResolver(index, maxBackups);
      PropertyExpander expander = new PropertyExpander();
      expander.escapeEnabled = false;
      String result = expander.substitute(fileNamePattern,
          resolver, null, fileNamePattern);
      if (!resolver.numberUsed) {
        throw new WriterException("", "RollingFileWriter.badPattern",
            "File pattern \"{0}\" is missing the \"$'{n}'\" marker.",
            new Object[]{fileNamePattern});
      }
      if (compPolicy == CompressionPolicy.COMPRESS_BACKUPS) {
        result += ".gz";
      }
      return new File(result);
    } catch (SubstitutionException ex) {
      throw new WriterException(ex);
    }
  }

  /**
   * Both branches truncate an existing file, and a null encoding falls back to the platform
   * default.
   */
  private static Writer openWriter(File file, String encoding) throws WriterException {

    Writer w;
    try {
      if (encoding != null) {
        w = new OutputStreamWriter(new FileOutputStream(file), encoding);
      } else {
        w = new FileWriter(file);
      }
    } catch (IOException ex) {
      throw new WriterException("", "RollingFileWriter.cantOpenFile",
          "Unable to open file \"{0}\"",
          new Object[]{file.getPath()});
    }
    return w;
  }

  private static Writer rollOver(File file,
                                 String pattern,
                                 String encoding,
                                 int maxBackups,
                                 CompressionPolicy compPolicy,
                                 RollingFileWriter belongingWrite,
                                 HeaderProvider headerprovider) throws WriterException {

    // Find the first free backup index; if all are taken, the last one
    // is overwritten.
    int i = maxBackups - 1;
    // For example, with three backups where log.0 and log.1 exist, i becomes 2. The shift loop
    // then moves log.1 to log.2 and log.0 to log.1. If no slot is free, i stays 2 and log.2 is
    // dropped.
    for (int j = 0; j < maxBackups; j += 1) {
      File tfile = resolveFile(pattern, j, maxBackups, compPolicy);
      if (!tfile.exists()) {
        i = j;
        break;
      }
    }

    // Move each backup up a backlevel.
    for (int j = i - 1; j >= 0; j--) {
      File target = resolveFile(pattern, j + 1, maxBackups, compPolicy);
      File source = resolveFile(pattern, j, maxBackups, compPolicy);
      // The slot is cleared before the move so the rename targets a free name.
      if (target.exists()) {
        try {
          target.delete();
        } catch (SecurityException ex) {
          throw new WriterException("", "RollingFileWriter.cantDeleteFile",
              "Can't delete file \"{0}\"",
              new Object[]{target.getPath()});
        }
      }
      moveFile(source, target);
    }

    String headerText = null;
    // This is null when called from the constructor, where no old writer exists yet, so no header
    // is written in that case. Otherwise the header ends the old file, and closing the PrintWriter
    // sets its out field to null.
    if (belongingWrite != null) {
      if (headerprovider != null) {
        headerText = headerprovider.getHeader();
        if (headerText != null) {
          belongingWrite.writeLine(headerText);
        }
      }
      belongingWrite.flush();
      belongingWrite.close();
    }

    // Move current log file to backup 0.
    File file0 = resolveFile(pattern, 0, maxBackups, null);
    moveFile(file, file0);

    if (compPolicy == CompressionPolicy.COMPRESS_BACKUPS) {
      gzipFile(file0);
    }

    // Create fresh writer.
    Writer writer = openWriter(file, encoding);

    // Write header.
    if (headerText != null) {
      try {
        writer.write(headerText);
        writer.write(lineSeparator);
        writer.flush();
      } catch (IOException ex) {
        throw new WriterException(ex);
      }
    }

    return writer;
  }

  private static Writer createWriter(String pattern,
                                     String enc,
                                     int backups,
                                     CompressionPolicy policy,
                                     HeaderProvider prov) throws WriterException {

    File file = resolveFile(pattern, null, backups, null);
    Writer writer;

    // An existing live file from a previous run becomes backup 0, so this writer starts empty.
    if (file.exists()) {
      writer = rollOver(file, pattern, enc, backups, policy, null, prov);
    } else {
      writer = openWriter(file, enc);
    }

    return writer;
  }

  private synchronized void rollIfNeeded()
      throws WriterException {

    // A zero size limit or zero backup count disables rolling entirely, including age-based
    // rolling.
    if (maxFileSize > 0L && maxBackups > 0) {
      // Autoflush in super.println() has already run, so the length includes the line just
      // written. At a 4096-byte limit, a 4100-byte file rolls.
      boolean rollNeeded = file.length() >= maxFileSize;
      if (!rollNeeded && maxAgeSeconds > 0L) {
        // Age is measured in whole seconds since the current file was started.
        long age = (System.currentTimeMillis() - fileStartMillis) / 1000L;
        if (age > maxAgeSeconds) {
          rollNeeded = true;
        }
      }
      if (rollNeeded) {
        try {
          out = rollOver(file, fileNamePattern, encoding, maxBackups,
              compressionPolicy, this, headerProvider);
        } catch (WriterException ex) {
          // If rollOver failed after closing the old writer, out is null; reopening in append mode
          // keeps later lines from being lost. fileStartMillis is not reset, so the next println
          // tries again.
          if (out == null) {
            try {
              out = openAppendWriter(file, encoding);
            } catch (IOException ioe) {
              throw new WriterException(ioe);
            }
          }
          throw ex;
        }
        fileStartMillis = System.currentTimeMillis();
      }
    }
  }

  /**
   * The gzipped copy is written beside the original as path plus ".gz", and the original is
   * deleted only after both streams are closed.
   */
  private static void gzipFile(File file) throws WriterException {

    try {
      InputStream input = new FileInputStream(file);
      try {
        OutputStream output = new GZIPOutputStream(new FileOutputStream(file.getPath() + ".gz"));
        try {
          ActivityHelper.copy(input, output);
        } finally {
          output.close();
        }
      } finally {
        input.close();
      }
      if (!file.delete()) {
        throw new WriterException("", "RollingFileWriter.cantDeleteFile",
            "Can't delete file \"{0}\"",
            new Object[]{file.getPath()});
      }
    } catch (IOException ex) {
      throw new WriterException("", "RollingFileWriter.cantGzipFile",
          "Can't gzip file \"{0}\"",
          new Object[]{file.getPath()});
    }
  }

  private static void moveFile(File source, File destination) throws WriterException {
    try {
      if (!source.renameTo(destination)) {
        throw new WriterException("", "RollingFileWriter.cantMoveFile",
            "Unable to move file \"{0}\" to \"{1}\"",
            new Object[]{source.getPath(), destination.getPath()});
      }
    } catch (SecurityException ex) {
      throw new WriterException("", "RollingFileWriter.cantMoveFile",
          "Unable to move file \"{0}\" to \"{1}\"",
          new Object[]{source.getPath(), destination.getPath()}, ex);
    }
  }

  /**
   * Writes through super directly rather than via println, so writing the header during a roll
   * does not re-enter rollIfNeeded.
   */
  private void writeLine(String line) {

    super.write(line);
    super.write(lineSeparator);
    super.flush();
  }

  @Override
  public synchronized void flush() {
    super.flush();
  }

  /**
   * Every println overload ends here. Roll failures are swallowed so a logging call never throws.
   */
  @Override
  public synchronized void println() {
    super.println();
    try {
      rollIfNeeded();
    } catch (Exception e) {
    }
  }

  @Override
  public synchronized void println(char c) {
    // Printing the value first and then calling println() makes the roll check run once per line.
    print(c);
    println();
  }

  @Override
  public synchronized void println(double d) {
    print(d);
    println();
  }

  @Override
  public synchronized void println(float f) {
    print(f);
    println();
  }

  @Override
  public synchronized void println(int i) {
    print(i);
    println();
  }

  @Override
  public synchronized void println(long l) {
    super.print(l);
    println();
  }

  @Override
  public synchronized void println(Object o) {
    super.print(o);
    println();
  }

  @Override
  public synchronized void println(String s) {
    super.print(s);
    println();
  }

  @Override
  public synchronized void println(boolean b) {
    print(b);
    println();
  }

  @Override
  public synchronized void println(char[] cc) {
    print(cc);
    println();
  }

}
