/*
 * Produces the Java source fragments for an enumeration class generated from the enum.j template.
 * The enumeration's bean descriptor must have exactly one element property, whose type is the base
 * type, and every method reads it through getBaseDescriptor, which also makes it the current
 * property. Each enum value becomes a pair of constants: a raw base-type value and an instance of
 * the enum class wrapping it. fromValue maps raw values back to those instances with a switch for
 * int, short, char and byte, and with a map lookup for every other base type. do_parts,
 * map_entries and from_base_value_body derive labels by the same rule, so the names they emit
 * match.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.model.SchemaTypes;

public class EnumGenerator extends weblogic.xml.schema.binding.internal.codegen.BeanImplGenerator implements PlatformConstants {

  /**
   * Constant true, so the generated lookup failure in from_base_value_body always appends the map
   * contents to its message.
   */
  private static final boolean debug = true;

  private static final boolean verbose = true;

  public EnumGenerator(Getopt2 opts, BindingConfiguration bc) {
    super(opts, bc);
  }

  private static final String TEMPLATE_FILE_NAME = "enum.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputFileName( BeanDescriptor bd ) {
    Utils.getGendFileNameBase( bd );
    return Utils.getBeanImplClassName( bd ,bindingConfig ) + ".java";
  }

  public String full_class_name(){
    return current.getBeanDescriptor().getFullClassName();
  }

  /**
   * Only non-switchable base types use the value map, so for switchable ones the declaration and
   * build rules are replaced by empty text.
   */
  public String map_decl() throws CodeGenerationException {
    if ( isSwitchable( getBaseDescriptor().getJavaName() )) {
      return "" ;
    }
    return parse( getProductionRule( "do_map_decl" ) );
  }

  public String map_build() throws CodeGenerationException {
    if ( isSwitchable( getBaseDescriptor().getJavaName() )) {
      return "" ;
    }
    return parse( getProductionRule( "do_map_build" ) );
  }

  /**
   * Lists the primitive types a Java switch statement can branch on. long is absent because switch
   * does not accept it, so long, float, double and object bases fall back to the map.
   */
  protected static boolean isSwitchable( String jtype ) {
    if ( int.class.getName().equals( jtype )   ||
         short.class.getName().equals( jtype ) ||
         char.class.getName().equals( jtype )  ||
         byte.class.getName().equals( jtype ) ){
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Emits one put per enum value, keyed by the raw constant and mapping to its instance. Primitive
   * keys are boxed with the wrapper class, so for a long base with values 1 and 2 (not
   * identifiers) the lines put new <wrapper>(_value1) to value1, then the same for value2.
   */
  public String map_entries() throws CodeGenerationException {
    final BeanDescriptor base = getBaseDescriptor();
    final String jtype = base.getJavaName();
    if ( isSwitchable( jtype )) {
      return "" ;
    }
    final String btype;
    if ( base.isPrimitive() ) {
      btype =BeanCodecGenerator.getWrapperClass( jtype );
    }
    else {
      btype = null;
    }
    final StringBuffer sb = new StringBuffer(256);
    final String[] enumLabels = current.getBeanDescriptor().getEnumValues();
    int label_id =0;
    final boolean use_enum_def_labels = checkEnumLabels( enumLabels );
    for ( int i=0; i<enumLabels.length; i++ ) {
      final String xe = enumLabels[i];
      // Values that are not identifiers get positional names. The counter starts at 0 and is
      // pre-incremented, so the names run value1, value2 and so on.
      final String je = use_enum_def_labels ? xe :
        "value"+ ( ++label_id );
      String value = "_"+je;
      if ( btype!=null ) {
        value = "new "+btype+"("+value+")";
      }
      sb.append("    __valmap.put( "+value+", " + je + ");" + EOL );
    }
    return sb.toString();
  }

  /**
   * Builds fromString by parsing the text into the base type and then delegating to fromValue. For
   * an int base it yields int __tmp = ...XSDInt.convertXml(value); followed by return
   * fromValue(__tmp);.
   */
  public String from_string_value_body() throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(256);
    current.getBeanDescriptor();
    final BeanDescriptor base = getBaseDescriptor();
    final String jtype = base.getJavaName();
    sb.append( "    " + base_type() + " __tmp = " );
    // xsd:decimal and xsd:integer are not primitive but still take this branch. They pass the
    // primitive name tests to reach their own converters further down.
    if ( base.isPrimitive() || base.getXmlName().equals(
          SchemaTypes.XSD_DECIMAL_ENAME) || base.getXmlName().equals(
          SchemaTypes.XSD_INTEGER_ENAME)
    ) {
      if ( int.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDInt.convertXml(value);");
      }
      else if ( short.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDShort.convertXml(value);");
      }
      else if ( long.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDLong.convertXml(value);");
      }
      else if ( float.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDFloat.convertXml(value);");
      }
      else if ( double.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDDouble.convertXml(value);");
      }
      else if ( byte.class.getName().equals( jtype ) ) {
        sb.append("weblogic.xml.schema.types.XSDByte.convertXml(value);");
      }
      else if ( base.getXmlName().equals(SchemaTypes.XSD_INTEGER_ENAME) ) {
        sb.append("weblogic.xml.schema.types.XSDInteger.convertXml(value);");
      } else if ( base.getXmlName().equals(SchemaTypes.XSD_DECIMAL_ENAME) ) {
        sb.append("weblogic.xml.schema.types.XSDDecimal.convertXml(value);");
      }
      else {
        // Any other primitive base, for example char or boolean, stops generation here.
        throw new weblogic.utils.AssertionError ( "primitive type: "+jtype +
                                   " not supported as base enum type !" );
      }
    }
    else {
      sb.append(EOL + "    " + " __tmp = ");
      // A String base uses the text as is; any other object type must have a constructor taking a
      // String.
      if ( String.class.getName().equals(jtype) ) {
        sb.append("value;");
      }
      else {
        sb.append("new " + jtype +"(value);");
      }
    }
    sb.append(EOL + "    " + "return fromValue(__tmp);" + EOL);
    return sb.toString();
  }

  /**
   * Builds fromValue. With a switch, each case _X returns constant X and unknown values reach
   * default. Otherwise the value is boxed if it is primitive and then looked up in _valueMap. Both
   * paths throw IllegalArgumentException with invalidValueMsg text for values outside the
   * enumeration.
   */
  public String from_base_value_body() throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(256);
    final BeanDescriptor enumDescriptor = current.getBeanDescriptor();
    final BeanDescriptor base = getBaseDescriptor();
    final String jtype = base.getJavaName();
    if ( isSwitchable( jtype ) ) {
      sb.append("    switch(value) {" + EOL);
      int label_id =0;
      final String[] enumLabels = enumDescriptor.getEnumValues();
      final boolean use_enum_def_labels = checkEnumLabels( enumLabels );
      for ( int i=0; i<enumLabels.length; i++ ) {
        final String xe = enumLabels[i];
        final String je = use_enum_def_labels ? xe : "value"+ ( ++label_id );
        sb.append("    case _" + je +":" +EOL );
        sb.append("      return  " + je +";" +EOL );
      }
      sb.append("    default:" +EOL );
      sb.append("      throw new java.lang.IllegalArgumentException(invalidValueMsg(\"\"+value));" +EOL );
      sb.append("    }" + EOL);
    }
    else {
      String vexpr = "value";
      if ( base.isPrimitive() ) {
        final String btype =BeanCodecGenerator.getWrapperClass( jtype );
        vexpr = "new "+btype+"("+vexpr+")";
      }
      sb.append("    Object obj = _valueMap.get("+vexpr+");" + EOL );
      sb.append("    if (obj==null) {" + EOL );
      sb.append("      java.lang.String msg = invalidValueMsg(\"\"+value);" + EOL );
      if (debug) {
        sb.append("    msg=msg+(\" valmap=\"+_valueMap);" + EOL );
      }
      sb.append("      throw new java.lang.IllegalArgumentException(msg);" + EOL );
      sb.append("    }" + EOL);
      sb.append("    return ("+ full_class_name() + ")obj;" + EOL);
    }
    return sb.toString();
  }

  public String base_type() {
    return getBaseDescriptor().getJavaName();
  }

  /**
   * For each value, emits a constant _label holding the literal genLiteral builds from the raw
   * enum text, and a constant label holding a new enum instance wrapping it. For String values red
   * and green this yields _red, red, _green and green.
   */
  public String do_parts() throws CodeGenerationException {
    final StringBuffer sb = new StringBuffer(256);
    final BeanDescriptor enumDescriptor = current.getBeanDescriptor();
    final BeanDescriptor base = getBaseDescriptor();
    final String[] enumLabels = enumDescriptor.getEnumValues();
    int label_id =0;
    final boolean use_enum_def_labels = checkEnumLabels( enumLabels );
    for ( int i=0; i<enumLabels.length; i++ ) {
      final  String ev = enumLabels[i];
      final  String label = use_enum_def_labels ? ev :
                   "value"+ ( ++label_id );

      sb.append("  public static final " + base_type() +" _" + label );
      sb.append(" = " + genLiteral( base, ev ) +";" + EOL );

      sb.append("  public static final " + full_class_name() +" " + label );
      sb.append(" = new " + full_class_name() +"(" + "_" + label +");" +
                EOL + EOL );
    }
    return sb.toString();
  }


  /**
   * All-or-nothing: a single value that is not a valid Java identifier switches every label to the
   * generated valueN names. An empty array yields true.
   */
  protected boolean checkEnumLabels( String[] labels ) {
    for (int i=0; i<labels.length; i++) {
      String e = labels[i];
      if (!NameUtil.isValidJavaIdentifer( e )) {
        return false;
      }
    }
    return true;
  }

  public String do_equals() throws CodeGenerationException {
    final BeanDescriptor base = getBaseDescriptor();
    if ( base.isPrimitive() ) {
      return parse( getProductionRule( "prim_equals" ) );
    }
    else {
      return parse( getProductionRule( "obj_equals" ) );
    }
  }

  /**
   * Renames the single element property to __value and makes it current before the inherited hash
   * generation runs, so that code refers to the field by that name. The rename changes the
   * descriptor's property object itself, so later generation also sees __value.
   */
  public String hash_parts() throws CodeGenerationException {
    final BeanDescriptor enumDescriptor = current.getBeanDescriptor();
    Debug.assertion( enumDescriptor.getElementCount()==1 );
    BeanProperty value = (BeanProperty) enumDescriptor.getElementProperties().next();
    value.setName( "__value" );
    current.setCurrProp( value );
    return super.hash_parts();
  }

  /**
   * Asserts that the enumeration has exactly one element property. Calling this method sets that
   * property as current, a side effect that later generation steps see.
   */
  protected  BeanDescriptor getBaseDescriptor() {
    final BeanDescriptor enumDescriptor = current.getBeanDescriptor();
    Debug.assertion( enumDescriptor.getElementCount() == 1 );
    final BeanProperty value = (BeanProperty)enumDescriptor.getElementProperties().next();
    current.setCurrProp( value );
    return value.getType();
  }

}
