package com.mivorio.dev8656.app257075;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Each thread starts with a soft reference to its own empty HashMap.
 */
final class SoftMapThreadLocal extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new SoftReference(new HashMap());
	}
}
