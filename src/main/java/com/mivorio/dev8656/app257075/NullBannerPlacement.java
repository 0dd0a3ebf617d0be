/*
 * Banner placement that never shows anything: canShow is false, createView returns null, and show
 * returns false without touching the activity or parent. Lifecycle calls from AdNetworkManager
 * reach AdPlacement's empty defaults.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerPlacement extends AdPlacement
{
	@Override
	protected int getLayoutResId()
	{
		return 0;
	}
	
	@Override
	public View createView(LayoutInflater inflater)
	{
		return null; // do not inflate an empty view
	}
	
	@Override
	protected boolean canShow()
	{
		return false;
	}
	
	@Override
	public boolean show(Activity activity, ViewGroup parent, AdDirection direction)
	{
		return false; // do not inflate an empty view
	}
	
	@Override
	protected boolean setupView(View view)
	{
		return false;
	}
}
