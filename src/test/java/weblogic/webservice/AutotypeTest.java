package weblogic.webservice;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutotypeTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void optionErrorsAreReportedAndNothingIsGenerated() throws Exception {
    String d = tmp.getRoot().getPath();
    assertEquals("The destDir attribute must be set",
                 errors(new String[] { "-javaTypes", "java.lang.String" }));
    assertEquals("Can't specify both packageName and packageBase.",
                 errors(new String[] { "-d", d, "-javaTypes", "java.lang.String",
                                       "-packageName", "a", "-packageBase", "b" }));
    assertEquals("Encoding can only be \"soap\" or \"literal\".",
                 errors(new String[] { "-d", d, "-javaTypes", "java.lang.String",
                                       "-encoding", "xml" }));
    assertFalse(new File(d, "types.xml").exists());
  }

  private static String errors(String[] args) throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      autotype.main(args);
    } finally {
      System.setErr(err);
    }
    return buf.toString().trim();
  }
}
