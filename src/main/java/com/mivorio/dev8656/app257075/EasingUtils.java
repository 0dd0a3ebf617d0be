package com.mivorio.dev8656.app257075;

public final class EasingUtils 
{
	/**
	* easeOutCubic easing implementation starting at zero
	* gets the next value
	* 
    * @param   t       current time
    * @param   c       change in value
    * @param   d       duration
    * @return  calculated value
	*/
	public final static float easeOutCubic(final float t, final float c, final float d)
	{
		// With p = t/d - 1 the result is c*(p^3+1). t=0 gives 0, t=d gives c, and t=d/2 gives
		// 0.875c. d must not be 0.
		final float p = t / d - 1;
   		return c * (p * (p * p) + 1);
	}
}
