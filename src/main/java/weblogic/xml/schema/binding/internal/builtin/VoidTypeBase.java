package weblogic.xml.schema.binding.internal.builtin;

/**
 * The value read for the void type.
 */
public final class VoidTypeBase {

  public static final VoidTypeBase INSTANCE = new VoidTypeBase();

  private VoidTypeBase() {}

  public String toString() {
    return "void";
  }
}
