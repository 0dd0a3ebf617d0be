package com.mivorio.dev8656.app257075;

/**
 * One queued icon lookup. iconIndex indexes the icon array, and callback receives the result.
 */
final class IconRequest
{
	final ActivityIconLoader owner;
	
    public int iconIndex;
    public DrawableCallback callback;
	
	IconRequest(ActivityIconLoader owner)
	{
		this.owner = owner;
	}
}
