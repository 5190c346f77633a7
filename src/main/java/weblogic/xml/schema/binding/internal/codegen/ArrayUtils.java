package weblogic.xml.schema.binding.internal.codegen;

/**
 * Turns JVM array class names into the forms java source uses.
 */
public final class ArrayUtils
{
  private ArrayUtils() {}

  /**
   * @return the source declaration of a JVM array name: "[Lcom.x.Foo;"
   * gives "com.x.Foo[]", "[[I" gives "int[][]"; other names come back
   * unchanged
   */
  public static String getArrayDeclString(String name) {
    if (!name.startsWith("[")) return name;
    StringBuffer sb = new StringBuffer();
    getArrayComponentName(sb, name);
    for (int i = 0; i < name.length() && name.charAt(i) == '['; i++)
      sb.append("[]");
    return sb.toString();
  }

  /**
   * Append the name of the element class of a JVM array name:
   * "[[Lcom.x.Foo;" gives "com.x.Foo", "[I" gives "int".
   */
  public static void getArrayComponentName(StringBuffer out, String name) {
    int dims = 0;
    while (name.charAt(dims) == '[') dims++;
    char code = name.charAt(dims);
    switch (code) {
      case 'Z': out.append("boolean"); break;
      case 'B': out.append("byte"); break;
      case 'C': out.append("char"); break;
      case 'S': out.append("short"); break;
      case 'I': out.append("int"); break;
      case 'J': out.append("long"); break;
      case 'F': out.append("float"); break;
      case 'D': out.append("double"); break;
      case 'L': out.append(name.substring(dims + 1, name.length() - 1)); break;
      default: throw new IllegalArgumentException("not an array class name: " + name);
    }
  }
}
