package weblogic.xml.security.specs;

/**
 * The security settings of a web service.
 */
public class SecurityDD {
}
