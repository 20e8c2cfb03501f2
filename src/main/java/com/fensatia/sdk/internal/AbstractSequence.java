/*
 * Holds an ordered list of BytesProvider elements as a constructed ASN.1 sequence. getInstance
 * turns sequences, encodable wrappers, providers or encoded bytes into one, and matches compares
 * two sequences element by element through asObject. asBase and toDerObject return a DerSequence2
 * or a DerSequence that shares this instance's Vector, so later changes to the list show in both.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractSequence extends Asn1Object {
  /**
   * Elements in order; every entry is cast to BytesProvider when it is read.
   */
  protected Vector elements;

  protected AbstractSequence() {
    this.elements = new Vector();
  }

  protected AbstractSequence(BytesProvider[] items) {
    this.elements = new Vector();
    int i = 0;

    for(int length = items.length; i != length; ++i) {
      this.elements.addElement(items[i]);
    }

  }

  protected AbstractSequence(ElementVector vector) {
    this.elements = new Vector();

    // Each element of the ElementVector must be a BytesProvider, or the cast throws
    // ClassCastException.
    for(int i = 0; i != vector.elements.size(); ++i) {
      this.elements.addElement((BytesProvider)vector.elements.elementAt(i));
    }

  }

  /**
   * Returns null for null. ObjectEncodable is tested before BytesProvider, which it extends, so
   * wrappers are unwrapped inside the loop. A byte[] is parsed with fromBytes and passed through
   * getInstance again, and its IOException becomes an IllegalArgumentException. Anything else that
   * does not yield a sequence throws IllegalArgumentException.
   */
  public static AbstractSequence getInstance(Object source) {
    while(source != null && !(source instanceof AbstractSequence)) {
      if (source instanceof ObjectEncodable) {
        source = ((ObjectEncodable)source).asObject();
      } else {
        if (!(source instanceof byte[])) {
          if (source instanceof BytesProvider) {
            Asn1Object primitive = ((BytesProvider)source).asObject();
            if (primitive instanceof AbstractSequence) {
              return (AbstractSequence)primitive;
            }
          }

          throw new IllegalArgumentException("unknown object in getInstance: " + source.getClass().getName());
        }

        try {
          return getInstance(fromBytes((byte[])source));
        } catch (IOException e) {
          throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
        }
      }
    }

    return (AbstractSequence)source;
  }

  @Override
  final boolean matches(Asn1Object other) {
    if (!(other instanceof AbstractSequence)) {
      return false;
    } else {
      AbstractSequence that = (AbstractSequence)other;
      // Differing sizes fail early, which also keeps the two enumerations in step in the loop
      // below.
      if (this.size() != that.size()) {
        return false;
      } else {
        Enumeration ownObjects = this.getObjects();
        Enumeration otherObjects = that.getObjects();

        while(ownObjects.hasMoreElements()) {
          BytesProvider ownItem = (BytesProvider)ownObjects.nextElement();
          BytesProvider otherItem = (BytesProvider)otherObjects.nextElement();
          Asn1Object ownPrimitive = ownItem.asObject();
          Asn1Object otherPrimitive = otherItem.asObject();
          if (ownPrimitive != otherPrimitive && !ownPrimitive.equals(otherPrimitive)) {
            return false;
          }
        }

        return true;
      }
    }
  }

  @Override
  Asn1Object asBase() {
    AbstractSequence sequence = new DerSequence2();
    sequence.elements = this.elements;
    return sequence;
  }

  @Override
  Asn1Object toDerObject() {
    AbstractSequence sequence = new DerSequence();
    sequence.elements = this.elements;
    return sequence;
  }

  @Override
  final boolean isConstructed() {
    return true;
  }

  @Override
  public int hashCode() {
    Enumeration objects = this.getObjects();
    int hash = this.size();

    while(objects.hasMoreElements()) {
      // Multiplication binds before the XOR: one element with hash 5 gives 1 * 17 ^ 5 = 17 ^ 5 =
      // 20.
      hash = hash * 17 ^ ((BytesProvider)objects.nextElement()).hashCode();
    }

    return hash;
  }

  public BytesProvider getObjectAt(int index) {
    return (BytesProvider)this.elements.elementAt(index);
  }

  public Enumeration getObjects() {
    return this.elements.elements();
  }

  public int size() {
    return this.elements.size();
  }

  @Override
  public String toString() {
    return this.elements.toString();
  }
}
