/*
 * Answers the choose-activity callback with the provider's shareAvailability result, or false when
 * none is set; a true answer makes chooseActivity return null without recording the choice.
 */
package com.mivorio.dev8656.app257075;

final class ShareAvailabilityCheck implements OnChooseActivityListener {
    final ShareActionProvider provider;

    ShareAvailabilityCheck(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final boolean onChooseActivity() {
        if(this.provider.shareAvailability != null) {
            return this.provider.shareAvailability.isAvailable();
        } else {
            return false;
        }
    }
}
