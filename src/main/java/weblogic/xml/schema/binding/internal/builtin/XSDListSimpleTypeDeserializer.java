/*
 * Base for deserializers of whitespace-separated list types. getObjectFromContent splits the
 * content on XML whitespace, and createAndFillArray parses each token with the deserializer from
 * getItemDeserializer. The results go into an array whose component type comes from getItemClass,
 * so a subclass supplies only those two methods.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.lang.reflect.Array;
import java.util.List;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.util.WhitespaceUtils;

public abstract class XSDListSimpleTypeDeserializer extends XSDSimpleTypeDeserializer {

    protected abstract XSDSimpleTypeDeserializer getItemDeserializer();

    protected abstract Class getItemClass();

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException {

        return createAndFillArray(WhitespaceUtils.splitOnXMLWhiteSpace(content),
                                   context);
    }

    /**
     * The array length equals the token count, and element i always comes from token i, so input
     * order is preserved.
     */
    protected Object createAndFillArray(List itemStrings, DeserializationContext context)
                                                                   throws DeserializationException {
        int len = itemStrings.size();
        XSDSimpleTypeDeserializer deserializer = getItemDeserializer();
        // Array.newInstance builds a typed array; if getItemClass is a primitive class such as
        // int.class, Array.set unwraps each boxed item, so three tokens fill an int of length
        // three.
        Object array = Array.newInstance(getItemClass(), len);
        for (int i=0; i<len; i++) {
            // An exception from any item propagates at once, so the caller never receives a partly
            // filled array.
            Array.set(array,
                      i,
                      deserializer.getObjectFromContent((String) itemStrings.get(i),
                                                        context));
        }
        return array;
    }
}
