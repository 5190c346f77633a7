/*
 * A typesafe enumeration with two shared instances, QUALIFIED and UNQUALIFIED. fromXMLString
 * matches the exact, case-sensitive text and returns null for anything else, including null.
 * Because there are only two instances, == can compare them.
 */
package weblogic.xml.schema.model;

public final class FormChoice {

    public static final FormChoice QUALIFIED = new FormChoice("qualified");
    public static final FormChoice UNQUALIFIED = new FormChoice("unqualified");

    public static FormChoice fromXMLString(String s) {
        if (QUALIFIED.name.equals(s)) {
            return QUALIFIED;
        } else if(UNQUALIFIED.name.equals(s)) {
            return UNQUALIFIED;
        } else {
            return null;
        }

    }

    public String toXMLString() {
        return name;
    }

    private String name;

    private FormChoice(String name) {
        this.name = name;

    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

}
