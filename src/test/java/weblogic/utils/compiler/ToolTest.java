/*
 * Tests the Tool base class through a subclass, Probe, whose prepare declares the options and
 * whose runBody records what was parsed. run parses the arguments against the declared options
 * before it calls runBody. On a bad option, the test expects usage text on standard error and no
 * call to the body. When stack traces are shown, a ToolFailureException thrown by the body must
 * reach the caller of run.
 */
package weblogic.utils.compiler;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ToolTest {

  /**
   * Each field holds what runBody read, so a test can inspect it after run returns.
   */
  static class Probe extends Tool {
    boolean ran;
    String verbose, destDir, alias, absent;
    boolean keep, other;
    String[] rest;

    Probe(String[] args) {
      super(args);
    }

    public void prepare() {
      opts.addFlag("verbose", "Enable verbose output");
      opts.addOption("destDir", "dir", "output directory");
      opts.addAlias("d", "destDir");
      opts.addOption("keepGenerated", "true/false", "keep the sources");
      // A private option can still be read, but the bad-option test expects it to be left out of
      // the usage text.
      opts.addOption("secret", "x", "not for users");
      opts.markPrivate("secret");
      opts.setUsageArgs("<file> <...>");
    }

    public void runBody() throws Exception {
      ran = true;
      verbose = opts.getOption("verbose");
      destDir = opts.getOption("destDir");
      alias = opts.getOption("d");
      absent = opts.getOption("secret", "none");
      keep = opts.getBooleanOption("keepGenerated", true);
      // codecAsFinal is not declared in prepare, and the test expects it to yield the default
      // given here, true.
      other = opts.getBooleanOption("codecAsFinal", true);
      rest = opts.args();
      if (rest.length > 0 && rest[0].equals("fail"))
        throw new ToolFailureException("failed");
    }
  }

  @Test
  public void parsesOptionsThenRunsBody() throws Exception {
    // The test expects option parsing to stop at a.xsd, so the later -b stays a plain argument in
    // args().
    Probe p = new Probe(new String[] {
      "-verbose", "-d", "out", "-keepGenerated", "false", "a.xsd", "-b" });
    p.run();
    assertTrue(p.ran);
    assertNotNull(p.verbose);
    assertEquals("out", p.destDir);
    assertEquals("out", p.alias);
    assertEquals("none", p.absent);
    assertFalse(p.keep);
    assertTrue(p.other);
    assertEquals(Arrays.asList(new String[] { "a.xsd", "-b" }), Arrays.asList(p.rest));
  }

  @Test
  public void badOptionPrintsUsageAndSkipsBody() throws Exception {
    // One case is an unknown option and the other is an option with no value; each must print
    // usage that names the bad word.
    String[][] bad = { { "-nosuch", "x" }, { "-destDir" } };
    PrintStream err = System.err;
    for (int i = 0; i < bad.length; i++) {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setErr(new PrintStream(buf, true));
      Probe p = new Probe(bad[i]);
      try {
        p.run();
      } finally {
        System.setErr(err);
      }
      assertFalse(p.ran);
      String usage = buf.toString();
      assertTrue(usage, usage.indexOf(bad[i][0]) >= 0);
      assertTrue(usage, usage.indexOf("-destDir <dir> (or -d)") >= 0);
      assertTrue(usage, usage.indexOf("-secret") < 0);
    }
  }

  @Test(expected = ToolFailureException.class)
  public void failureLeavesRunWhenStackTraceShown() throws Exception {
    Probe p = new Probe(new String[] { "fail" });
    p.setShowStackTrace(true);
    p.run();
  }
}
