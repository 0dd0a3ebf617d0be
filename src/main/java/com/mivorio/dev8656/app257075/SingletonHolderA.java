/*
 * Holds a single SingletonTokenA that is created when this class is first initialised.
 */
package com.mivorio.dev8656.app257075;

final class SingletonHolderA
{
	public final static SingletonTokenA token = new SingletonTokenA();
}
