/*
 * Gives jar files and exploded jar directories one read interface. createVirtualJar picks the
 * implementation by whether the path is a directory; one answers from a JarFile, the other maps
 * each entry name to a file under the directory.
 */
package weblogic.utils.jars;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Makes VirtualJarFiles.
 */
public final class VirtualJarFactory {

  private VirtualJarFactory() {
  }

  /**
   * @param f a jar file or an exploded jar directory
   * @throws IOException if f is neither
   */
  public static VirtualJarFile createVirtualJar(File f) throws IOException {
    // Any other path, whether missing or not a jar, goes to JarFile, and its failure to open is
    // the IOException.
    if (f.isDirectory()) return new ExplodedJar(f);
    return new ArchivedJar(new JarFile(f));
  }

  private static class ArchivedJar implements VirtualJarFile {
    private final JarFile jar;

    ArchivedJar(JarFile jar) {
      this.jar = jar;
    }

    public ZipEntry getEntry(String name) {
      return jar.getEntry(name);
    }

    public InputStream getInputStream(ZipEntry entry) throws IOException {
      return jar.getInputStream(entry);
    }

    public void close() throws IOException {
      jar.close();
    }
  }

  private static class ExplodedJar implements VirtualJarFile {
    private final File dir;

    ExplodedJar(File dir) {
      this.dir = dir;
    }

    public ZipEntry getEntry(String name) {
      File f = new File(dir, name);
      // Entries are built from the file: the time comes from lastModified, and the size is set
      // only for regular files, so a directory entry keeps an unknown size.
      if (!f.exists()) return null;
      ZipEntry ze = new ZipEntry(name);
      ze.setTime(f.lastModified());
      if (f.isFile()) ze.setSize(f.length());
      return ze;
    }

    public InputStream getInputStream(ZipEntry entry) throws IOException {
      return new FileInputStream(new File(dir, entry.getName()));
    }

    /**
     * There is nothing to release here, because each stream from getInputStream is its own
     * FileInputStream.
     */
    public void close() {
    }
  }
}
