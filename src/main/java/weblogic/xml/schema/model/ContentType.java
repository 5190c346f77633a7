package weblogic.xml.schema.model;

/**
 * The content type of a complex type: empty, simple, mixed or element-only.
 */
public final class ContentType {

    public static final ContentType EMPTY = new ContentType("empty");
    public static final ContentType SIMPLE = new ContentType("simple");
    public static final ContentType MIXED = new ContentType("mixed");
    public static final ContentType ELEMENT_ONLY = new ContentType("element-only");

    private String name;

    private ContentType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
