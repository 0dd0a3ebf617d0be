package com.mivorio.dev8656.app257075;

public interface OnChooseActivityListener {
	boolean onChooseActivity();
}
