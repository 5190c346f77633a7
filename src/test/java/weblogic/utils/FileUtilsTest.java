/*
 * Checks that FileUtils.copy merges a source directory tree into a destination directory that
 * already exists, with both trees built in a JUnit temporary folder.
 */
package weblogic.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void copiesDirectoryTreeIntoExistingDirectory() throws IOException {
    File src = tmp.newFolder("codecs");
    write(new File(src, "A.class"), "a");
    // The nested path p/q makes the copy create subdirectories that the destination does not yet
    // have.
    write(new File(src, "p/q/B.class"), "b");
    File dest = tmp.newFolder("classes");
    // A file present only in the destination shows that the copy adds to the directory rather than
    // replacing it.
    write(new File(dest, "Old.class"), "old");

    FileUtils.copy(src, dest);

    assertEquals("a", read(new File(dest, "A.class")));
    assertEquals("b", read(new File(dest, "p/q/B.class")));
    assertEquals("old", read(new File(dest, "Old.class")));
  }

  private static void write(File f, String s) throws IOException {
    // Creates any missing parent directories first, because Files.write needs the parent directory
    // to exist.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), s.getBytes("UTF-8"));
  }

  private static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }
}
