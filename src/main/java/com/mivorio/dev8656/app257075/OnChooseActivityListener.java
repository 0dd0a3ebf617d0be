/*
 * A single-method veto hook consulted before a chosen activity launches.
 */
package com.mivorio.dev8656.app257075;

/**
 * Asked before a chosen activity starts; true stops the choice.
 */
public interface OnChooseActivityListener {
	boolean onChooseActivity();
}
