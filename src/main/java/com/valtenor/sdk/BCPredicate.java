package com.valtenor.sdk;

public interface BCPredicate<T> {

    boolean apply(T t);
}
