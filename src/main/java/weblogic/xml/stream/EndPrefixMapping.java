package weblogic.xml.stream;

/**
 * The end of the scope of a namespace declaration; it comes after the end
 * tag of the element that made it.
 */
public interface EndPrefixMapping extends XMLEvent {

  String getPrefix();
}
