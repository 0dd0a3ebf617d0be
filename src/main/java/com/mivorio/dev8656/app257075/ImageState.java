package com.mivorio.dev8656.app257075;

/** Enumeration of the states this view can be in. */
public enum ImageState {
	Center, Move, Zoom, Layout, Reset
}
