/*
 * Models the three values of an attribute's use as a closed set of shared constants. fromXMLString
 * maps text to a constant, and toXMLString maps it back, so parsed values can be compared with ==.
 */
package weblogic.xml.schema.model;

public final class AttributeUses {

    public static final AttributeUses OPTIONAL = new AttributeUses("optional");
    public static final AttributeUses REQUIRED = new AttributeUses("required");
    public static final AttributeUses PROHIBITED = new AttributeUses("prohibited");

    /**
     * @return null if the string names none of the constants
     */
    public static AttributeUses fromXMLString(String s) {
        // Calling equals on the constant's name lets a null input fall through to null instead of
        // throwing. The match is case-sensitive, so "Required" also gives null.
        if (OPTIONAL.name.equals(s)) {
            return OPTIONAL;
        } else if (REQUIRED.name.equals(s)) {
            return REQUIRED;
        } else if (PROHIBITED.name.equals(s)) {
            return PROHIBITED;
        } else {
            return null;
        }
    }

    public String toXMLString() {
        return name;
    }

    private String name;

    private AttributeUses(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
