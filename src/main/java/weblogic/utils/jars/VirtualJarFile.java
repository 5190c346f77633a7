package weblogic.utils.jars;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * A jar, read either from a jar file or from an exploded directory.
 * Entry names use '/' as in a jar.
 *
 * @see VirtualJarFactory
 */
public interface VirtualJarFile {

  /**
   * @return the entry of that name, or null if there is none
   */
  ZipEntry getEntry(String name);

  /**
   * @return the contents of the entry
   */
  InputStream getInputStream(ZipEntry entry) throws IOException;

  void close() throws IOException;
}
