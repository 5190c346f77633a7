package weblogic.webservice.tools.build.internal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import weblogic.utils.Classpath;
import weblogic.utils.StringUtils;
import weblogic.utils.classloaders.ClasspathClassLoader;
import weblogic.utils.classloaders.GenericClassLoader;
import weblogic.webservice.util.WebServiceEarFile;
import weblogic.webservice.wsdl.DefinitionFactory;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.xmlnode.XMLNode;

class Utils {

  private static final Set PRIMITIVES =
    new HashSet(Arrays.asList(
      new String[] { "byte", "int", "short", "long",
                     "boolean", "double", "char", "float" }));

  private static final int BUFFER_SIZE = 1024;

  /**
   * The temp directory. java.io.tmpdir or "." if not specified
   */
  static File getTempDir() {
    String tmp = System.getProperty("java.io.tmpdir");
    if (tmp==null) {
      tmp = ".";
    }

    File ret = new File(tmp);

    if (ret.exists() && ret.isFile()) {
      ret = new File(".");
    }

    return ret;
  }


  /**
   * Creates the WSDL XMLNode from uri.
   */
  static XMLNode getWSDLNode(String uri) throws IOException {
    DefinitionFactory df = new DefinitionFactory();
    XMLNode defNode = df.createDefinition(uri);

    return defNode;
  }

  /**
   * Creates the directory structure from destDir and packageName.
   *
   * @return destDir + packageName path
   */
  static String createDir(String destDir, String packageName) throws IOException {
    String normalizedDir = destDir + File.separator +
      packageName.replace('.', File.separatorChar) + File.separator;
    File dirFile = new File(normalizedDir);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }

