/*
 * One-argument callback; MiliControl passes one to each handler to receive that event's AdResults.
 */
package com.pritatec.core.type;

/**
 * A callback taking one value.
 */
public interface Action1<T> {
    void act(T t);
}
