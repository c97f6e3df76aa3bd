package com.valtenor.sdk;

/**
 * A test on one object.
 */
public interface BCPredicate<T> {
    boolean apply(T object);
}
