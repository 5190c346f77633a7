package weblogic.xml.schema.model;

/**
 * The ur-type definition, xsd:anyType, of the schema for schemas. Its base
 * type is itself.
 */
public class XSDUrComplexType extends XSDComplexType implements Cloneable {

  public XSDUrComplexType() {
    super(SchemaTypes.XSD_ANY_TYPE_ENAME);
    setMixed(true);
  }

  public boolean isBuiltin() {
    return true;
  }
}
