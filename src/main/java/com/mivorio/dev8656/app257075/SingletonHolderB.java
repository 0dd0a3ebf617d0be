/*
 * Holds a single SingletonTokenB that is created when this class is first initialised.
 */
package com.mivorio.dev8656.app257075;

final class SingletonHolderB
{
	public final static SingletonTokenB token = new SingletonTokenB();
}
