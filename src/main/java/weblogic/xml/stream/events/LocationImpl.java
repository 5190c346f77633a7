/*
 * An immutable pair of line and column numbers giving a position.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.Location;

/**
 * A line and column, copied from the parser.
 */
public class LocationImpl implements Location {

  private final int line;
  private final int column;

  public LocationImpl(int line, int column) {
    this.line = line;
    this.column = column;
  }

  public int getLineNumber() { return line; }

  public int getColumnNumber() { return column; }

  public String toString() {
    return "line " + line + ", column " + column;
  }
}
