/*
 * Marker interface that declares no methods.
 */
package com.mivorio.dev8656.app257075;

public interface EmptyCallback {
}
