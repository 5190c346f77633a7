/*
 * Fills the soap_array_codec.j template with Java source fragments for a codec of a SOAP-encoded
 * array whose bean descriptor has exactly one element property, the array's entry. Each production
 * reads that entry property and the array's dimension count from the current descriptor, then
 * returns code text. generate_loops emits nested for-loops over my_obj, one per dimension, that
 * serialize each item. add_soap_array_type emits namespace declarations and an arrayType attribute
 * whose sizes are computed at runtime from the actual array lengths. The emitted code refers to
 * my_obj, writer, context, ser, soap_array_dimensions and array_desc_template, so the surrounding
 * template must define these names.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.Arrays;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.SoapArrayDescriptor;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

public class SoapArrayCodecGenerator
  extends HelperGeneratorBase
  implements PlatformConstants {

  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false;


  private static final String TEMPLATE_FILE_NAME = "soap_array_codec.j";
  private static final String DEFAULT_PREFIX = "lns";
  private static final String SOAPENC_PREFIX = "wsdl";

  public SoapArrayCodecGenerator(Getopt2 options,
    BindingConfiguration bc) {
    super(options, bc);
  }

  protected String getTemplateFileName() { return TEMPLATE_FILE_NAME; }

  protected String getOutputClassName(BeanDescriptor current) {
    return Utils.getCodecClassName(current, bindingConfig);
  }

  protected String getPackageName(BeanDescriptor current) {
    return NameUtil.getPackageNameFromClass(
      Utils.getCodecFullClassName(current, bindingConfig));
  }


  //////////////////////////////  PRODUCTIONS ////////////////////////////
  public String array_dimensions() {
    // The local variable shadows the field of the same name; only the dimension count is emitted,
    // as a literal such as "2" for a two-dimensional array.
    BeanDescriptor current = this.current.getBeanDescriptor();
    return "" + current.getSoapArrayDimension();
  }

  public String xml_type_args() throws CodeGenerationException {
    final XMLName xname = current.getBeanDescriptor().getXmlName();
    return (quote(xname.getNamespaceUri()) + " , " + quote(xname.getLocalName()));
  }

  public String prop_name() {
    final BeanDescriptor bd = current.getBeanDescriptor();
    // Every entry production asserts there is a single element property and takes the first one
    // from the iterator as the array's item.
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    return bp.getXmlName().getLocalName();
  }

  public String entry_name_args() {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    XMLName xname = bp.getXmlName();
    return (quote(xname.getNamespaceUri()) + " , " + quote(xname.getLocalName()));
  }

  public String entry_type_args() {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    XMLName xname = bp.getXmlType();
    return (quote(xname.getNamespaceUri()) + " , " + quote(xname.getLocalName()));
  }

  public String entry_class() {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    // The entry is made the current property before prop_java_type is called, so the class literal
    // names the entry's type (for example "int.class"); the selection stays set after this method
    // returns.
    current.setCurrProp(bp);
    return prop_java_type() + ".class";
  }



  public String is_form_qualified() {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    return "" + bp.isFormQualified();
  }


  public String idx_obj() throws CodeGenerationException {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
    // Primitive items are boxed so they can be passed as an Object; an int entry gives "new
    // Integer(my_obj[idx])".
    if (bp.isPrimitive()) {
      String cls = getWrapperClass(bp.getType().getJavaName());
      return "new " + cls + "(" + "my_obj[idx])";
    } else {
      return "my_obj[idx]";
    }
  }

  public String generate_loops() throws CodeGenerationException {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();
  // One loop per dimension: with 2 dimensions the loops run i0 below len0 = my_obj.length and i1
  // below len1 = my_obj[i0].length. Each inner bound is read from the current row, so rows of
  // different lengths are handled.
  int soapdim_minusonedim_soapdim = bd.getSoapArrayDimension();

    // Zero or negative dimensions would emit no loops and index my_obj as a scalar, so a positive
    // count is a precondition.
    Debug.assertion(soapdim_minusonedim_soapdim > 0);

    StringBuffer out = new StringBuffer(256);
    for (int idx = 0 ; idx < soapdim_minusonedim_soapdim ; idx++) {
      String loop_var = "i" + idx;
      String len_var  = "len" + idx;

      out.append("for (int " + loop_var + " = 0," + len_var + "=" +
        getArrayLen("my_obj", idx) + " ; " +
        loop_var + " < " +
        len_var + " ; " +
        loop_var + "++) {" + EOL );
    }


    String start_obj = "";
    // varname[i0][i1][i2][...]
    StringBuffer buf = new StringBuffer(96);
    // Indexes my_obj with every loop variable to reach one item, for example my_obj[i0][i1], and
    // boxes it when the entry is primitive.
    buf.append("my_obj");
    for (int idx = 0 ; idx < soapdim_minusonedim_soapdim ; idx++) {
      buf.append("[" + "i" + idx + "]");
    }
    if (bp.isPrimitive()) {
      String cls = getWrapperClass(bp.getType().getJavaName());
      String str_out_obj = "new " + cls + "(" + buf + ")";
      start_obj = str_out_obj;
    } else {
      String str_out_obj = buf.toString();
      start_obj = str_out_obj;
    }
    out.append("Object out_obj=" + start_obj + ";" + EOL);

    // Each item is serialized inside the innermost loop under the entry's static property name;
    // the closing braces appended next balance the loops opened above.
    out.append("ser.serialize( out_obj , " +
      static_prop_name()   + "," + EOL);
    out.append("writer , context);" + EOL);
    for (int idx = 0 ; idx < soapdim_minusonedim_soapdim ; idx++) {
      out.append("}" + EOL);
    }

    return out.toString();
  }

  /**
   * builds varname[i0]...[i(rel_idx-1)].length
   */
  private static String getArrayLen(String varname, int rel_idx) {
    return getArrayLen(varname, rel_idx, "i");
  }

  /**
   * builds varname[LOOP_VAR_PREFIX0]...[LOOP_VAR_PREFIX(rel_idx-1)].length
   */
  private static String getArrayLen(String varname,
    final int rel_idx,
    String LOOP_VAR_PREFIX) {
    StringBuffer buf = new StringBuffer(96);
    buf.append(varname);
    // Appends one index per level below rel_idx: ("my_obj", 2, "i") gives my_obj[i0][i1].length,
    // rel_idx 0 gives my_obj.length, and an empty prefix gives literal digits such as
    // my_obj[0][1].length.
    for (int idx = 0, loop_end = rel_idx ; idx < loop_end ; idx++) {
      buf.append("[" + LOOP_VAR_PREFIX + idx + "]");
    }
    buf.append(".length");

    return buf.toString();
  }


  public String static_array_desc() throws CodeGenerationException {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();

    int total_dimensions = bd.getSoapArrayDimension();
    int lastdimension_offset[] = new int[0];
    // Building an array of length total_dimensions - 1 needs at least one dimension; zero
    // dimensions would throw NegativeArraySizeException here.
    int dimension_size[] = new int[total_dimensions - 1]; // don't want last one

    // fill in the -1's per spec
    Arrays.fill(dimension_size, -1);

    XMLName base_type = bp.getXmlType(); // actual target for the array
    SoapArrayDescriptor desc = new SoapArrayDescriptor(base_type,
      lastdimension_offset,
      dimension_size);
    return desc.toXML();
  }

  public String add_soap_array_type() throws CodeGenerationException {
    final BeanDescriptor bd = current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    BeanProperty bp =
      (BeanProperty)bd.getElementProperties().next();

    int total_dimensions = bd.getSoapArrayDimension();

    // Returns an empty fragment when there are no dimensions, which also avoids the negative array
    // length below.
    if (total_dimensions < 1) {
      return "";
    }

    int lastdimension_offset[] = new int[0];
    int dimension_size[] = new int[total_dimensions - 1]; // don't want last one

    // fill in the -1's per spec
    Arrays.fill(dimension_size, -1);

    // emits the namespace declarations and the arrayType attribute
    final XMLName xname = bp.getXmlType();

    StringBuffer buf = new StringBuffer(128);

    String prefix =
      Utils.getPrefixForPresetDocumentNamespace(xname.getNamespaceUri());

    // there might not be a prefix defined for this namespace,
    // so we set ent_name and init code for that namespace
    XMLName ent_name = null;
    // A preset prefix for the namespace is used when one exists, and no declaration is emitted for
    // it. Otherwise the type's own prefix is kept, or DEFAULT_PREFIX is made up, and a namespace
    // declaration for the chosen prefix is written.
    if (prefix!=null) {
      ExpName alt_name = new ExpName(xname);
      alt_name.setPrefix(prefix);
      ent_name = alt_name;
    } else {
      if (null != xname.getPrefix()) {
        ent_name = xname;
      } else {
        // we gotta make up a prefix
        ExpName alt_name = new ExpName(xname);
        alt_name.setPrefix(DEFAULT_PREFIX);
        ent_name = alt_name;
        buf.append("writer.add(ElementFactory.createAttribute(" +
          quote("xmlns:" + DEFAULT_PREFIX) + ", " +
        quote(ent_name.getNamespaceUri()) + "));" + EOL);
      }
      buf.append("/*  add namespace decl for " + ent_name + "  */" + EOL);
      buf.append("writer.add(ElementFactory.createAttribute(" +
        quote("xmlns:" + ent_name.getPrefix()) + ", " +
        quote(ent_name.getNamespaceUri()) + "));" + EOL);
    }


    SoapArrayDescriptor final_desc = new SoapArrayDescriptor(ent_name,
      lastdimension_offset,
      dimension_size);

    ExpName soapenc_elem_arrayType = new ExpName(SoapTypes.SoapArrayType);
    soapenc_elem_arrayType.setPrefix(SOAPENC_PREFIX);

    // The SOAP-encoding namespace is always declared under SOAPENC_PREFIX so that the qualified
    // arrayType attribute name emitted below resolves.
    buf.append("writer.add(ElementFactory.createAttribute(" +
      quote("xmlns:" + SOAPENC_PREFIX) + ", " +
       quote(soapenc_elem_arrayType.getNamespaceUri()) + "));" + EOL);

    buf.append("int[] sizes = " +
      "new int[soap_array_dimensions];" + EOL);
    // The emitted code fills sizes at runtime from the actual array. With 3 dimensions it emits
    // sizes[0]=my_obj.length, sizes[1]=my_obj[0].length and, from the second loop, which runs only
    // for the last index, sizes[2]=my_obj[0][1].length.
    for (int idx = 0; idx<(total_dimensions-1) ; idx++) {
      String arrlen = getArrayLen("my_obj", idx, "");

      buf.append("sizes[" + idx + "]=" + arrlen + ";" + EOL);
    }
      for (int idx = (total_dimensions-1);
        idx<total_dimensions ; idx++) {
      String arrlen = getArrayLen("my_obj", idx, "");
      buf.append("sizes[" + idx + "]=" + arrlen + ";" + EOL);
    }
    buf.append("//this new desc is to keep this class " +
      "thread safe and stateless" + EOL);
    // The emitted code builds a new descriptor from array_desc_template and sets the sizes on it,
    // then writes its XML as the arrayType attribute.
    buf.append("SoapArrayDescriptor array_desc = " + EOL);
    buf.append("  new SoapArrayDescriptor(" + "array_desc_template" + ");" + EOL);
    buf.append("array_desc.setArraySizes(sizes);" + EOL);
    buf.append("writer.add(ElementFactory.createAttribute(" +
      quote(SOAPENC_PREFIX + ":" + soapenc_elem_arrayType.getLocalName()) + ", " +
      "array_desc.toXML()" +
      "));" + EOL);
    return buf.toString();
  }


  /////////////////////////////////////////////////////////////////////////

  protected String getWrapperClass(String classname) {
    // Maps a primitive Java type name to the simple name of its wrapper class; boolean is not
    // listed, so it and any other name raise an AssertionError during code generation.
    if (int.class.getName().equals(classname)) {
      return "Integer";
    } else if (short.class.getName().equals(classname)) {
      return "Short";
    } else if (long.class.getName().equals(classname)) {
      return "Long";
    } else if (float.class.getName().equals(classname)) {
      return "Float";
    } else if (double.class.getName().equals(classname)) {
      return "Double";
    } else if (byte.class.getName().equals(classname)) {
      return "Byte";
    } else if (char.class.getName().equals(classname)) {
      return "Character";
    } else {
      throw new weblogic.utils.AssertionError("primitive type: " +
        classname + " UNIMP!");
    }
  }



}
