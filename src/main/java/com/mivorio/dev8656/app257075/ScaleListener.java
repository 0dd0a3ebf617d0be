/*
 * Callback interface that takes a float factor and a focus point and returns a boolean.
 */
package com.mivorio.dev8656.app257075;

public interface ScaleListener {
	boolean onScale(float factor, float focusX, float focusY);
}
