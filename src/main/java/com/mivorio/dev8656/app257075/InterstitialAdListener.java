/*
 * Ad listener for InterstitialController, and both overrides first notify the controller through
 * InterstitialController.onInterstitialEvent. The no-argument a() then, if the controller's
 * interstitial is non-null and its a() returns true, calls a("show") and d.f() on it and reports a
 * RemoteException through eo.a. The error-code overload does nothing more.
 */
package com.mivorio.dev8656.app257075;

import android.os.RemoteException;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.internal.eo;

final class InterstitialAdListener extends a_2
{
	final InterstitialController controller;
	
	InterstitialAdListener(InterstitialController controller)
	{
		super();
		
		this.controller = controller;
	}
	
	@Override
	public final void a()
	{
		InterstitialController.onInterstitialEvent(controller);
		
    	if(controller.interstitial != null && controller.interstitial.a())
    	{
    		e interstitial = controller.interstitial;
    		
    		try
    		{
    			interstitial.a("show");
    			interstitial.d.f();
    		}
    		catch(RemoteException ex)
    		{
    			eo.a("Failed to show interstitial.", ex);
    		}
    	}
	}
	
	@Override
	public final void a(int errorCode)
	{
		InterstitialController.onInterstitialEvent(controller);
	}
}
