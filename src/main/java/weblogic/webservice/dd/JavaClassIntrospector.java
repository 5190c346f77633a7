package weblogic.webservice.dd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes a Java class component of a web service: its public methods
 * are the ones that operations may call.
 */
public class JavaClassIntrospector {

    private Class javaClass;

    public JavaClassIntrospector(Class javaClass) {
        this.javaClass = javaClass;
    }

    /**
     * @return the public methods of the class, but those of Object
     */
    public Method[] getMethods() {
        Method[] all = javaClass.getMethods();
        List methods = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getDeclaringClass() != Object.class) {
                methods.add(all[i]);
            }
        }
        return (Method[]) methods.toArray(new Method[methods.size()]);
    }
}
