/*
 * Maps string keys to ObjectInfo records, each pairing a value with a completeness flag. put
 * always wraps the value in a new ObjectInfo, replacing any earlier entry for that key, and logs
 * the pair through Debug.say. get returns null when a key is absent. resolveNullObject turns the
 * private sentinel back into null and passes every other value through unchanged.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.util.HashMap;
import java.util.Map;

import weblogic.utils.Debug;

public final class RefObjectTable {
    private final Map refMap = new HashMap();

    public ObjectInfo get(String key) {
        return (ObjectInfo) refMap.get(key);
    }

    public void put(String key, Object value, boolean complete) {
        ObjectInfo objectInfo = new ObjectInfo(value,complete);
        refMap.put(key, objectInfo );
        // The log text comes from ObjectInfo.toString, so it shows both the value and its
        // completeness flag.
        Debug.say("put " + key + " -> " + objectInfo);
    }

    /**
     * This is so that you can differentiate
     * an obj with value null from and objec
     * with no corresponding entry in the table.
     */
    private static final Object NULL_OBJECT = new Object();

    public Object resolveNullObject(Object obj) {
        if(obj == NULL_OBJECT)
                return null;
        return obj;
    }


    /**
     * Mutable record whose value and flag can be changed after insertion without calling put
     * again. Its constructor is private, so only code in RefObjectTable can create one.
     */
    public static class ObjectInfo{
        private Object obj = null;
        private boolean complete = false;
        private ObjectInfo(Object obj, boolean complete){
            this.obj = obj;
            this.complete = complete;
        }

        public Object getObj(){return obj;}
        public void setObj(Object obj){this.obj = obj;}
        public boolean isComplete(){return complete;}
        public void setComplete(boolean v){this.complete = v;}

        public String toString() {
            return "ObjectInfo{ obj=" + obj + " complete=" + complete + "}";
        }
    }
}
