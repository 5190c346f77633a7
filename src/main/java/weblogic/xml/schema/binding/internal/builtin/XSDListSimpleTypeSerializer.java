/*
 * Base for serializers of list types: getContentFromObject formats each element of an array with
 * the serializer from getItemSerializer and joins the pieces with single spaces. Subclasses supply
 * only the item serializer.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.lang.reflect.Array;

import weblogic.utils.StringUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;

public abstract class XSDListSimpleTypeSerializer extends XSDSimpleTypeSerializer {

    protected abstract XSDSimpleTypeSerializer getItemSerializer();

    protected String getContentFromObject(Object obj,
                                          SerializationContext context)
                                                       throws SerializationException
    {
        XSDSimpleTypeSerializer serializer  = getItemSerializer();
        // Array.getLength accepts object and primitive arrays alike, but throws
        // IllegalArgumentException when obj is not an array.
        int size = Array.getLength(obj);
        String [] strings = new String[size];

        for(int i=0; i < size; i++) {
            Object item = Array.get(obj, i);
            // Null elements go to getContentFromNullObject, so the item serializer's cast never
            // sees null and the output keeps one entry per element.
            if (item == null) {
                strings[i] = serializer.getContentFromNullObject();
            } else {
                strings[i] = serializer.getContentFromObject(item, context);
            }
        }
        return StringUtils.join(strings, " ");
    }

}
