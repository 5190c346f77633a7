package weblogic.webservice.core.encoding;

import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import weblogic.xml.schema.binding.TypeMappingFactory;

/**
 * A type mapping registry whose default mapping holds the XSD and SOAP
 * encoding built-in types until another is registered as the default.
 */
public class DefaultRegistry implements TypeMappingRegistry {

    private Map mappings = new HashMap();
    private TypeMapping defaultMapping = createTypeMapping();

    public TypeMapping register(String encodingStyleURI, TypeMapping mapping) {
        return (TypeMapping) mappings.put(encodingStyleURI, mapping);
    }

    public void registerDefault(TypeMapping mapping) {
        defaultMapping = mapping;
    }

    public TypeMapping getDefaultTypeMapping() {
        return defaultMapping;
    }

    public String[] getRegisteredEncodingStyleURIs() {
        return (String[]) mappings.keySet().toArray(new String[0]);
    }

    public TypeMapping getTypeMapping(String encodingStyleURI) {
        return (TypeMapping) mappings.get(encodingStyleURI);
    }

    /**
     * @return a new mapping whose parent holds the built-in types
     */
    public TypeMapping createTypeMapping() {
        return (TypeMapping) TypeMappingFactory.newInstance().createDefaultMapping();
    }

    public TypeMapping unregisterTypeMapping(String encodingStyleURI) {
        return (TypeMapping) mappings.remove(encodingStyleURI);
    }

    public boolean removeTypeMapping(TypeMapping mapping) {
        return mappings.values().remove(mapping);
    }

    public void clear() {
        mappings.clear();
    }
}
