/*
 * An XMLEvent that exposes the text of a comment through getContent.
 */
package weblogic.xml.stream;

/**
 * A comment.
 */
public interface Comment extends XMLEvent {

  String getContent();
}
