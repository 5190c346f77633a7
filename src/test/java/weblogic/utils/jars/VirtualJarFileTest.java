/*
 * Checks that VirtualJarFactory gives the same view of a packed jar and of an exploded directory
 * that hold the same entry. In both forms the entry reads back with the same bytes, and an absent
 * entry yields null. A plain file that is not a zip archive is rejected with an IOException.
 */
package weblogic.utils.jars;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VirtualJarFileTest {

  private static final String DD = "META-INF/ejb-jar.xml";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsJarAndExplodedDirectoryAlike() throws IOException {
    // The jar holds only the descriptor entry, and closing the stream finishes the archive so that
    // it can be read.
    File jar = tmp.newFile("ejb.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new ZipEntry(DD));
    out.write("<ejb-jar/>".getBytes("UTF-8"));
    out.close();
    File dir = tmp.newFolder("ejb");
    // The META-INF folder has to exist before the descriptor is written into it.
    new File(dir, "META-INF").mkdirs();
    Files.write(new File(dir, DD).toPath(), "<ejb-jar/>".getBytes("UTF-8"));

    File[] sources = { jar, dir };
    for (int i = 0; i < sources.length; i++) {
      VirtualJarFile vjar = VirtualJarFactory.createVirtualJar(sources[i]);
      ZipEntry dd = vjar.getEntry(DD);
      InputStream in = vjar.getInputStream(dd);
      assertEquals("<ejb-jar/>", new String(in.readAllBytes(), "UTF-8"));
      in.close();
      // A missing entry is expected to give null rather than throw, for both forms.
      assertNull(vjar.getEntry("META-INF/weblogic-ejb-jar.xml"));
      vjar.close();
    }
  }

  @Test(expected = IOException.class)
  public void rejectsFileThatIsNoJar() throws IOException {
    File f = tmp.newFile("app.xml");
    Files.write(f.toPath(), "<application/>".getBytes("UTF-8"));
    VirtualJarFactory.createVirtualJar(f);
  }
}
