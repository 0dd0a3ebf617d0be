/*
 * Uses the clicked item's id as an activity index in the provider's shared IntentTargetHistory and
 * starts the returned intent if there is one. The click is always reported as handled, even when
 * nothing starts.
 */
package com.mivorio.dev8656.app257075;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    ShareMenuItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = IntentTargetHistory.getInstance(this.provider.context, this.provider.historyFileName).chooseActivity(item.getItemId());
        if(intent != null) {
            this.provider.context.startActivity(intent);
        }

        return true;
    }
}
