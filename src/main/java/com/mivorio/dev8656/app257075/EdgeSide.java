package com.mivorio.dev8656.app257075;

/** Enum to determine the edge we touched. */
enum EdgeSide {
	NONE, LEFT, RIGHT
}
