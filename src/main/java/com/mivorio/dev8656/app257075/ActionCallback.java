/*
 * Callback with one no-argument method, run only for its side effects.
 */
package com.mivorio.dev8656.app257075;

public interface ActionCallback {
	void perform();
}
