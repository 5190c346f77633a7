/*
 * Models an XML Schema block value: either "#all" or some mix of extension, restriction and
 * substitution. fromXMLString splits the text on XML whitespace. Null or blank text gives the
 * shared NONE, and a lone "#all" gives the shared ALL. Otherwise every token must be one of the
 * three keywords, or the result is null. toXMLString writes the flags back in a fixed order, so
 * the original token order and any repeats are lost.
 */
package weblogic.xml.schema.model;

import java.util.Iterator;
import java.util.List;

import weblogic.xml.util.WhitespaceUtils;

public class BlockSet {
    public static final BlockSet NONE = new BlockSet(false,false,false,false);
    public static final BlockSet ALL = new BlockSet(true,true,true,true);

    private boolean all, extension, restriction, substitution;

    private BlockSet(boolean all, boolean extension, boolean restriction, boolean substitution) {
        this.all = all;
        this.extension = extension;
        this.restriction = restriction;
        this.substitution = substitution;
    }

    /**
     * An instance method, not static. When all is true it returns the shared ALL, and when no flag
     * is set it returns NONE. Any instance it builds therefore has all false and at least one flag
     * set.
     */
    public BlockSet createBlockSet(boolean all, boolean extension,boolean restriction,boolean substitution) {
        if(all) return ALL;
        if(!extension &&!restriction && !substitution) return NONE;
        else return new BlockSet(all,extension,restriction,substitution);
    }

    private static final String NONE_STR = "";
    private static final String ALL_STR = "#all";
    private static final String RESTRICTION_STR = "restriction";
    private static final String EXTENSION_STR = "extension";
    private static final String SUBSTITUTION_STR = "substitution";

    public static BlockSet fromXMLString(String v) {
        if(v == null)  {
            return NONE;
        }
        List l = WhitespaceUtils.splitOnXMLWhiteSpace(v);
        if(l.isEmpty()) {
            return NONE;
        } else if (l.size() == 1 && ALL_STR.equals(l.get(0)) ) {
            return ALL;
        } else {
            boolean hasExtension, hasRestriction, hasSubstitution ;
            hasExtension = hasRestriction = hasSubstitution = false;
            Iterator it = l.iterator();
            while(it.hasNext()) {
                String x = (String) it.next();
                if ( EXTENSION_STR.equals(x)) {
                    hasExtension = true;
                } else if ( RESTRICTION_STR.equals(x)) {
                    hasRestriction = true;
                } else if ( SUBSTITUTION_STR.equals(x)) {
                    hasSubstitution = true;
                } else {
                    // Callers must test for null, since an unknown token is reported this way
                    // instead of by an exception.
                    return null; // bad block set
                }
            }
            // For example, "restriction  extension restriction" gives extension and restriction
            // true and substitution false.
            return new BlockSet(false,hasExtension, hasRestriction, hasSubstitution);
        }
    }

    public String toXMLString() {
        // Identity comparison is used, so only the shared NONE instance gives the empty string.
        if(this == NONE) {
            return NONE_STR;
        } else if(all) {
            return ALL_STR;
        } else {
            // Sized at 3 + 3 * 12 = 39 characters. That fits all three words plus a space after
            // each, which is 35 characters.
            StringBuffer strBuf = new StringBuffer(3 +3 * SUBSTITUTION_STR.length());
            if (extension) {
                strBuf.append( EXTENSION_STR).append(' ');
            }
            if (restriction) {
                strBuf.append( RESTRICTION_STR).append(' ');
            }
            if (substitution) {
                strBuf.append( SUBSTITUTION_STR).append(' ');
            }
            // This relies on at least one flag being set, which holds for every non-NONE, non-all
            // instance that fromXMLString and createBlockSet produce.
            strBuf.deleteCharAt(strBuf.length()-1); // trailing whitespace
            return strBuf.toString();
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

    public boolean isAll() {
        return all;
    }
}