    return normalizedDir;
  }


  /**
   * Writes the typemapping generated classes to disk.
   */
  static void writeClassesInTypeMapping(TypeMapping tm, File destDir)
  throws IOException
  {
    TypeMappingEntry[] entries = tm.getEntries();
    if (entries!=null) {
      for (int i=0; i<entries.length; i++) {
        String javaTypeName = entries[i].getJavaType().getName();
        if (!javaTypeName.startsWith("weblogic.xml.schema")) {
          writeClass(javaTypeName, destDir);
        }
        String serializerName = entries[i].getSerializer().getClass().getName();
        if (!serializerName.startsWith("weblogic.xml.schema")) {
          writeClass(serializerName, destDir);
        }

        String deserializerName = entries[i].getDeserializer().getClass().getName();
        if (!deserializerName.startsWith("weblogic.xml.schema")) {
          writeClass(deserializerName, destDir);
        }
      }
    }
  }

  /**
   * Writes the class to disk.
   */
  static void writeClass(String className, File destDir)
  throws IOException
  {
    // check if the class name is an array
    int index = className.lastIndexOf("[");
    if (index>=0) {
      // is an array
      if (className.lastIndexOf("]")==index+1) {
        // long form: java.lang.String[] --> java.lang.String
        className = className.substring(0,index);
      } else {
        if (className.length()==index+2) {
          // shortform: [I
          return;
        }
        // shortform: [Ljava.lang.String; --> java.lang.String
        className = className.substring(index+2,className.length()-1);
      }
    }

    if (PRIMITIVES.contains(className)) {
      return;
    }

    if (className.startsWith("java.") ||
        className.startsWith("javax.")) {
      return;
    }

    String resourceName = className.replace('.', '/') + ".class";
    File destFile = new File(destDir, resourceName);

    if (!destFile.exists()) {
      destFile.getParentFile().mkdirs();
      BufferedOutputStream bufout = null;
      InputStream in = null;
      try {
        in = loadResource(resourceName);
        if (in==null) {
          throw new IOException("Could not load resource " + resourceName +
            ". Is it in the classpath?");
        }
        bufout = new BufferedOutputStream(
          new FileOutputStream(destFile));
        byte[] buf = new byte[BUFFER_SIZE];
        int len = 0;
        int written = 0;
        while((len = in.read(buf, 0, BUFFER_SIZE)) != -1) {
          bufout.write(buf, 0, len);
          written+=len;
        }
      } finally {
        try {
          if (in!=null) in.close();
        } catch (IOException ioe) {}

        try {
          if (bufout!=null) bufout.close();
        } catch (IOException ioe) {}
      }
    }
  }


  /**
   * Loads a resource using the context Classloader, or the
   * Classloader of this class if there is none.
   */
  static InputStream loadResource(String name)
  {
    ClassLoader renaissance = Thread.currentThread().getContextClassLoader();
    if (renaissance == null) {
      renaissance = Utils.class.getClassLoader();
    }
    return renaissance.getResourceAsStream(name);
  }

  /**
   * Loads a class using the context Classloader, or the
   * Classloader of this class if there is none.
   */
  static Class loadClass(String cls)
  throws ClassNotFoundException
  {
    ClassLoader renaissance = Thread.currentThread().getContextClassLoader();
    if (renaissance == null)
    {
      renaissance = Utils.class.getClassLoader();
    }
    return renaissance.loadClass(cls);
  }

  /**
   * Replaces the current context classloader with its parent
   * and returns the replaced one.
   */
  public static ClassLoader popClassLoader() throws IOException {
    ClassLoader loader = getClassLoader();
    // get the parent of the current context
    ClassLoader parent = getClassLoader().getParent();
    // set the new context
    setClassLoader(parent);
    return loader;
  }

  public static ClassLoader setClassLoader(ClassLoader newLoader) {
    ClassLoader loader = getClassLoader();
    if (loader instanceof GenericClassLoader) {
      ((GenericClassLoader)loader).close();
    }
    Thread.currentThread().setContextClassLoader(newLoader);
    return loader;
  }

  /**
   * Create a new ClasspathClassLoader based on the classpath string
   * and push it in the current context.
   * @return The previous ClassLoader, which was parent used to create
   *         the new one.
   */
  public static ClassLoader addClasspath(File[] paths) throws IOException {
    // build classpath of absolute paths
    String[] pathNames = new String[paths.length];
    for (int i = 0; i < paths.length; i++) {
      pathNames[i] = paths[i].getCanonicalPath().replace('\\', '/');
    }
    return addClasspath(StringUtils.join(pathNames, File.pathSeparator));
  }

  /**
   * Create a new ClasspathClassLoader based on the classpath string
   * and push it in the current context.
   * @return The previous ClassLoader, which was parent used to create
   *         the new one.
   */
  public static ClassLoader addClasspath(String classpath) throws IOException {
    ClassLoader loader = getClassLoader();
    ClasspathClassLoader cpcl;
    if (loader == null) {
      cpcl = new ClasspathClassLoader(classpath);
    }
    else {
      cpcl = new ClasspathClassLoader(classpath, loader);
    }
    Thread.currentThread().setContextClassLoader(cpcl);
    return loader;
  }

  /**
   * Adds the current ear to the classloader, push it and return the
   * previous ClassLoader.
   * @param ear The WebServiceEarFile to be added to context.
   * @return The previous ClassLoader, which was parent used to create
   *         the new one.
   */
  static ClassLoader addEarToClasspath(WebServiceEarFile ear) throws IOException {
    return addClasspath(
      ear.getApplicationClasspath() +
      ear.getWSWar().getClassesDir().getCanonicalPath());
  }

  public static ClassLoader getClassLoader() {
    return Thread.currentThread().getContextClassLoader();
  }


  /**
   * get file suffix, last 4 characters if no dot found
   */
  static String getSuffix(String filename) {
    int n = filename.lastIndexOf(".");
    if(n != -1) {
      return filename.substring(n).toLowerCase();
    }
    else if(filename.length() >= 4) {
      return filename.substring(filename.length() - 4).toLowerCase();
    }
    else {
      return filename;
    }
  }

  /**
   * The classpath of the context classloader, or the system classpath.
   */
  static String getCompilerClasspath() {
    ClassLoader loader = Utils.getClassLoader();
    if (loader != null && loader instanceof GenericClassLoader) {
      return ((GenericClassLoader) loader).getClassPath();
    }

    return Classpath.get();
  }

}
