package weblogic.webservice.monitoring;

/**
 * The statistics that a web service collects.
 */
public interface WebServiceStats {
}
