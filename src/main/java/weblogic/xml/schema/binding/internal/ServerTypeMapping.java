/*
 * When the class is initialized, builds one shared TypeMapping that binds DOM Element, Document
 * and DocumentFragment to xsd:anyType. Each type gets a codec that both serializes and
 * deserializes. The private constructor makes INSTANCE the only ServerTypeMapping, and
 * getServerMapping always returns that same object.
 */
package weblogic.xml.schema.binding.internal;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.internal.builtin.DocumentCodec;
import weblogic.xml.schema.binding.internal.builtin.DocumentFragmentCodec;
import weblogic.xml.schema.binding.internal.builtin.ElementCodec;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.XMLName;

/**
 * Pre-initialized TypeMapping used by deserializers and serializers on
 * the server side.
 */
public class ServerTypeMapping extends TypeMappingBase
{
    private ServerTypeMapping()
    {
    }

    /**
     * Built during static initialization, so a failure thrown from createInstance stops the class
     * from initializing.
     */
    private static final TypeMapping INSTANCE = createInstance();

    public static TypeMapping getServerMapping()
    {
        return INSTANCE;
    }

    private static TypeMapping createInstance()
    {
        try
        {
            // Turns the checked BindingException into an unchecked internal error, because a
            // static initializer cannot throw checked exceptions.
            return createPrimaryMapping();
        }
        catch (BindingException e)
        {
            throw new weblogic.utils.AssertionError("internal error", e);
        }
    }

    private static ServerTypeMapping createPrimaryMapping() throws BindingException
    {
        ServerTypeMapping thisMapping = new ServerTypeMapping();
        Object unused = null;

        Class type = Element.class;
        // All three entries share this schema name and differ only in their Java class.
        XMLName name = SchemaTypes.XSD_ANY_TYPE_ENAME;
        ElementCodec codec = new ElementCodec();

        thisMapping.addEntries(type, name, codec, codec);

        type = Document.class;
        DocumentCodec documentCodec = new DocumentCodec();
        thisMapping.addEntries(type, name, documentCodec, documentCodec);

        type = DocumentFragment.class;
        DocumentFragmentCodec docFragCodec = new DocumentFragmentCodec();
        thisMapping.addEntries(type, name, docFragCodec, docFragCodec);

        return thisMapping;
    }

    private void addEntries(Class type, XMLName name,
              Serializer ser, Deserializer des) throws BindingException
    {
       // Wraps the type in a TypedClassContext for the name, and the name in a TypedSchemaContext
       // built from the class name. A false result from add is treated as an internal error rather
       // than ignored.
       boolean result = add
          (new TypeMappingEntryImpl
             (type,
              new TypedClassContext(name),
              name,
              new TypedSchemaContext(type.getName()),
              ser, des));
       if (!result) throw new weblogic.utils.AssertionError("internal error");
    }
}
