/*
 * Holds the text of a comment and its location, and prints it back in comment form.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.Comment;
import weblogic.xml.stream.Location;

/**
 * A comment.
 */
public class CommentEvent extends ElementEvent implements Comment {

  private final String content;

  public CommentEvent(String content, Location location) {
    super(COMMENT, null, location);
    this.content = content;
  }

  public String getContent() { return content; }

  /**
   * The content goes between the delimiters unchanged.
   */
  public String toString() { return "<!--" + content + "-->"; }
}
