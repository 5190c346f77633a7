package weblogic.xml.schema.model;

/**
 * The values of the whiteSpace facet.
 */
public final class WhitespaceFacetType {

    public static final WhitespaceFacetType PRESERVE = new WhitespaceFacetType("preserve");
    public static final WhitespaceFacetType REPLACE = new WhitespaceFacetType("replace");
    public static final WhitespaceFacetType COLLAPSE = new WhitespaceFacetType("collapse");

    private String name;

    private WhitespaceFacetType(String name) {
        this.name = name;
    }

    /**
     * @return the facet value: "preserve", "replace" or "collapse"
     */
    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

}
