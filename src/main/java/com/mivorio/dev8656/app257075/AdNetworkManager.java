/*
 * Static registry of ad placements whose Activity lifecycle events are forwarded by dispatchStart,
 * dispatchResume and dispatchPause, each skipping slots that are still null. As an
 * AdNetworkCallback it also picks fallback networks: resetFallbackIndex rewinds a shared counter,
 * and getNextFallbackNetwork advances it and scans indices up to maxNetworkIndex for an enabled
 * network. For a match it creates the placement if needed, inflates its layout under the given
 * parent and sets up the view. All state is static, so every instance shares the same counter and
 * placements.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.View;

public final class AdNetworkManager implements AdNetworkCallback
{
    private static StartupAdManager startupManager;
    private static NoOpAdRenderer bannerManager;
    private static EmptyPageProvider exitManager;
    private static EmptyAdProvider extraManager;
    private static NullBannerPlacement nullBannerPlacement;
    private static NullInterstitialPlacement nullInterstitialPlacement;
    private static NoOpAdProvider leadBoltPlacement;
    private static AdMobNetwork admobNetwork;
	
    /**
     * Compile-time switches; leadBoltEnabled gates the only match in the fallback scan.
     */
    private static final boolean leadBoltEnabled = false;
	private static final boolean secondaryEnabled = false;
	
	/**
	 * A value of -1 gives a network no position in the fallback order; only nullInterstitialIndex
	 * starts at 0. getNextFallbackNetwork compares these indices with the fallback counter.
	 */
	private static int startupIndex = -1;
	private static int bannerIndex = -1;
	private static int exitIndex = -1;
	private static int nullBannerIndex = -1;
	private static int nullInterstitialIndex = 0;
	private static int leadBoltIndex = -1;
	private static int admobIndex = -1;
	
	private static int extraIndex = -1;
	private static int secondaryIndex = -1;
	private static int tertiaryIndex = -1;
	private static int quaternaryIndex = -1;
	private static int quinaryIndex = -1;
	private static int senaryIndex = -1;
	private static int septenaryIndex = -1;
	private static int octonaryIndex = -1;
	private static int nonaryIndex = -1;
	
	private static boolean started = false;
	
	/**
	 * Highest index the fallback scan visits: max(0, 7) = 7 with leadBoltEnabled false and max(1,
	 * 7) = 7 with it true, so the bound is 7 either way.
	 */
	private final static int maxNetworkIndex = Math.max(leadBoltEnabled ? 1 : 0, 7);
	
	/**
	 * The placements hold nothing to release.
	 */
	static void resetManagers()
	{
	}
	
	/**
	 * Placements receive onStart in a fixed order, and the null checks skip slots that were never
	 * created.
	 */
	static void dispatchStart(Activity activity)
	{
    	if(startupManager != null)
    	{
    		startupManager.onStart(activity);
    	}
    	
    	if(bannerManager != null)
    	{
    		bannerManager.onStart(activity);
    	}
    	
    	if(exitManager != null)
    	{
    		exitManager.onStart(activity);
    	}
    	
    	if(nullBannerPlacement != null)
    	{
    		nullBannerPlacement.onStart(activity);
    	}
    	
    	if(leadBoltPlacement != null)
    	{
    		leadBoltPlacement.onStart(activity);
    	}
    	
    	if(admobNetwork != null)
    	{
    		admobNetwork.onStart(activity);
    	}
    	
    	if(nullInterstitialPlacement != null)
    	{
    		nullInterstitialPlacement.onStart(activity);
    	}
    	
    	if(extraManager != null)
    	{
    		extraManager.onStart(activity);
    	}
	}
	
	/**
	 * Same order and null checks as dispatchStart.
	 */
	static void dispatchResume(Activity activity)
	{
    	if(startupManager != null)
    	{
			startupManager.onResume(activity);
    	}
    	
    	if(bannerManager != null)
    	{
			bannerManager.onResume(activity);
    	}
    	
    	if(exitManager != null)
    	{
			exitManager.onResume(activity);
    	}
    	
    	if(nullBannerPlacement != null)
    	{
    		nullBannerPlacement.onResume(activity);
    	}
    	
    	if(leadBoltPlacement != null)
    	{
			leadBoltPlacement.onResume(activity);
    	}
    	
    	if(admobNetwork != null)
    	{
    		admobNetwork.onResume(activity);
    	}
    	
    	if(nullInterstitialPlacement != null)
    	{
    		nullInterstitialPlacement.onResume(activity);
    	}
    	
    	if(extraManager != null)
    	{
    		extraManager.onResume(activity);
    	}
	}
	
	/**
	 * Same order and null checks as dispatchStart, with admobNetwork before
	 * nullInterstitialPlacement.
	 */
	static void dispatchPause(Activity activity)
	{
    	if(startupManager != null)
    	{
			startupManager.onPause(activity);
    	}
    	
    	if(bannerManager != null)
    	{
			bannerManager.onPause(activity);
    	}
    	
    	if(exitManager != null)
    	{
			exitManager.onPause(activity);
    	}
    	
    	if(nullBannerPlacement != null)
    	{
    		nullBannerPlacement.onPause(activity);
    	}
    	
    	if(leadBoltPlacement != null)
    	{
			leadBoltPlacement.onPause(activity);
    	}
    	
    	if(admobNetwork != null)
    	{
    		admobNetwork.onPause(activity);
    	}

    	if(nullInterstitialPlacement != null)
    	{
    		nullInterstitialPlacement.onPause(activity);
    	}
    	
    	if(extraManager != null)
    	{
    		extraManager.onPause(activity);
    	}
	}
	
	/**
	 * Shared by all instances; resetFallbackIndex sets it to 0 and each fallback request
	 * pre-increments it.
	 */
	private static int fallbackIndex;
	
	@Override
	public final void resetFallbackIndex()
	{
		fallbackIndex = 0;
	}
	
	@Override
	public final void getNextFallbackNetwork(View parent)
	{
		// A null parent returns before the counter moves, so the attempt does not use up a
		// fallback slot.
		if(parent == null)
		{
			return;
		}
		
		AdPlacement fallbackProvider = null;
		
		// Because of the pre-increment, the first call after a reset scans indices 1 to 7 and the
		// second scans 2 to 7. The counter records where each scan started, not where a match was
		// found.
		for(int i = ++fallbackIndex; i <= maxNetworkIndex; ++i)
		{
			// A match needs both the index and the enable flag; the placement is created on the
			// first match and reused after that.
			if(i == leadBoltIndex && leadBoltEnabled)
			{
				if(leadBoltPlacement == null)
				{
					leadBoltPlacement = new NoOpAdProvider();
				}
				
				fallbackProvider = leadBoltPlacement;
				
				break;
			}
		}
		
		if(fallbackProvider != null)
		{
			// Registers this manager as the callback and marks the placement active before its
			// view is built.
			fallbackProvider.listener = this;
			
			fallbackProvider.active = true;
			
			// Inflation goes through AdViewUtil with the placement's layout id, and setupView is
			// skipped when nothing is inflated.
			View inflatedView = AdViewUtil.inflateAdView(parent, fallbackProvider.getLayoutResId());
			
			if(inflatedView != null)
			{
				fallbackProvider.setupView(inflatedView);
			}
		}
	}
}
