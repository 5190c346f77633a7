/*
 * Static helpers for the binding package: whitespace normalization forwarded to WhitespaceUtils,
 * and factories for empty XSDSchema objects configured from a BindingConfiguration. The
 * two-argument createNewSchema builds on the one-argument form. It adds a target namespace and,
 * when that namespace is present, a prefix bound to it.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.util.WhitespaceUtils;

/**
 * Static helper methods used by the weblogic.xml.schema.binding
 * package.
 */
final public class SchemaUtil
{
   private static final char TAB = 0x9;
   private static final char LF = 0xA;
   private static final char CR = 0xD;
   private static final char SPACE = 0x20;
   private static final String EMPTY_STRING = "";
   /**
    * Package-visible prefix bound to a new schema's target namespace; only the two-argument
    * createNewSchema uses it here.
    */
   static final String SCHEMA_TNS_PREFIX = "stns";

   /**
    * Collapse whitespace according to the rules for Schema's "collapse" whitespace
    * facet.<p>
    *
    * The following rules are applied:<p>
    *
    * <ul>
    * <li>
    * All whitespace (tab, space, line feed and return) is replaced by a space
    * character (one each).
    * </li>
    * <li>
    * Contiguous multiple spaces are collapsed into a single space.
    * </li>
    * <li>
    * All leading spaces are discarded.
    * </li>
    * <li>
    * All trailing spaces are discarded.
    * </li>
    * </ul>
    */
   public static String collapse(String in)
   {
      return WhitespaceUtils.collapse(in);
   }

   /**
    * Replace whitespace according to the rules for Schema's "replace" whitespace
    * facet.<p>
    *
    * The following rules are applied:<p>
    *
    * <ul>
    * <li>
    * All whitespace (tab, space, line feed and return) is replaced by a space
    * character (one each).
    * </li>
    * </ul>
    */
   public static String replace(String in)
   {
      return WhitespaceUtils.replace(in);
   }

   /**
    * Package-private and, like collapse and replace, a straight delegation to WhitespaceUtils.
    */
   static boolean isWhitespace(char ch)
   {
      return WhitespaceUtils.isWhitespace(ch);
   }

   /**
    * Creates a new Schema with the following configuration properties:
    * <ul><li>The schema object has an "xsd" namespace</li>
    * <li>
    *   {elementFormDefault="qualified"} set from
    *   cfg.isSchemaElementFormQualified()
    * </li>
    * <li>
    *   {attributeFormDefault="qualified"} set from
    *   cfg.isSchemaAttributeFormQualified()
    * </li></ul>
    */
   public static XSDSchema createNewSchema(BindingConfiguration cfg)
      throws BindingException
   {
      // Any XSDException raised while building or configuring the schema is rethrown as a
      // BindingException that keeps the message and the original cause.
      try
      {
         XSDSchema retVal = new XSDSchema();
         // Binds the xsd prefix to the XML Schema namespace before the form defaults are copied
         // from the configuration.
         retVal.addNamespace("xsd", "http://www.w3.org/2001/XMLSchema");
         retVal.setElementFormDefaultQualified(cfg.isSchemaElementFormQualified());
         retVal.setAttributeFormDefaultQualified(cfg.isSchemaAttributeFormQualified());
         return retVal;
      }
      catch (XSDException e)
      {
         throw new BindingException(e.getMessage(), e);
      }
   }

   /**
    * Creates a new Schema with the following configuration properties:
    * <ul><li>The schema object has an "xsd" namespace</li>
    * <li>
    *   {elementFormDefault="qualified"} set from
    *   cfg.isSchemaElementFormQualified()
    * </li>
    * <li>
    *   {attributeFormDefault="qualified"} set from
    *   cfg.isSchemaAttributeFormQualified()
    * </li>
    * <li>{tns="New schema's target namespace"} unless newSchemaTNS=null </li></ul>
    */
   public static XSDSchema createNewSchema(BindingConfiguration cfg, String newSchemaTNS)
      throws BindingException
   {
      XSDSchema retVal = createNewSchema(cfg);
      // Called even when newSchemaTNS is null, so null reaches setTargetNamespace; the stns prefix
      // is bound only for a non-null namespace. Example: createNewSchema(cfg, "urn:x") maps stns
      // to urn:x, while createNewSchema(cfg, null) adds no stns entry.
      retVal.setTargetNamespace(newSchemaTNS);
      if (newSchemaTNS!=null)
      {
         retVal.addNamespace(SCHEMA_TNS_PREFIX, newSchemaTNS);
      }
      return retVal;
   }
}
