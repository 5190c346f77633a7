package weblogic.utils;

/**
 * Constants of the platform we run on.
 */
public interface PlatformConstants {

  /** the line separator */
  String EOL = System.getProperty("line.separator");
}
