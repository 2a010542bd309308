/*
 * Encodes an ASN.1 SET in DER form, writing each element's canonical encoding in stored order
 * after a length prefix. That length is the sum of the elements' canonical encoded lengths. It is
 * computed once and cached, with cachedLength holding -1 until then.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;

public class SortedDerSet extends AsnCollection {
  public int cachedLength;

  public SortedDerSet() {
    this.cachedLength = -1;
  }

  public SortedDerSet(boolean z, AsnElement[] asnElementArr) {
    // Construction fails with IllegalStateException unless the caller passes true to affirm that
    // the elements are already sorted.
    super(checkSorted(z), asnElementArr);
    this.cachedLength = -1;
  }

  public static boolean checkSorted(boolean z) {
    if (z) {
      return true;
    }
    throw new IllegalStateException("DERSet elements should always be in sorted order");
  }

  private int calculateEncodedLength() throws IOException {
    // Computed only once; later calls reuse the cached sum.
    if (this.cachedLength < 0) {
      AsnElement[] asnElementArr = this.elements;
      int length = asnElementArr.length;
      int i2 = 0;
      for (int i3 = 0; i3 < length; i3++) {
        i2 += asnElementArr[i3].getEncodable().toCanonical().getEncodedLength(true);
      }
      this.cachedLength = i2;
    }
    return this.cachedLength;
  }

  @Override
  public void encode(DerWriter derWriter, boolean z) throws IOException {
    AsnObject[] asnObjectArr;
    int i;
    // 49 is the constructed SET tag
    derWriter.writeTag(z, 49);
    EncodingBuffer buffer = derWriter.getBuffer();
    AsnElement[] asnElementArr = this.elements;
    int length = asnElementArr.length;
    // With 16 or fewer elements and no cached length, canonical forms are built once and reused
    // for both the length and the writing. Otherwise the length comes from the cache, and each
    // canonical form is rebuilt while writing.
    if (this.cachedLength < 0 && length <= 16) {
      asnObjectArr = new AsnObject[length];
      i = 0;
      for (int i2 = 0; i2 < length; i2++) {
        AsnObject canonical = asnElementArr[i2].getEncodable().toCanonical();
        asnObjectArr[i2] = canonical;
        i += canonical.getEncodedLength(true);
      }
      this.cachedLength = i;
    } else {
      i = calculateEncodedLength();
      asnObjectArr = null;
    }
    // The length must precede the contents, so the full sum has to be known before any element is
    // written.
    derWriter.writeLength(i);
    if (asnObjectArr != null) {
      for (int i3 = 0; i3 < length; i3++) {
        asnObjectArr[i3].encode(buffer, true);
      }
      return;
    }
    for (int i4 = 0; i4 < length; i4++) {
      asnElementArr[i4].getEncodable().toCanonical().encode(buffer, true);
    }
  }

  @Override
  public int getEncodedLength(boolean z) throws IOException {
    // Passes the content length and the same flag through DerWriter.encodedLength.
    return DerWriter.encodedLength(z, calculateEncodedLength());
  }

  @Override
  public AsnObject toCanonical() {
    // Returns this object when an encoded form is already set, and otherwise defers to the parent.
    return this.encodedForm != null ? this : super.toCanonical();
  }

  @Override
  public AsnObject asPrimitive() {
    return this;
  }
}
