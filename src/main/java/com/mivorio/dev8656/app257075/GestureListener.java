/*
 * Callback that MultiTouchTracker calls on each two-pointer move; returning true advances the
 * tracker's previous event.
 */
package com.mivorio.dev8656.app257075;

public interface GestureListener {
	public boolean onScale(MultiTouchTracker tracker);
}
