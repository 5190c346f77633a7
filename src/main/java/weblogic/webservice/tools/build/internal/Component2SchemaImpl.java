package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.Component2Schema;
import weblogic.webservice.tools.build.WSBuildException;

/**
 * Maps the parameter and return types of the public methods of service
 * components, as Java2Schema maps Java classes.
 */
public class Component2SchemaImpl implements Component2Schema {
  private Class[] components;
  private InputStream initTypeMapping;
  private File destDir;
  private String packageName;
  private String packageBase;
  private String encoding;
  private boolean keepGenerated = true;
  private String compiler;
  private BuildLogger logger;

  public void setComponents(Class[] components) {
    this.components = components;
  }

  public void setDestDir(File destDir) {
    this.destDir = destDir;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPackageBase(String packageBase) {
    this.packageBase = packageBase;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }

  public void setCompiler(String compiler) {
    this.compiler = compiler;
  }

  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }

  public void setInitTypeMapping(InputStream initTypeMapping) {
    this.initTypeMapping = initTypeMapping;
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

    Java2SchemaImpl impl = new Java2SchemaImpl();

    impl.setJavaClassTypes((Class[]) types.toArray(new Class[types.size()]));
    impl.setDestDir(destDir);
    impl.setPackageName(packageName);
    impl.setPackageBase(packageBase);
    impl.setEncoding(encoding);
    impl.setKeepGenerated(keepGenerated);
    impl.setCompiler(compiler);
    impl.setLogger(logger);
    impl.setInitTypeMapping(initTypeMapping);

    return impl.run();
  }

  private static void addType(Set types, Class type) {
    // void is primitive too
    if (!type.isPrimitive()) {
      types.add(type);
    }
  }
}
