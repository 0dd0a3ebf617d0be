/*
 * Gesture listener whose onScale always reports the step as handled.
 */
package com.mivorio.dev8656.app257075;

public class DefaultGestureListener implements GestureListener {
	@Override
	public boolean onScale(MultiTouchTracker tracker) {
		return true;
	}
}
