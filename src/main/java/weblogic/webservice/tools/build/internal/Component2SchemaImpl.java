package weblogic.webservice.tools.build.internal;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import weblogic.webservice.tools.build.Component2Schema;
import weblogic.webservice.tools.build.WSBuildException;

/**
 * Maps the parameter and return types of the public methods of service
 * components, as Java2Schema maps Java classes.
 */
public class Component2SchemaImpl extends Java2SchemaImpl
  implements Component2Schema {
  private Class[] components;

  public void setComponents(Class[] components) {
    this.components = components;
  }

  public boolean run() throws WSBuildException {
    if (components == null) {
      throw new weblogic.utils.AssertionError("components can't be null");
    }

    // the built-in types among them are left out by Java2Schema
    Set types = new LinkedHashSet();
    for (int i = 0; i < components.length; i++) {
      Method[] methods = components[i].getMethods();
      for (int j = 0; j < methods.length; j++) {
        if (methods[j].getDeclaringClass() == Object.class) {
          continue;
        }
        addType(types, methods[j].getReturnType());
        Class[] params = methods[j].getParameterTypes();
        for (int k = 0; k < params.length; k++) {
          addType(types, params[k]);
        }
      }
    }

    setJavaClassTypes((Class[]) types.toArray(new Class[types.size()]));
    return super.run();
  }

  private static void addType(Set types, Class type) {
    // void is primitive too
    if (!type.isPrimitive()) {
      types.add(type);
    }
  }
}
