/*
 * Declares the binding options as properties, booleans read through is-methods and Strings through
 * get-methods. Every property is a getter with a setter of one value, except the target namespace,
 * which is looked up per uri and also exposed as a whole Map with no setter. The interface holds
 * no behavior of its own, so how values are stored and defaulted is left to implementations.
 */
package weblogic.xml.schema.binding;

import java.util.Map;

/**
 * The options that steer how java classes and schema types are bound to
 * each other: names, namespaces and packages, array styles, and what the
 * code generators write and compile.
 */
public interface BindingConfiguration
{
  public boolean isGeneratePublicFields();
  public void setGeneratePublicFields(boolean generatePublicFields);
  public String getFixedPackage();
  public void setFixedPackage(String fixedPackage);
  public String getClassTargetDirectory();
  public void setClassTargetDirectory(String classTargetDirectory);
  public boolean isSeparateBeanInterfaces();
  public void setSeparateBeanInterfaces(boolean separateBeanInterfaces);
  /**
   * The compiler is named by a String, with its classpath as a second String and a separate
   * boolean exit flag.
   */
  public String getCompiler();
  public void setCompiler(String compiler);
  public String getCompilerClasspath();
  public void setCompilerClasspath(String compilerClasspath);
  public boolean isCompilerExit();
  public void setCompilerExit(boolean ce);
  public boolean isKeepGenerated();
  public void setKeepGenerated(boolean keepGenerated);
  public boolean isIncludeHolders();
  public void setIncludeHolders(boolean includeHolders);
  public String getPackageBase();
  public void setPackageBase(String packageBase);
  /**
   * Target namespaces are keyed: the getter takes a uri, and the setter takes the namespace first
   * and the uri second, so swapping the two String arguments still compiles.
   */
  public String getTargetNamespace(String uri);
  public void setTargetNamespace(String targetNamespace, String uri);
  /**
   * A raw Map, so callers must cast its keys and values.
   */
  public Map getTargetNamespaceMap();
  public String getTargetNamespacePrefix();
  public void setTargetNamespacePrefix(String tnsprefix);
  public String getFixedTargetNamespace();
  public void setFixedTargetNamespace(String fixedTargetNamespace);
  public boolean isReversePackageIntoUrl();
  public void setReversePackageIntoUrl(boolean reversePackageIntoUrl);
  public String getJavaLanguageNamespaceUri();
  public void setJavaLanguageNamespaceUri(String javaLanguageNamespaceUri);
  /**
   * The xsd:any serializer, deserializer and java class are each given as a single String rather
   * than a Class.
   */
  public String getXSDAnySerializer();
  public void setXSDAnySerializer(String xsdAnySerializer);
  public String getXSDAnyDeserializer();
  public void setXSDAnyDeserializer(String xsdAnyDeserializer);
  public String getJavaClassForXSDAny();
  public void setJavaClassForXSDAny(String javaClassForXSDAny);
  /**
   * Multi-dimensional SOAP arrays, SOAP-style arrays and the JAX-RPC wrapped array style are three
   * separate flags; the interface sets no rule between them.
   */
  public boolean isUseMultiDimensionalSoapArrays();
  public void setUseMultiDimensionalSoapArrays(boolean useMultiDimensionalSoapArrays);
  public void setUseSoapStyleArrays(boolean useSoapStyleArrays);
  public boolean isUseSoapStyleArrays();
  public boolean isAutoCreateSerials();
  public void setAutoCreateSerials(boolean autoCreateSerials);
  public boolean isIncludeAnnotationAttributes();
  public void setIncludeAnnotationAttributes(boolean includeAnnotationAttributes);
  /**
   * The bean impl, deserializer, serializer, codec and sequence codec extensions are five separate
   * String properties.
   */
  public String getBeanImplExtension();
  public void setBeanImplExtension(String beanImplExtension);
  public String getDeserializerExtension();
  public void setDeserializerExtension(String deserializerExtension);
  public String getSerializerExtension();
  public void setSerializerExtension(String serializerExtension);
  public String getCodecExtension();
  public void setCodecExtension(String codecExtension);
  public String getSequenceCodecExtension();
  public void setSequenceCodecExtension(String sequenceCodecExtension);
  public String getBeanOutputDirectory();
  public void setBeanOutputDirectory(String beanOutputDirectory);
  /**
   * Element form and attribute form qualification are set separately.
   */
  public boolean isSchemaElementFormQualified();
  public void setSchemaElementFormQualified(boolean schemaElementFormQualified);
  public boolean isSchemaAttributeFormQualified();
  public void setSchemaAttributeFormQualified(boolean schemaAttributeFormQualified);
  public boolean isMapJavaInheritance();
  public void setMapJavaInheritance(boolean mapJavaInheritance);
  public boolean isVerbose();
  public void setVerbose(boolean verbose);
  public void setWSICompliance(boolean wsiCompilance);
  public boolean isWSICompliance();
  public void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle);
  public boolean isJaxRPCWrappedArrayStyle();
  public void setCodecAsFinal(boolean codecAsFinal);
  public boolean isCodecAsFinal();
}
