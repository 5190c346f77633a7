/*
 * Models an XML Schema derivation set built from extension and restriction, or "#all". The private
 * constructor is called only for the five shared constants, and fromXMLString returns only those
 * constants or null. So every instance is one of the five, and instances can be compared with ==.
 * Parsing follows the same whitespace and "#all" rules as BlockSet, and toXMLString maps each
 * constant back to its text by identity.
 */
package weblogic.xml.schema.model;

import java.util.Iterator;
import java.util.List;

import weblogic.xml.util.WhitespaceUtils;

public class DerivationSet {
    public static final DerivationSet NONE = new DerivationSet(false,false,false);
    public static final DerivationSet ALL = new DerivationSet(true,true,true);
    public static final DerivationSet EXTENSION = new DerivationSet(false,true,false);
    public static final DerivationSet RESTRICTION = new DerivationSet(false,false,true);
    public static final DerivationSet EXTENSION_RESTRICTION = new DerivationSet(false,true,true);

    private boolean all, extension, restriction;

    private DerivationSet(boolean all, boolean extension, boolean restriction) {
        this.all = all;
        this.extension = extension;
        this.restriction = restriction;
    }

    private static final String NONE_STR = "";
    private static final String ALL_STR = "#all";
    private static final String RESTRICTION_STR = "restriction";
    private static final String EXTENSION_STR = "extension";
    /**
     * Always written in this order, whatever order the input tokens had.
     */
    private static final String EXTENSION_RESTRICTION_STR = "extension restriction";

    public static DerivationSet fromXMLString(String v) {
        if(v == null)  {
            return NONE;
        }
        List l = WhitespaceUtils.splitOnXMLWhiteSpace(v);
        if(l.isEmpty()) {
            return NONE;
        } else if (l.size() == 1 && ALL_STR.equals(l.get(0)) ) {
            return ALL;
        } else {
            boolean hasExtension, hasRestriction;
            hasExtension = hasRestriction = false;
            Iterator it = l.iterator();
            while(it.hasNext()) {
                String x = (String) it.next();
                if ( EXTENSION_STR.equals(x)) {
                    hasExtension = true;
                } else if ( RESTRICTION_STR.equals(x)) {
                    hasRestriction = true;
                } else {
                    // An unknown token makes the whole value invalid, signalled by null rather
                    // than an exception.
                    return null; // bad derivation set
                }
            }
            // For example, "restriction extension" or "extension extension restriction" both map
            // to EXTENSION_RESTRICTION.
            if( hasExtension && hasRestriction) {
                return EXTENSION_RESTRICTION;
            } else if ( hasExtension) {
                return EXTENSION;
            } else if (hasRestriction) {
                return( RESTRICTION);
            } else {
                return NONE;
            }
        }
    }

    public String toXMLString() {
        if(this == NONE) {
            return NONE_STR;
        } else if(this == ALL) {
            return ALL_STR;
        } else if(this == EXTENSION) {
            return EXTENSION_STR;
        } else if(this == RESTRICTION) {
            return RESTRICTION_STR;
        } else if(this == EXTENSION_RESTRICTION) {
            return EXTENSION_RESTRICTION_STR;
        } else {
            // Reached only if an instance were not one of the five constants, which the private
            // constructor prevents.
            throw new weblogic.utils.AssertionError("internal error");
        }

    }

    public String toString() {
        return this.getClass().getName() +": " +this.toXMLString();
    }

    public boolean isExtension() {
        return extension;
    }

    public boolean isRestriction() {
        return restriction;
    }

    /**
     * True only for ALL. EXTENSION_RESTRICTION has both flags set but isAll false.
     */
    public boolean isAll() {
        return all;
    }
}
