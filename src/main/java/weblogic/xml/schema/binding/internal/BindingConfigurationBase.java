/*
 * Holds the settings that drive schema-to-Java binding and code generation as a mutable bean:
 * output directories, compiler options, generated-name suffixes, array and namespace styles, and
 * the handling of xsd:any. Every field starts with a default from its initializer. Each setter
 * simply overwrites that default with no checks, so null and empty values are stored as given. The
 * one collection is a map from URI to target namespace; setTargetNamespace fills it, and
 * getTargetNamespace or a read-only view reads it. Two defaults come from system properties that
 * are read each time an instance is built.
 */
package weblogic.xml.schema.binding.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.BindingConfiguration;

/**
 * Implements BindingConfiguration with plain field storage. No method derives a value from another
 * field, so each option can be changed on its own and in any order.
 */
public class BindingConfigurationBase
   implements BindingConfiguration
{
   /**
    * Repeats the literal that initializes XSDAnyDeserializer rather than referring to it, so
    * editing one default leaves the other unchanged.
    */
   public static final String XSDAnyDeserializerDefault
      = "weblogic.webservice.core.encoding.stream.SOAPElementCodec";
    public static final String COLLECTION_NAMESPACE = "java:language_builtins.util";

   /**
    * Read from the java.io.tmpdir system property once per instance, at construction; later
    * changes to the property do not reach an existing instance.
    */
   private String beanOutputDirectory = System.getProperty("java.io.tmpdir");
   /**
    * Suffix defaults handed out by the matching getters; the setters accept any string, null
    * included.
    */
   private String codecExtension = "Codec";
   private String sequenceCodecExtension = "SequenceCodec";
   private String serializerExtension = "Serializer";
   private String deserializerExtension = "Deserializer";
   private String beanImplExtension = "Base";
   /**
    * Booleans without a true initializer start false; the schema form, SOAP array, keep-generated,
    * inheritance and codec-as-final flags start true.
    */
   private boolean separateBeanInterfaces = false;
   private boolean includeAnnotationAttributes = false;
   private boolean autoCreateSerials = false;
   private boolean schemaElementFormQualified = true;
   private boolean schemaAttributeFormQualified = true;
   private boolean useSoapStyleArrays = true;
   private boolean useMultiDimensionalSoapArrays = true;
   /**
    * Java type and codec class names for xsd:any, held only as strings; nothing here loads or
    * checks the classes.
    */
   private String javaClassForXSDAny = "javax.xml.soap.SOAPElement";
   private String XSDAnySerializer  = "weblogic.webservice.core.encoding.stream.SOAPElementCodec";
   private String XSDAnyDeserializer = "weblogic.webservice.core.encoding.stream.SOAPElementCodec";
   private String javaLanguageNamespaceUri = "language_builtins";
   /**
    * Has no initializer, so getPackageBase returns null until setPackageBase is called.
    */
   private String packageBase;
   private boolean includeHolders = false;
   private boolean keepGenerated = true;
   /**
    * Null until set, like fixedPackage and fixedTargetNamespace.
    */
   private String classTargetDirectory = null;
   private String fixedPackage = null;
   private boolean generatePublicFields = false;
   private boolean compilerExit = false;

   private boolean mapJavaInheritance = true;

   /**
    * Keyed by URI, with the target namespace as the value; final, so the map itself is never
    * replaced, only its entries.
    */
   private final Map targetNamespaceMap = new HashMap();
   /**
    * Returned as is by getTargetNamespacePrefix; setTargetNamespacePrefix may replace it with any
    * value, including null.
    */
   private String targetNamespacePrefix = "java:";

   private String fixedTargetNamespace = null;
   private boolean reversePackageIntoUrl = false;
   private boolean wsiCompilance = false;
   private boolean jaxRPCWrappedArrayStyle = false;
   private boolean codecAsFinal = true;

   /**
    * True only when the weblogic.xml.schema.binding.verbose property equals "true" ignoring case.
    * For example, "TRUE" enables it, while a missing property or "yes" leaves it false; setVerbose
    * can override it afterwards.
    */
   private boolean verbose =
      "true".equalsIgnoreCase(System.getProperty("weblogic.xml.schema.binding.verbose"));

   public boolean isGeneratePublicFields()
   {
      return generatePublicFields;
   }

   public void setGeneratePublicFields(boolean generatePublicFields)
   {
      this.generatePublicFields = generatePublicFields;
   }

   public String getFixedPackage()
   {
      return fixedPackage;
   }

   public void setFixedPackage(String fixedPackage)
   {
      this.fixedPackage = fixedPackage;
   }

   public String getClassTargetDirectory()
   {
      return classTargetDirectory;
   }

   public void setClassTargetDirectory(String classTargetDirectory)
   {
      this.classTargetDirectory = classTargetDirectory;
   }

   /**
    * Declared among the methods but behaves like the other fields: both default to null until
    * their setters run.
    */
   private String compiler = null;
   private String compilerClasspath = null;

   public boolean isSeparateBeanInterfaces()
   {
      return separateBeanInterfaces;
   }

   public void setSeparateBeanInterfaces(boolean separateBeanInterfaces)
   {
      this.separateBeanInterfaces = separateBeanInterfaces;
   }

   public String getCompiler()
   {
      return compiler;
   }

   public void setCompiler( String compiler )
   {
      this.compiler = compiler;
   }

  public String getCompilerClasspath()
  {
      return compilerClasspath;
  }

  public void setCompilerClasspath(String compilerClasspath)
  {
      this.compilerClasspath = compilerClasspath;
  }

  public boolean isCompilerExit() {
     return this.compilerExit;
  }

  public void setCompilerExit(boolean ce) {
     this.compilerExit = ce;
  }

   public boolean isKeepGenerated()
   {
      return keepGenerated;
   }

   public void setKeepGenerated(boolean keepGenerated)
   {
      this.keepGenerated = keepGenerated;
   }

   public boolean isIncludeHolders()
   {
      return includeHolders;
   }

   public void setIncludeHolders(boolean includeHolders)
   {
      this.includeHolders = includeHolders;
   }

   public String getPackageBase()
   {
      return packageBase;
   }

   public void setPackageBase(String packageBase)
   {
      this.packageBase = packageBase;
   }

   /**
    * Looks the URI up directly in the map; a URI that was never mapped returns null.
    */
   public String getTargetNamespace(String uri)
   {
      return (String) targetNamespaceMap.get(uri);
   }

   /**
    * The argument order is the reverse of the map layout: the namespace comes first but is stored
    * as the value under uri. Both arguments go through Debug.assertion before the put. A second
    * call for the same uri replaces the earlier namespace; for example,
    * setTargetNamespace("urn:a", "x") then setTargetNamespace("urn:b", "x") leaves
    * getTargetNamespace("x") returning "urn:b".
    */
   public void setTargetNamespace( String targetNamespace, String uri ) {
      Debug.assertion(targetNamespace!=null);
      Debug.assertion(uri!=null);
      this.targetNamespaceMap.put(uri, targetNamespace);
   }

    /**
     * Returns a read-only view, not a copy. Later setTargetNamespace calls show through it, and
     * its modifying methods throw UnsupportedOperationException.
     */
    public Map getTargetNamespaceMap()
    {
       return Collections.unmodifiableMap(targetNamespaceMap);
    }

   public String getTargetNamespacePrefix() {
      return targetNamespacePrefix;
   }

   public void setTargetNamespacePrefix( String tnsprefix ) {
      targetNamespacePrefix = tnsprefix;
   }

   public String getFixedTargetNamespace() {
      return fixedTargetNamespace;
   }

   public void setFixedTargetNamespace(String fixedTargetNamespace)
   {
      this.fixedTargetNamespace = fixedTargetNamespace;
   }


   public boolean isReversePackageIntoUrl()
   {
      return reversePackageIntoUrl;
   }

   public void setReversePackageIntoUrl(boolean reversePackageIntoUrl)
   {
      this.reversePackageIntoUrl = reversePackageIntoUrl;
   }

   public String getJavaLanguageNamespaceUri()
   {
      return javaLanguageNamespaceUri;
   }

   public void setJavaLanguageNamespaceUri(String javaLanguageNamespaceUri)
   {
      this.javaLanguageNamespaceUri = javaLanguageNamespaceUri;
   }

   public String getXSDAnySerializer()
   {
     return XSDAnySerializer;
   }

   public void setXSDAnySerializer(String xsdAnySerializer)
   {
     this.XSDAnySerializer = xsdAnySerializer;
   }

   public String getXSDAnyDeserializer()
   {
     return XSDAnyDeserializer;
   }

   public void setXSDAnyDeserializer(String xsdAnyDeserializer)
   {
     this.XSDAnyDeserializer = xsdAnyDeserializer;
   }

   public String getJavaClassForXSDAny()
   {
     return javaClassForXSDAny;
   }

   public void setJavaClassForXSDAny(String javaClassForXSDAny)
   {
     this.javaClassForXSDAny = javaClassForXSDAny;
   }

   public boolean isUseMultiDimensionalSoapArrays()
   {
      return useMultiDimensionalSoapArrays;
   }

   public void setUseMultiDimensionalSoapArrays(boolean useMultiDimensionalSoapArrays)
   {
      this.useMultiDimensionalSoapArrays = useMultiDimensionalSoapArrays;
   }

   public void setUseSoapStyleArrays(boolean useSoapStyleArrays)
   {
      this.useSoapStyleArrays = useSoapStyleArrays;
   }

   public boolean isUseSoapStyleArrays()
   {
      return useSoapStyleArrays;
   }

   public boolean isAutoCreateSerials()
   {
      return autoCreateSerials;
   }

   public void setAutoCreateSerials(boolean autoCreateSerials)
   {
      this.autoCreateSerials = autoCreateSerials;
   }

   public boolean isIncludeAnnotationAttributes()
   {
      return includeAnnotationAttributes;
   }

   public void setIncludeAnnotationAttributes( boolean includeAnnotationAttributes )
   {
      this.includeAnnotationAttributes = includeAnnotationAttributes;
   }

   public String getBeanImplExtension()
   {
      return beanImplExtension;
   }

   public void setBeanImplExtension(String beanImplExtension)
   {
      this.beanImplExtension = beanImplExtension;
   }

   public String getDeserializerExtension()
   {
      return deserializerExtension;
   }

   public void setDeserializerExtension(String deserializerExtension)
   {
      this.deserializerExtension = deserializerExtension;
   }

   public String getSerializerExtension()
   {
      return serializerExtension;
   }

   public void setSerializerExtension(String serializerExtension)
   {
      this.serializerExtension = serializerExtension;
   }

   public String getCodecExtension()
   {
      return codecExtension;
   }

   public void setCodecExtension(String codecExtension)
   {
      this.codecExtension = codecExtension;
   }

   public String getSequenceCodecExtension()
   {
      return sequenceCodecExtension;
   }

   public void setSequenceCodecExtension(String sequenceCodecExtension)
   {
      this.sequenceCodecExtension = sequenceCodecExtension;
   }

   public String getBeanOutputDirectory()
   {
      return beanOutputDirectory;
   }

   public void setBeanOutputDirectory(String beanOutputDirectory)
   {
      this.beanOutputDirectory = beanOutputDirectory;
   }

   public boolean isSchemaElementFormQualified()
   {
      return schemaElementFormQualified;
   }

   public void setSchemaElementFormQualified(boolean schemaElementFormQualified)
   {
      this.schemaElementFormQualified = schemaElementFormQualified;
   }

   public boolean isSchemaAttributeFormQualified()
   {
      return schemaAttributeFormQualified;
   }

   public void setSchemaAttributeFormQualified(boolean schemaAttributeFormQualified)
   {
      this.schemaAttributeFormQualified = schemaAttributeFormQualified;
   }

   public boolean isMapJavaInheritance()
   {
       return mapJavaInheritance;
   }

   public void setMapJavaInheritance(boolean mapJavaInheritance)
   {
      this.mapJavaInheritance = mapJavaInheritance;
   }

   public boolean isVerbose()
   {
      return verbose;
   }

   public void setVerbose(boolean verbose)
   {
      this.verbose = verbose;
   }

   public void setWSICompliance(boolean wsiCompilance) {
      this.wsiCompilance = wsiCompilance;
   }

   public boolean isWSICompliance() {
      return wsiCompilance;
   }

   public void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle) {
      this.jaxRPCWrappedArrayStyle = jaxRPCWrappedArrayStyle;
   }

   public boolean isJaxRPCWrappedArrayStyle(){
      return jaxRPCWrappedArrayStyle;
   }

   public void setCodecAsFinal(boolean codecAsFinal)
   {
      this.codecAsFinal = codecAsFinal;
   }

   public boolean isCodecAsFinal()
   {
      return codecAsFinal;
   }

}
