/*
 * Empty final class that cannot be instantiated, because its constructor is private.
 */
package com.valrenex.robospice;

public final class UnusedStub {
    private UnusedStub() {
    }
}
