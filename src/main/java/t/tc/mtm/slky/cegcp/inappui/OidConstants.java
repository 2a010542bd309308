package t.tc.mtm.slky.cegcp.inappui;

/** Constant OID Values */
public interface OidConstants {

  /**
   * Each name is the OID's arcs after "1.3." with the dots dropped, e.g. 14.7.2.1.1 gives
   * oid1471211. Interface fields are static final and built once.
   */
  ObjectIdentifier oid14322 = new ObjectIdentifier("1.3.14.3.2.2");

  ObjectIdentifier oid14323 = new ObjectIdentifier("1.3.14.3.2.3");

  ObjectIdentifier oid14324 = new ObjectIdentifier("1.3.14.3.2.4");

  ObjectIdentifier oid14326 = new ObjectIdentifier("1.3.14.3.2.6");

  ObjectIdentifier oid14327 = new ObjectIdentifier("1.3.14.3.2.7");

  ObjectIdentifier oid14328 = new ObjectIdentifier("1.3.14.3.2.8");

  ObjectIdentifier oid14329 = new ObjectIdentifier("1.3.14.3.2.9");

  ObjectIdentifier oid143217 = new ObjectIdentifier("1.3.14.3.2.17");

  ObjectIdentifier oid143226 = new ObjectIdentifier("1.3.14.3.2.26");

  ObjectIdentifier oid143227 = new ObjectIdentifier("1.3.14.3.2.27");

  ObjectIdentifier oid143229 = new ObjectIdentifier("1.3.14.3.2.29");

  ObjectIdentifier oid1471211 = new ObjectIdentifier("1.3.14.7.2.1.1");
}
