/*
 * Chains two ClasspathClassLoader instances over temporary folders and checks two things: a
 * resource is found only through the loader whose path holds it, and the child reports the whole
 * class path.
 */
package weblogic.utils.classloaders;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClasspathClassLoaderTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loadsFromPathsAndReportsWholeClasspath() throws IOException {
    File outer = tmp.newFolder("outer");
    File inner = tmp.newFolder("inner");
    Files.write(new File(inner, "types.xml").toPath(), "<types/>".getBytes("UTF-8"));

    GenericClassLoader parent = new ClasspathClassLoader(outer.getPath());
    GenericClassLoader loader = new ClasspathClassLoader(inner.getPath(), parent);
    assertNotNull(loader.getResource("types.xml"));
    // The parent's path does not include the child's folder, so the parent cannot see the child's
    // resource.
    assertNull(parent.getResource("types.xml"));

    String cp = loader.getClassPath();
    // The expected value is the JVM's own class path, then the parent's folder, then the child's
    // folder, each in canonical form and joined by the platform path separator.
    assertEquals(System.getProperty("java.class.path") + File.pathSeparator
                 + outer.getCanonicalPath() + File.pathSeparator
                 + inner.getCanonicalPath(), cp);
    loader.close();
    parent.close();
  }
}
