/*
 * Holds twelve BouncyCastle ASN1ObjectIdentifier constants. Interface fields are implicitly
 * public, static and final, so each identifier is parsed from its dotted string once, when the
 * interface is initialized, and is then shared by every user. Eleven sit under the arc 1.3.14.3.2
 * and one under 1.3.14.7.2.1.1.
 */
package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** Constant OID Values */
public interface OidConstants {

  ASN1ObjectIdentifier oid14322 = new ASN1ObjectIdentifier("1.3.14.3.2.2");

  ASN1ObjectIdentifier oid14323 = new ASN1ObjectIdentifier("1.3.14.3.2.3");

  ASN1ObjectIdentifier oid14324 = new ASN1ObjectIdentifier("1.3.14.3.2.4");

  ASN1ObjectIdentifier oid14326 = new ASN1ObjectIdentifier("1.3.14.3.2.6");

  ASN1ObjectIdentifier oid14327 = new ASN1ObjectIdentifier("1.3.14.3.2.7");

  ASN1ObjectIdentifier oid14328 = new ASN1ObjectIdentifier("1.3.14.3.2.8");

  ASN1ObjectIdentifier oid14329 = new ASN1ObjectIdentifier("1.3.14.3.2.9");

  ASN1ObjectIdentifier oid143217 = new ASN1ObjectIdentifier("1.3.14.3.2.17");

  ASN1ObjectIdentifier oid143226 = new ASN1ObjectIdentifier("1.3.14.3.2.26");

  ASN1ObjectIdentifier oid143227 = new ASN1ObjectIdentifier("1.3.14.3.2.27");

  ASN1ObjectIdentifier oid143229 = new ASN1ObjectIdentifier("1.3.14.3.2.29");

  ASN1ObjectIdentifier oid1471211 = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
}
