package weblogic.xml.schema.binding;

/**
 * The compositor of a model group: sequence, all or choice.  Instances
 * are compared by identity.
 */
public final class ModelGroupCompositor
{
  public static final ModelGroupCompositor SEQUENCE = new ModelGroupCompositor("sequence");
  public static final ModelGroupCompositor ALL = new ModelGroupCompositor("all");
  public static final ModelGroupCompositor CHOICE = new ModelGroupCompositor("choice");

  private final String name;

  private ModelGroupCompositor(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
