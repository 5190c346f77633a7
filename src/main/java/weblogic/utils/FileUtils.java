package weblogic.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {

  private FileUtils() {
  }

  /**
   * Copies src to dest.  If src is a directory, its whole tree is
   * copied into the directory dest, which is created if need be;
   * files already in dest are overwritten, others are left alone.
   */
  public static void copy(File src, File dest) throws IOException {
    if (src.isDirectory()) {
      if (!dest.isDirectory() && !dest.mkdirs())
        throw new IOException("could not create directory " + dest);
      File[] files = src.listFiles();
      for (int i = 0; i < files.length; i++) {
        copy(files[i], new File(dest, files[i].getName()));
      }
      return;
    }
    File parent = dest.getAbsoluteFile().getParentFile();
    if (parent != null) parent.mkdirs();
    InputStream in = new FileInputStream(src);
    try {
      OutputStream out = new FileOutputStream(dest);
      try {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
          out.write(buf, 0, n);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }
}
