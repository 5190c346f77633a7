/*
 * Generates the body of a validation method from a type's schema facets, as lines that call static
 * checks on FacetUtils against a value named __typed_obj. Facets are read from the descriptor's
 * list by fixed position, and each handler emits nothing when its slot is null. Numeric bounds for
 * BigInteger and BigDecimal are emitted as static fields into the caller's declaration buffer,
 * while the checks go into the returned text, so a caller must place both.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

import weblogic.utils.Debug;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.FacetUtils;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.model.WhitespaceFacetType;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDFractionDigitsFacet;
import weblogic.xml.schema.model.XSDLengthFacet;
import weblogic.xml.schema.model.XSDMaxExclusiveFacet;
import weblogic.xml.schema.model.XSDMaxInclusiveFacet;
import weblogic.xml.schema.model.XSDMaxLengthFacet;
import weblogic.xml.schema.model.XSDMinExclusiveFacet;
import weblogic.xml.schema.model.XSDMinInclusiveFacet;
import weblogic.xml.schema.model.XSDMinLengthFacet;
import weblogic.xml.schema.model.XSDTotalDigitsFacet;
import weblogic.xml.schema.model.XSDWhitespaceFacet;

public final class FacetGeneratorUtils implements PlatformConstants{

  /**
   * Fully qualified, so the generated calls compile without an import.
   */
  private static final String FACET_UTILS_CLASS = FacetUtils.class.getName();

  /**
   * String types get length checks from slots 1 to 3. Numeric types get bound checks from slots 7
   * to 10, total digits from slot 11 unless the type is float or double, and fraction digits from
   * slot 12 only for BigDecimal. sb receives field declarations, not checks. A type that is
   * neither String nor numeric yields an empty string.
   */
  public static String validate_body( StringBuffer sb, BeanDescriptor current )
    throws CodeGenerationException{
    Debug.assertion( sb != null );
    if ( ! current.hasFacets() ) {
      return "//no facets for this type";
    }
    final String jtype = current.getJavaName();
    Debug.assertion( jtype != null );
    StringBuffer resSb = new StringBuffer(256);
    ArrayList facets = current.getFacets();
    Debug.assertion( facets != null );

    //String
    if ( String.class.getName().equals(jtype) ) {
      handleLengthFacet(resSb,(XSDLengthFacet)facets.get(1));
      handleMinLengthFacet(resSb,(XSDMinLengthFacet)facets.get(2));
      handleMaxLengthFacet(resSb,(XSDMaxLengthFacet)facets.get(3));
    }

    //numeric
    if (isNumeric( current )) {
      // Checks are emitted in the order max-exclusive, max-inclusive, min-exclusive,
      // min-inclusive, not in slot order.
      handleNumericComparisonFacet(resSb,sb,jtype,(XSDMaxExclusiveFacet)facets.get(8));
      handleNumericComparisonFacet(resSb,sb,jtype,(XSDMaxInclusiveFacet)facets.get(7));
      handleNumericComparisonFacet(resSb,sb,jtype,(XSDMinExclusiveFacet)facets.get(9));
      handleNumericComparisonFacet(resSb,sb,jtype,(XSDMinInclusiveFacet)facets.get(10));
      if (! ( float.class.getName().equals( jtype ) ||
              double.class.getName().equals( jtype ) ) ) {
        handleTotalDigitsFacet(resSb,(XSDTotalDigitsFacet)facets.get(11));
      }
      if ("java.math.BigDecimal".equals(jtype) ) {
        handleFractionDigitsFacet(resSb,(XSDFractionDigitsFacet)facets.get(12));
      }
    }
    return resSb.toString();
  }

  /**
   * Any primitive counts as numeric, as do BigInteger and BigDecimal, matched by class name.
   */
  private static boolean isNumeric( BeanDescriptor current ){
    if ( current.isPrimitive()) {
      return true;
    }
    String jtype = current.getJavaName();
    Debug.assertion( jtype != null );
    if (BigInteger.class.getName().equals( jtype ) ) {
      return true;
    }
    try {
      if (BigDecimal.class.getName().equals( jtype )) {
        return true;
      }
    }
    catch ( Exception e ) {
      return false;
    }
    return false;
  }

  /**
   * Builds one comparison call from the facet's type string: for a type string maxInclusive the
   * call is checkMaxInclusiveFacet(value, bound). The facet value is parsed during generation, so
   * text that does not parse as the target type throws NumberFormatException here rather than in
   * the generated code.
   */
  protected static void handleNumericComparisonFacet(
      StringBuffer sb, StringBuffer decl,
      String jtype, XSDFacet facet ) {

    if ( facet == null) {
      return;
    }
    final String jName = facet.getFacetTypeString();
    String exprBase = null;
    String exprVal = null ;
    // Big numbers cannot be written as literals. The bound becomes a private static final field
    // named __ plus the type string, built from the parsed value's string form, and the boxed
    // object itself is compared against it.
    if (BigInteger.class.getName().equals(jtype) ) {
      exprBase = "__"+jName;
      exprVal = "(__typed_obj)";
      decl.append(
        "  private static final "+jtype+" "+exprBase +  " = " + EOL +
        "    "+ "new java.math.BigInteger("+
        weblogic.xml.schema.binding.internal.codegen.HelperGeneratorBase.quote(
          new BigInteger(facet.getValue()).toString())+ ");" + EOL);
    }
    else if (BigDecimal.class.getName().equals(jtype) ) {
      exprBase = "__"+jName;
      exprVal = "(__typed_obj)";
      decl.append("  private static final "+jtype+" "+exprBase +  " = " + EOL +
        "    "+ "new java.math.BigDecimal("+
        HelperGeneratorBase.quote(new BigDecimal(facet.getValue()).toString())+ ");" +
        EOL);
    }
    else if ( float.class.getName().equals( jtype ) ){
      // A facet value of 1.5 becomes the literal 1.5f and is compared with
      // __typed_obj.floatValue().
      exprBase = new Float(facet.getValue()).toString()+"f";
      exprVal = "__typed_obj.floatValue()";
    }
    else if ( double.class.getName().equals( jtype ) ){
      exprBase = new Double(facet.getValue()).toString();
      exprVal = "__typed_obj.doubleValue()";
    }
    else {
      // Remaining primitives are parsed through Long, so a decimal bound such as 2.5 fails here.
      // For an int base and a bound of 10, the call passes __typed_obj.intValue() and 10; only
      // long gets the L suffix.
      Debug.assertion( BeanCodecGenerator.getWrapperClass(jtype) != null );
      exprVal = "__typed_obj."+jtype+"Value()";
      exprBase = new Long(facet.getValue()).toString();
      if ( "long".equals(jtype) ) {
        exprBase = exprBase+"L";
      }
    }
    final String funcName = "check" +
                            NameUtil.upcaseFirstLetter(jName)+"Facet";
    sb.append( "    "+ FACET_UTILS_CLASS + '.' + funcName +
               "(" + exprVal + "," + exprBase + ");"+ EOL );
  }

  private static void handleFractionDigitsFacet(
    StringBuffer sb, XSDFractionDigitsFacet fdFacet ) {
    if ( fdFacet == null) {
      return;
    }
    // The digit count is emitted as a long literal, so 2 becomes 2L.
    final long fd = fdFacet.getNumericValue().longValue();
    sb.append("    "+ FACET_UTILS_CLASS + '.' + "checkFractionDigitsFacet(__typed_obj,"+fd+
      "L);"+ EOL );
  }

  private static void handleTotalDigitsFacet(
    StringBuffer sb, XSDTotalDigitsFacet tdFacet ) {
    if ( tdFacet == null) {
      return;
    }
    final long td = tdFacet.getNumericValue().longValue();
    sb.append("    "+ FACET_UTILS_CLASS + '.' + "checkTotalDigitsFacet(__typed_obj,"+td+
      "L);"+ EOL );
  }

  private static void handleLengthFacet(
    StringBuffer sb, XSDLengthFacet lenFacet ) {
    if ( lenFacet == null) {
      return;
    }
    final long len = lenFacet.getNumericValue().longValue();
    sb.append("    "+ FACET_UTILS_CLASS + '.' + "checkLengthFacet(__typed_obj,"+len+
      "L);"+ EOL );
  }

  private static void handleMinLengthFacet(
    StringBuffer sb, XSDMinLengthFacet minLenFacet ) {
    if ( minLenFacet == null) {
      return;
    }
    final long len = minLenFacet.getNumericValue().longValue();
    sb.append("    "+ FACET_UTILS_CLASS + '.' + "checkMinLengthFacet(__typed_obj,"+len+
      "L);"+ EOL );
  }

  private static void handleMaxLengthFacet(
    StringBuffer sb, XSDMaxLengthFacet maxLenFacet ) {
    if ( maxLenFacet == null) {
      return;
    }
    final long len = maxLenFacet.getNumericValue().longValue();
    sb.append("    "+ FACET_UTILS_CLASS + '.' + "checkMaxLengthFacet(__typed_obj,"+len+
      "L);"+ EOL );
  }

  /**
   * Names the WhitespaceFacetType constant for the facet in slot 6, which must be present. The
   * name is upper-cased with the English locale so the result does not change under locales such
   * as Turkish, where i upper-cases to a dotted capital I.
   */
  public static String whitespace_facet_string(final BeanDescriptor current)
    throws CodeGenerationException {
    final XSDWhitespaceFacet  facet =
      (XSDWhitespaceFacet) current.getFacets().get(6);
    final WhitespaceFacetType value = facet.getWhitespaceFacetType();
    return WhitespaceFacetType.class.getName()+"."+
      value.toString().toUpperCase(Locale.ENGLISH);
  }

}
