package weblogic.xml.schema.model;

/**
 * Finds the schema at a schemaLocation given in an import or include.
 */
public interface SchemaResolver {

  /**
   * @param referringSchema the schema that names the location
   * @param schemaLocation the (absolute) location of the schema
   * @return the schema found at the location
   */
  XSDSchema resolveSchemaLocation(XSDSchema referringSchema, String schemaLocation)
    throws XSDException;
}
