## The codec of a bean (BeanCodecGenerator).  ${name} calls the generator's
## method name(); "#rule name" ... "#end" is a rule the generator expands.
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Codec of ${object_type}: writes its properties, attributes first, and
 * reads them back by element name.
 */
public ${final_tag} class ${class_name} extends CodecBase {

${bean_statics}
${property_statics}
  private static final PropertyInfo[] __props = {
${property_infos}  };

  public ${class_name}() {
  }

  protected XMLName getXmlType() {
    return ${static_bean_name};
  }

  public int getPropertyCount() {
    return __props.length;
  }

  public PropertyInfo getPropertyInfo(int idx) {
    return __props[idx];
  }

  protected void gatherContents(Object obj, ObjectRefTable.Entry entry,
                                XMLOutputStream out, SerializationContext ctx)
    throws SerializationException
  {
    writeElements((${object_type}) obj, out, ctx);
  }

  protected void writeContents(Object obj, ObjectRefTable.Entry entry,
                               XMLOutputStream out, SerializationContext ctx)
    throws SerializationException, XMLStreamException
  {
    ${object_type} bean = (${object_type}) obj;
    boolean att = ctx.isInAttribute();
    ctx.setInAttribute(true);
    try {
${write_attributes}
    } catch (Exception e) {
      if (e instanceof SerializationException) throw (SerializationException) e;
      throw new SerializationException("failed to read a property of " + bean, e);
    } finally {
      ctx.setInAttribute(att);
    }
    writeElements(bean, out, ctx);
  }

  private void writeElements(${object_type} bean, XMLOutputStream out,
                             SerializationContext ctx)
    throws SerializationException
  {
    boolean q = ctx.isQualifyElements();
    ctx.setInAttribute(false);
    try {
${write_elements}
    } catch (Exception e) {
      if (e instanceof SerializationException) throw (SerializationException) e;
      throw new SerializationException("failed to read a property of " + bean, e);
    } finally {
      ctx.setQualifyElements(q);
    }
  }

  public Object deserialize(XMLName name, XMLInputStream in,
                            DeserializationContext ctx)
    throws DeserializationException
  {
    try {
      if (!in.skip(XMLEvent.START_ELEMENT))
        throw new DeserializationException("no element for " + name);
      StartElement se = (StartElement) in.peek();
      String ref = checkForRef(se);
      if (ref != null)
        return deserializeReferredObject(ref, this, name, in, ctx);
      if (RuntimeUtils.checkForXsiNil(se)) {
        in.skipElement();
        return null;
      }
      XMLName xsiType = RuntimeUtils.getXsiType(se);
      if (xsiType != null && !xsiType.equals(getXmlType()) &&
          ctx.getMapping().getClassFromXMLName(xsiType) != null)
        return RuntimeUtils.invoke_deserializer(name, xsiType, in, ctx);
      in.next();
      String id = checkForId(se);
${create_bean}
${read_attributes}
      for (StartElement e = getNextStartElement(in); e != null; e = getNextStartElement(in)) {
        String __local = e.getName().getLocalName();
${read_elements}        in.skipElement();
      }
${finish_bean}
      return bean;
    } catch (Exception e) {
      if (e instanceof DeserializationException) throw (DeserializationException) e;
      throw new DeserializationException("failed to read " + name + ": " + e, e);
    }
  }
}
#rule property_info
    new PropertyInfo(${static_prop_name}, ${static_prop_type}, "${prop_name}", ${prop_class}, ${is_attribute}, ${is_form_qualified}),
#end
#rule write_attribute
      {
        ${prop_java_type} __v = ${prop_value};
        if (${write_condition})
          RuntimeUtils.invoke_serializer(${boxed_value}, ${prop_class}, ${static_prop_type}, ${static_prop_name}, out, ctx);
      }
#end
#rule write_element
      {
        ${prop_java_type} __v = ${prop_value};
        if (${write_condition}) {
          ctx.setQualifyElements(${is_form_qualified});
          RuntimeUtils.invoke_serializer(${boxed_value}, ${prop_class}, ${static_prop_type}, ${element_name}, out, ctx);
        }
      }
#end
#rule read_attribute
      {
        Attribute __a = se.getAttributeByName(${static_prop_name});
        if (__a != null) {
          Deserializer __d = (Deserializer) RuntimeUtils.lookup_deserializer(${static_prop_name}, ${static_prop_type}, ${prop_class}, ctx);
          Object __o = __d.deserialize(__a.getName(), __a, ctx);
          if (${store_condition}) ${store_value}
        }
      }
#end
#rule read_element
        if (${local_name}.equals(__local)) {
          Object __o = RuntimeUtils.invoke_deserializer(e.getName(), ${static_prop_type}, ${prop_class}, in, ctx);
          if (${store_condition}) ${store_value}
          continue;
        }
#end
#rule create_bean
      ${impl_type} bean = new ${impl_type}();
      if (id != null) ctx.storeObjectWithReference(id, bean);
#end
#rule create_abstract_bean
      if (${object_type}.class != null)
        throw new DeserializationException(name + " is of the abstract type " + getXmlType() + ": an instance needs the xsi:type of a subtype");
      ${object_type} bean = null;
#end
#rule exception_local
      ${prop_java_type} ${exception_local_name} = ${prop_default_value};
#end
