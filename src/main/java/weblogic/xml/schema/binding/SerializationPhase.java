package weblogic.xml.schema.binding;

/**
 * The passes of a serialization. In FILL the references to multi-ref
 * objects are counted and nothing is written; in WRITE the elements are
 * written, a multi-ref object as an href; in FINAL_WRITE the multi-ref
 * objects are written as independent elements after the rest. Instances
 * are compared by identity.
 */
public final class SerializationPhase
{
  public static final SerializationPhase FILL = new SerializationPhase("FILL");
  public static final SerializationPhase WRITE = new SerializationPhase("WRITE");
  public static final SerializationPhase FINAL_WRITE = new SerializationPhase("FINAL_WRITE");

  private final String name;

  private SerializationPhase(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
