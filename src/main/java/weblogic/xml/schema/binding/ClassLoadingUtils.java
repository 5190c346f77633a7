package weblogic.xml.schema.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads classes by the names a type-mapping document uses: plain class
 * names, primitive names, JVM array names ("[Ljava.lang.String;") and java
 * source array declarations ("java.lang.String[]", "int[][]").
 */
public final class ClassLoadingUtils
{
  private static final Map primitives = new HashMap();
  static {
    primitives.put("boolean", boolean.class);
    primitives.put("char", char.class);
    primitives.put("byte", byte.class);
    primitives.put("short", short.class);
    primitives.put("int", int.class);
    primitives.put("long", long.class);
    primitives.put("float", float.class);
    primitives.put("double", double.class);
    primitives.put("void", void.class);
  }

  private ClassLoadingUtils() {}

  /**
   * Load the named class, trying the given loader, then the thread's
   * context class loader, then the loader of this class.
   */
  public static Class loadClass(String name, ClassLoader loader)
    throws ClassNotFoundException
  {
    if (name.endsWith("[]")) {
      Class component = loadClass(name.substring(0, name.length() - 2), loader);
      return java.lang.reflect.Array.newInstance(component, 0).getClass();
    }

    Class prim = (Class) primitives.get(name);
    if (prim != null) return prim;

    if (loader != null) {
      try {
        return Class.forName(name, false, loader);
      } catch (ClassNotFoundException e) {
        // try the other loaders
      }
    }
    ClassLoader ctx = Thread.currentThread().getContextClassLoader();
    if (ctx != null && ctx != loader) {
      try {
        return Class.forName(name, false, ctx);
      } catch (ClassNotFoundException e) {
        // try the last loader
      }
    }
    return Class.forName(name);
  }
}
