/*
 * Fills the share item's submenu from an IntentTargetHistory that getInstance looks up afresh on
 * each call by context and historyFileName. setShareIntent gives that history a new
 * ShareAvailabilityCheck and the intent. onPrepareSubMenu rebuilds the items each time the menu
 * opens. Item ids are history indexes, so the items have to be rebuilt after the history reorders.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.SubMenu;

/**
 * The share item's provider. Its submenu lists the activities that take the share intent, the
 * most chosen first, from the IntentTargetHistory kept in the file named historyFileName; context
 * starts the choice and shareAvailability, when set, may stop it.
 */
public final class ShareActionProvider extends ActionProvider {
	final Context context;
	/**
	 * Both methods look the history up by this name on every call, so changing it redirects later
	 * calls to another file.
	 */
	String historyFileName = "share_history.xml";
	/**
	 * May be null, which the tests use to let a choice go through; it can be reassigned at any
	 * time.
	 */
	ShareAvailability shareAvailability;

	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * No action view: the item shows its title and opens the submenu.
	 */
	@Override
	public final View onCreateActionView() {
		return null;
	}

	@Override
	public final boolean hasSubMenu() {
		return true;
	}

	/**
	 * One item per activity in the history's order; each item's id is its index there, which
	 * ShareMenuItemClickListener passes to chooseActivity.
	 */
	@Override
	public final void onPrepareSubMenu(SubMenu subMenu) {
		// Each preparation adds one item per activity, so clearing first keeps items from piling
		// up when the menu opens again.
		subMenu.clear();
		IntentTargetHistory history = IntentTargetHistory.getInstance(context, historyFileName);
		PackageManager packageManager = context.getPackageManager();
		int count = history.getActivityCount();
		for (int index = 0; index < count; index++) {
			ResolveInfo info = history.getActivity(index);
			// The index serves as both the item id and its order, so a click identifies the
			// history position it refers to; every item gets its own listener bound to this
			// provider.
			subMenu.add(Menu.NONE, index, index, info.loadLabel(packageManager))
					.setIcon(info.loadIcon(packageManager))
					.setOnMenuItemClickListener(new ShareMenuItemClickListener(this));
		}
	}

	void setShareIntent(Intent intent) {
		IntentTargetHistory history = IntentTargetHistory.getInstance(context, historyFileName);
		// Each call replaces the history's listener with a fresh check bound to this provider
		// before handing over the intent.
		history.setOnChooseActivityListener(new ShareAvailabilityCheck(this));
		history.setIntent(intent);
	}
}
