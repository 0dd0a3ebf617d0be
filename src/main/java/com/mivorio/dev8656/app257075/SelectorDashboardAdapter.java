package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class SelectorDashboardAdapter extends DashboardAdapter {

	/**
	 * Same as DashboardAdapter, but every returned row gets the list selector background,
	 * including recycled rows.
	 */
	public SelectorDashboardAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		if (view != null) {
			view.setBackgroundResource(R.drawable.dash_list_selector_holo_light);
		}

		return view;
	}

}
