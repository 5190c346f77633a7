/*
 * Resolves a schema location to an XSDSchema by checking a per-instance map first and, on a miss,
 * loading and parsing the document as a child of the referring schema. fetchSchemaLocation uses a
 * classpath copy for one known location, or else opens a URL built by TaskUtils. It also records
 * that URL in the schemaUrl field, which doExternalLookup reads right afterwards to set the
 * child's origin. Because schemaUrl is instance state written during each fetch, an instance
 * should serve one lookup at a time. resolveSchemaLocation does not store externally parsed
 * schemas in the map.
 */
package weblogic.xml.schema.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import weblogic.ant.taskdefs.webservices.TaskUtils;
import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;

/**
 * Simple reference impl of {@link SchemaResolver}. Schemas are looked up in
 * an in-memory map first; if not found there, an external lookup is
 * attempted.
 */
public class SimpleSchemaResolver implements SchemaResolver {

  private XMLInputStreamFactory inputStreamFactory = XMLInputStreamFactory.newInstance();

  private final Map schemaMap;

  private String schemaUrl;
  /**
   * Shared by all instances and filled once in the static block; it maps a location string to a
   * resource path that getResourceAsStream resolves relative to this class's package.
   */
  private static final Map cachedLocations = new HashMap();

  static {
    cachedLocations.put("http://schemas.xmlsoap.org/soap/encoding/", "cache/soap_encoding_1.1.xsd");
  }

  /**
   * mapSize is the initial HashMap capacity, not a limit on the number of entries.
   */
  public SimpleSchemaResolver(int mapSize) {
    schemaMap = new HashMap(mapSize);
  }

  public SimpleSchemaResolver() {
    this(17);
  }

  /**
   * define a schema and associate it with a schema location.
   */
  void defineSchema(String url, XSDSchema s) {
    storeInMap(url, s);
  }

  public XSDSchema resolveSchemaLocation(XSDSchema referringSchema, String schemaLocation) throws XSDException  {
    // A map hit returns the stored instance itself; only a miss reaches the classpath or the
    // network.
    XSDSchema rVal = lookupInMap(schemaLocation);

    if (rVal != null) {
      return rVal;
    }

    rVal = doExternalLookup(referringSchema, schemaLocation);

    return rVal;
  }

  protected XSDSchema lookupInMap(String schemaLocation) {
    return (XSDSchema) schemaMap.get(schemaLocation);
  }

  protected void storeInMap(String schemaLocation, XSDSchema xsdSchema) {
    schemaMap.put(schemaLocation, xsdSchema);
  }

  protected XSDSchema doExternalLookup(XSDSchema referringSchema, String schemaLocation) throws XSDException {

    try {

      final InputStream in = fetchSchemaLocation(schemaLocation);

      try {
        final XMLInputStream xin =
                inputStreamFactory.newInputStream(in);

        final XSDSchema child = referringSchema.createChildSchema();

        // schemaUrl was set by the fetch just above, so the origin is the resolved URL, or the
        // unchanged location string for cached entries.
        child.setOriginUrl(schemaUrl);

        (XSDParserFactory.newInstance()).createXSDParser().parseSchema(xin,  child);

        return child;
      } finally {
        // The stream is closed even when parsing fails, and a close error is dropped so that it
        // cannot replace the parse result or the parse exception.
        if (in != null) {
          try {
            in.close();
          } catch (IOException ignore) {
          }
        }
      }
    } catch (XSDException e) {
      // Both failure kinds are rewrapped with the location, so callers handle a single checked
      // exception type.
      throw new XSDException("error parsing external schema from schemaLocation " + schemaLocation, e);
    }
    catch (IOException ie) {
      throw new XSDException("error parsing external schema from schemaLocation " + schemaLocation, ie);
    }
  }

  protected InputStream fetchSchemaLocation(String schemaLocation) throws IOException {

    String cachedLocation = (String) cachedLocations.get(schemaLocation);
    if (cachedLocation != null) {
        schemaUrl = schemaLocation;
        return getClass().getResourceAsStream(cachedLocation);
    }

    // Any other location goes through TaskUtils.getResourceURL and must then form a valid URL;
    // otherwise new URL throws MalformedURLException, an IOException that doExternalLookup
    // rewraps.
    schemaUrl = TaskUtils.getResourceURL(schemaLocation);

    final URL url = new URL(schemaUrl);

    final URLConnection urlConnection = url.openConnection();

    return urlConnection.getInputStream();
  }

  public XMLInputStreamFactory getInputStreamFactory() {
    return inputStreamFactory;
  }

  public void setInputStreamFactory(XMLInputStreamFactory inputStreamFactory) {
    this.inputStreamFactory = inputStreamFactory;
  }

}
