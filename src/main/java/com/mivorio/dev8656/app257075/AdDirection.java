/*
 * The two slide-out directions for a shown ad; no other values exist.
 */
package com.mivorio.dev8656.app257075;

/**
 * Which way a shown ad slides out.
 */
public enum AdDirection {
	UP, DOWN
}
