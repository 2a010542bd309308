/*
 * Stands for an empty position in an LLRBNode tree as one shared, stateless object. It reports
 * itself empty with size 0, a null key and a null value. b builds a new cn3 holding the given key
 * and value, and every other node-returning method gives back this same instance.
 */
package app.shared;

import com.google.firebase.database.collection.LLRBNode;

import java.util.Comparator;

/**
 * An empty node implementation of the node interface.
 */
public class EmptyLLRBNode<K, V> implements LLRBNode<K, V> {

  /**
   * A raw-typed shared singleton; getInstance casts it unchecked to any K and V, which holds
   * because the object stores no keys or values.
   */
  public static final EmptyLLRBNode INSTANCE = new EmptyLLRBNode();

  public static <K, V> EmptyLLRBNode<K, V> getInstance() {
    return (EmptyLLRBNode<K, V>) INSTANCE;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public K getKey() {
    return null;
  }

  @Override
  public V getValue() {
    return null;
  }

  @Override
  public LLRBNode<K, V> f(K key, V value, Color color, LLRBNode<K, V> left, LLRBNode<K, V> right) {
    return this;
  }

  @Override
  public LLRBNode<K, V> b(K key, V value, Comparator<K> comparator) {
    return new cn3<>(key, value);
  }

  @Override
  public LLRBNode<K, V> c(K key, Comparator<K> comparator) {
    return this;
  }

  @Override
  public int size() {
    return 0;
  }

  @Override
  public boolean d() {
    return false;
  }

  @Override
  public LLRBNode<K, V> a() {
    return this;
  }

  @Override
  public LLRBNode<K, V> g() {
    return this;
  }

  @Override
  public LLRBNode<K, V> h() {
    return this;
  }

  @Override
  public LLRBNode<K, V> e() {
    return this;
  }
}
