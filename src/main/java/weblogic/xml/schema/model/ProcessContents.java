/*
 * Models a wildcard's three processContents values as a closed set of shared constants.
 * fromXMLString maps text to a constant, and toXMLString and toString give the text back, so
 * parsed values compare with ==.
 */
package weblogic.xml.schema.model;

public final class ProcessContents {

    public static final ProcessContents STRICT = new ProcessContents("strict");
    public static final ProcessContents LAX = new ProcessContents("lax");
    public static final ProcessContents SKIP = new ProcessContents("skip");

    /**
     * @return null if the string names none of the constants
     */
    public static ProcessContents fromXMLString(String s) {
        // A null or unknown string, or one in another case such as "Strict", gives null.
        if (STRICT.name.equals(s)) {
            return STRICT;
        } else if (LAX.name.equals(s)) {
            return LAX;
        } else if (SKIP.name.equals(s)) {
            return SKIP;
        } else {
            return null;
        }
    }

    public String toXMLString() {
        return name;
    }

    private String name;

    private ProcessContents(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
