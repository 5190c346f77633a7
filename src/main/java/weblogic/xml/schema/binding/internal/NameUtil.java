package weblogic.xml.schema.binding.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.lang.model.SourceVersion;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

/**
 * Maps names between XML and java: XML names to class names, namespace
 * URIs to packages and back, and the names of holder classes.
 */
public final class NameUtil
{
  private NameUtil() {}

  //------------------------------------------------ java names

  /** @return the package part of a class name, or "" */
  public static String getPackageNameFromClass(String className) {
    int dot = className.lastIndexOf('.');
    return (dot < 0) ? "" : className.substring(0, dot);
  }

  /** @return the package of the class (of the component class for arrays), or "" */
  public static String getPackageNameFromClass(Class clazz) {
    while (clazz.isArray()) clazz = clazz.getComponentType();
    return getPackageNameFromClass(clazz.getName());
  }

  /** @return the class name without its package */
  public static String getRootClassNameFromClass(String className) {
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /** @return pkg.cls, or cls alone when there is no package */
  public static String concatPackage(String pkg, String cls) {
    if (pkg == null || pkg.length() == 0) return cls;
    return pkg + "." + cls;
  }

  /** @return the name of the holder class for the class name */
  public static String getHolderClass(String className) {
    return className + "Holder";
  }

  /** @return the package of the holders of the classes of pkg */
  public static String getHolderPackage(String pkg) {
    return concatPackage(pkg, "holders");
  }

  public static String upcaseFirstLetter(String s) {
    if (s == null || s.length() == 0) return s;
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** @return true if s is a java identifier and not a keyword or literal */
  public static boolean isValidJavaIdentifer(String s) {
    return s != null && SourceVersion.isIdentifier(s) && !SourceVersion.isKeyword(s);
  }

  //------------------------------------------------ XML -> java

  /**
   * Make a class name of an XML name: the characters that cannot be part
   * of a java identifier break the name into words, and each word begins
   * with an upper case letter. "purchase-order" gives "PurchaseOrder".
   */
  public static String getClassName(String xmlName) {
    StringBuffer sb = new StringBuffer(xmlName.length());
    boolean upcase = true;
    for (int i = 0; i < xmlName.length(); i++) {
      char c = xmlName.charAt(i);
      if (!Character.isJavaIdentifierPart(c)) {
        upcase = true;
      } else {
        sb.append(upcase ? Character.toUpperCase(c) : c);
        upcase = false;
      }
    }
    if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0)))
      sb.insert(0, '_');
    return sb.toString();
  }

  /** @return the default java class for an XML type */
  public static String getClassNameFromXMLName(XMLName name) {
    return concatPackage(getPackageFromNamespace(name.getNamespaceUri()),
                         getClassName(name.getLocalName()));
  }

  public static String getPackageName(String namespaceUri) {
    return getPackageFromNamespace(namespaceUri);
  }

  /**
   * Make a package name of a namespace URI. "java:" URIs give the package
   * they name. Otherwise the scheme and a leading "www." are dropped, the
   * host labels are reversed and the path segments follow:
   * "http://www.example.com/stock/quote" gives "com.example.stock.quote".
   */
  public static String getPackageFromNamespace(String uri) {
    if (uri == null || uri.length() == 0) return "";
    List parts = new ArrayList();
    if (uri.startsWith("java:")) {
      addParts(parts, uri.substring(5), ".");
    } else {
      String rest = uri;
      int colon = rest.indexOf(':');
      if (colon > 0) rest = rest.substring(colon + 1);
      boolean hierarchical = rest.startsWith("//");
      while (rest.startsWith("/")) rest = rest.substring(1);
      if (hierarchical) {
        int slash = rest.indexOf('/');
        String host = (slash < 0) ? rest : rest.substring(0, slash);
        rest = (slash < 0) ? "" : rest.substring(slash);
        int port = host.indexOf(':');
        if (port >= 0) host = host.substring(0, port);
        host = host.toLowerCase();
        if (host.startsWith("www.")) host = host.substring(4);
        List labels = new ArrayList();
        addParts(labels, host, ".");
        for (int i = labels.size() - 1; i >= 0; i--) parts.add(labels.get(i));
      }
      int dot = rest.lastIndexOf('.');
      if (dot > rest.lastIndexOf('/')) rest = rest.substring(0, dot);
      addParts(parts, rest, "/:");
    }

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.size(); i++) {
      if (i > 0) sb.append('.');
      sb.append(toIdentifier((String) parts.get(i)));
    }
    return sb.toString();
  }

  private static void addParts(List parts, String s, String delims) {
    for (StringTokenizer st = new StringTokenizer(s, delims); st.hasMoreTokens();)
      parts.add(st.nextToken());
  }

  private static String toIdentifier(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
    }
    String id = sb.toString();
    return isValidJavaIdentifer(id) ? id : "_" + id;
  }

  //------------------------------------------------ java -> XML

  /** @return the default XML type for a class */
  public static XMLName getXMLNameFromClass(Class clazz, BindingConfiguration config) {
    return new ExpName(getNamespaceFromPackage(clazz, config),
                       getRootClassNameFromClass(clazz.getName()));
  }

  /**
   * @return the configured fixed target namespace; else the namespace
   * configured for the package of the class; else, with
   * isReversePackageIntoUrl, an http URL made of the reversed package; else
   * the target namespace prefix followed by the package, where a package
   * in "java." is named after the java language namespace:
   * "java:language_builtins.util" for java.util
   */
  public static String getNamespaceFromPackage(Class clazz, BindingConfiguration config) {
    String ns = config.getFixedTargetNamespace();
    if (ns != null) return ns;

    String pkg = getPackageNameFromClass(clazz);
    ns = config.getTargetNamespace(pkg);
    if (ns != null) return ns;

    if (config.isReversePackageIntoUrl()) {
      List labels = new ArrayList();
      addParts(labels, pkg, ".");
      StringBuffer sb = new StringBuffer("http://");
      for (int i = labels.size() - 1; i >= 0; i--) {
        sb.append(labels.get(i));
        if (i > 0) sb.append('.');
      }
      return sb.toString();
    }

    if (pkg.equals("java") || pkg.startsWith("java."))
      pkg = config.getJavaLanguageNamespaceUri() + pkg.substring(4);
    return config.getTargetNamespacePrefix() + pkg;
  }
}
