package weblogic.xml.schema.model;

/**
 * The fixed or default value of an element or attribute declaration.
 */
public final class ValueConstraint {

    public static final class Type {

        public static final Type FIXED = new Type("fixed");
        public static final Type DEFAULT = new Type("default");

        private String name;

        private Type(String name) {
            this.name = name;
        }

        /**
         * @return the name of the attribute that gives the value
         */
        public String toXMLString() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    private Type type;
    private String value;

    public ValueConstraint(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return type + "=" + value;
    }

}
