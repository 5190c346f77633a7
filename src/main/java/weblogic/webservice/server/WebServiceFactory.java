/*
 * Turns one web-services.xml service entry into a WebService with a single rpc port.
 * createFromMBean checks the namespace, creates the service and loads the descriptor's type
 * mapping into the default mapping. For each operation it resolves the Java method through
 * findMethod, then builds encoded request and response messages whose parts createPart types
 * through that same mapping. The mapping must be filled before the operation loop, since every
 * part lookup reads it.
 */
package weblogic.webservice.server;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.descriptors.webservice.OperationMBean;
import weblogic.management.descriptors.webservice.WebServiceMBean;
import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.dd.EJBIntrospector;
import weblogic.webservice.dd.JavaClassIntrospector;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.stream.XMLName;

/**
 * Builds a web service from its entry in web-services.xml: one rpc port
 * whose operations call the methods of the components, their parts in
 * the SOAP encoding.  The types are those of the descriptor, and its type
 * mapping, read into the service's default mapping on top of the
 * built-in types, gives the XML types of the parameters.
 */
public class WebServiceFactory {

    public WebServiceFactory() {
    }

    /**
     * @param mbean the service's entry in web-services.xml
     * @param components a map from each component's name to its
     * JavaClassIntrospector or EJBIntrospector
     */
    public WebService createFromMBean(WebServiceMBean mbean, Map components)
        throws ConfigException {
        String name = mbean.getWebServiceName();
        String namespace = mbean.getTargetNamespace();
        // The namespace is needed both to create the service and to set on each operation, so
        // nothing is built without it.
        if (namespace == null) {
            throw new ConfigException("Service " + name + " has no targetNamespace");
        }
        // Fully qualified because this class has the same simple name.
        WebService service =
            weblogic.webservice.WebServiceFactory.newInstance().create(namespace, name);
        service.setTypes(mbean.getTypes());

        TypeMapping mapping =
            (TypeMapping) service.getTypeMappingRegistry().getDefaultTypeMapping();
        if (mbean.getTypeMapping() != null) {
            try {
                // The descriptor's types go on top of the built-in ones; an IOException is wrapped
                // in a ConfigException.
                mapping.readXML(mbean.getTypeMapping().stream());
            }
            catch (IOException e) {
                throw new ConfigException("Can not read the type mapping of service " + name, e);
            }
        }

        // All names derive from the service name: for "Echo" the port and its type are "EchoPort"
        // and the binding is "EchoSoapBinding".
        Port port = service.addPort(name + "Port");
        port.setTypeName(name + "Port");
        port.setBindingName(name + "SoapBinding");
        port.setStyle("rpc");

        OperationMBean[] operations = mbean.getOperations();
        for (int i = 0; i < operations.length; i++) {
            OperationMBean op = operations[i];
            // The method and operation names fall back on each other, so an entry with only
            // operation "add" calls method "add". If both are null, no method matches and
            // findMethod throws.
            String methodName = op.getMethod() == null ? op.getOperationName() : op.getMethod();
            String opName = op.getOperationName() == null ? methodName : op.getOperationName();
            // An unknown component name gives null here, which findMethod rejects with a
            // ConfigException.
            Method method = findMethod(components.get(op.getComponentName()), op, methodName);

            Operation operation = port.addOperation(opName);
            operation.setNamespace(namespace);

            Message input = new Message(opName + "Request");
            input.setEncoded(true);
            Class[] types = method.getParameterTypes();
            String[] names = op.getParamNames();
            for (int j = 0; j < types.length; j++) {
                // When paramNames is given, findMethod has already matched its length to the
                // parameter count. Otherwise the names come from reflection, which yields arg0,
                // arg1 and so on unless the class was compiled with -parameters.
                String partName = names == null ? method.getParameters()[j].getName() : names[j];
                input.addPart(createPart(partName, types[j], mapping));
            }
            operation.setInput(input);

            Message output = new Message(opName + "Response");
            output.setEncoded(true);
            // A void method gets an empty response message; any other gets one part named by the
            // returnParamName, or "result".
            if (method.getReturnType() != void.class) {
                String partName = op.getReturnParamName() == null ? "result" : op.getReturnParamName();
                output.addPart(createPart(partName, method.getReturnType(), mapping));
            }
            operation.setOutput(output);
        }
        return service;
    }

    /**
     * The component's method of the name, with as many parameters as the
     * operation names, if it names them.
     */
    private Method findMethod(Object component, OperationMBean op, String methodName)
        throws ConfigException {
        Method[] methods;
        if (component instanceof JavaClassIntrospector) {
            methods = ((JavaClassIntrospector) component).getMethods();
        }
        else if (component instanceof EJBIntrospector) {
            try {
                methods = ((EJBIntrospector) component).getMethods();
            }
            catch (ClassNotFoundException e) {
                throw new ConfigException("Can not load the remote interface of component "
                                          + op.getComponentName(), e);
            }
        }
        else {
            // Reached for a null component as well as for an object of any other type.
            throw new ConfigException("No component " + op.getComponentName()
                                      + " for operation " + op.getOperationName());
        }

        String[] names = op.getParamNames();
        // Overloads are told apart only by parameter count. Without paramNames, the first method
        // of that name in the array is taken.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)
                && (names == null || names.length == methods[i].getParameterTypes().length)) {
                return methods[i];
            }
        }
        throw new ConfigException("Component " + op.getComponentName() + " has no method "
                                  + methodName + (names == null ? "" : " with " + names.length + " parameters"));
    }

    private static Part createPart(String name, Class javaType, TypeMapping mapping)
        throws ConfigException {
        XMLName type = mapping.getXMLNameFromClass(javaType);
        // For example, a parameter class covered neither by the built-in types nor by the
        // descriptor's mapping fails here and stops the whole build.
        if (type == null) {
            throw new ConfigException("The type mapping has no XML type for " + javaType.getName());
        }
        return new Part(name, type, null, javaType);
    }
}
