/*
 * Empty class whose package-private constructor limits instance creation to this package.
 */
package com.mivorio.dev8656.app257075;

public final class SingletonTokenB
{
	SingletonTokenB()
	{
	}
}
