/*
 * All state is static, so every instance shares one set of providers, percentages and fallback
 * position; an instance serves only as the callback that placements report back to.
 * selectAdProvider rolls a random number against cumulative cut-offs to pick the first placement.
 * When a placement shows nothing, getNextFallbackNetwork walks numbered slots upward and sets up
 * the first provider it finds in the given container. The static lifecycle methods forward create,
 * resume and pause to whichever providers already exist.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.View;

import java.util.Random;

/**
 * Picks an ad network at random by percentage and steps through fallback networks when one fails.
 */
public final class PercentageAdNetworkManager implements AdNetworkCallback {

  /**
   * Compile-time switches: with LeadBolt off, only the AdMob slot takes part in selection and
   * fallback.
   */
  private static final boolean leadBoltEnabled = false;
  private static final boolean percentagesEnabled = true;

  /**
   * Always at least 7, so fallback indexes 1 to 7 are tried.
   */
  private static final int maxProviderIndex = Math.max(computeMaxProviderIndex(), 7);
  /**
   * Created lazily and shared process-wide; null means never selected, which is how lifecycle
   * forwarding skips a provider.
   */
  private static StartupAdManager adMobProvider;
  private static AdMobNetwork amazonProvider;
  private static EmptyPageProvider tertiaryProvider;
  private static NoOpAdProvider leadBoltProvider;
  private static NullBannerPlacement quaternaryProvider;
  private static NoOpAdRenderer secondaryProvider;
  private static EmptyAdProvider placeholderProvider;
  private static NullInterstitialPlacement staticProvider;

  /**
   * -1 means not yet computed; selectAdProvider replaces it whenever the enabled percentages do
   * not total 100.
   */
  private static int adMobPercentage = -1;
  private static int leadBoltPercentage = -1;

  /**
   * Exclusive upper bounds of each network's band of rolls.
   */
  private static int adMobCutOff = -1;
  private static int leadBoltCutOff = -1;

  private static boolean percentagesInitialized = false;

  /**
   * The last fallback slot searched from; 0 means the next search begins at slot 1.
   */
  private static int currentFallbackIndex;

  /**
   * Rolls 0 to 99 and picks the network whose cumulative cut-off band holds the roll.
   */
  public final AdPlacement selectAdProvider() {
    // The default share, used when a single network takes everything.
    int share = 100;
    AdPlacement placement;
    if (percentagesEnabled) {
      // Uniform over 0 to 99, matching percentages that total 100.
      int roll = new Random().nextInt(100);
      int providerCount = computeMaxProviderIndex();
      int percentageCheck = adMobPercentage;
      if (leadBoltEnabled)
        percentageCheck = percentageCheck + leadBoltPercentage;
      // Split the percentages evenly when they do not add up to 100.
      if (percentageCheck != 100 && providerCount > 0) {
        // With one network it gets all 100; with three, each gets 33 and the first also takes the
        // remainder, giving 34.
        int remainder = 100 % providerCount;
        if (providerCount != 1)
          share = 100 / providerCount;
        // With LeadBolt off there is one provider, so a remainder of 0 plus a share of 100 gives
        // AdMob 100, and every roll selects it.
        adMobPercentage = remainder + share;

        if (leadBoltEnabled)
          leadBoltPercentage = share;
      }
      if (!percentagesInitialized) {
        // Cut-offs add up: AdMob covers rolls below its percentage, and LeadBolt, when enabled,
        // covers the next band.
        adMobCutOff = adMobPercentage;
        int cutOff = adMobPercentage;
        if (leadBoltEnabled)
          leadBoltCutOff = cutOff + leadBoltPercentage;
      }
      // Example: with a cut-off of 100 every roll picks AdMob; with cut-offs of 50 and 100, a roll
      // of 72 falls to LeadBolt.
      if (roll < adMobCutOff) {
        placement = getAdMobProvider();
      }
      else if (leadBoltEnabled && roll < leadBoltCutOff) {
        placement = getLeadBoltProvider();
      }
      else {
        placement = null;
      }
      if (placement != null) {
        // Wires the placement to report back to this manager and clears its active flag before it
        // is used.
        placement.listener = this;
        placement.active = false;
        // A new selection restarts the fallback sequence from index 1.
        currentFallbackIndex = 0;
      }
    }
    else
      placement = null;
    return placement;
  }

  /**
   * Providers are created only on demand, so only those already made get lifecycle calls.
   */
  static void onActivityCreate(Activity activity) {
    if (adMobProvider != null)
      adMobProvider.onStart(activity);
    if (secondaryProvider != null)
      secondaryProvider.onStart(activity);
    if (tertiaryProvider != null)
      tertiaryProvider.onStart(activity);
    if (quaternaryProvider != null)
      quaternaryProvider.onStart(activity);
    if (leadBoltProvider != null)
      leadBoltProvider.onStart(activity);
    if (amazonProvider != null)
      amazonProvider.onStart(activity);
    if (staticProvider != null)
      staticProvider.onStart(activity);
    if (placeholderProvider != null)
      placeholderProvider.onStart(activity);
  }

  static void onActivityResume(Activity activity) {
    if (adMobProvider != null)
      adMobProvider.onResume(activity);
    if (secondaryProvider != null)
      secondaryProvider.onResume(activity);
    if (tertiaryProvider != null)
      tertiaryProvider.onResume(activity);
    if (quaternaryProvider != null)
      quaternaryProvider.onResume(activity);
    if (leadBoltProvider != null)
      leadBoltProvider.onResume(activity);
    if (amazonProvider != null)
      amazonProvider.onResume(activity);
    if (staticProvider != null)
      staticProvider.onResume(activity);
    if (placeholderProvider != null)
      placeholderProvider.onResume(activity);
  }

  /**
   * The providers hold nothing to release.
   */
  static void releaseProviders() {
  }

  static void onActivityPause(Activity activity) {
    if (adMobProvider != null)
      adMobProvider.onPause(activity);
    if (secondaryProvider != null)
      secondaryProvider.onPause(activity);
    if (tertiaryProvider != null)
      tertiaryProvider.onPause(activity);
    if (quaternaryProvider != null)
      quaternaryProvider.onPause(activity);
    if (leadBoltProvider != null)
      leadBoltProvider.onPause(activity);
    if (amazonProvider != null)
      amazonProvider.onPause(activity);
    if (staticProvider != null)
      staticProvider.onPause(activity);
    if (placeholderProvider != null)
      placeholderProvider.onPause(activity);
  }

  /**
   * The number of networks taking part: 1, or 2 with LeadBolt on; used to split the percentages
   * evenly.
   */
  private static int computeMaxProviderIndex() {
    int max = 1;
    if (leadBoltEnabled)
      max = 2;
    return max;
  }

  /**
   * Creates the single shared AdMob provider on first use.
   */
  private static AdPlacement getAdMobProvider() {
    // Every later call returns this same instance, so selection, fallback and lifecycle forwarding
    // all share it.
    if (adMobProvider == null)
      adMobProvider = new StartupAdManager();
    return PercentageAdNetworkManager.adMobProvider;
  }

  private static AdPlacement getLeadBoltProvider() {
    if (leadBoltProvider == null)
      leadBoltProvider = new NoOpAdProvider();
    return PercentageAdNetworkManager.leadBoltProvider;
  }

  @Override
  public final void resetFallbackIndex() {
    currentFallbackIndex = 0;
  }

  @Override
  public final void getNextFallbackNetwork(View rootView) {
    if (rootView != null) {
      // Each call moves one slot past the last stored position, so successive failures search from
      // slot 1, then 2, and so on.
      int index = currentFallbackIndex + 1;
      // The stored index is where this search began, not the index finally chosen.
      currentFallbackIndex = index;
      AdPlacement adProvider;
      // Trace with LeadBolt off: starting from 0, the search begins at slot 1 and returns AdMob; a
      // second call begins at 2, finds nothing through 7, and ends with null.
      while (true) {
        // Past index 7 no network is left, so nothing is shown.
        if (index > maxProviderIndex) {
          adProvider = null;
          break;
        }
        if (index == 1) {
          adProvider = getAdMobProvider();
          break;
        }
        // Slot 4 belongs to LeadBolt; slots 2, 3 and 5 to 7 hold no network and are skipped.
        if (leadBoltEnabled && index == 4) {
          adProvider = getLeadBoltProvider();
          break;
        }
        index++;
      }
      if (adProvider != null) {
        adProvider.listener = this;
        adProvider.active = false;
      }

      if (adProvider != null) {
        // Reuses a view already tagged with this layout in the container, or inflates one; a
        // layout of 0 or a container that is no ViewGroup gives null.
        View ad = AdViewUtil.getAdView(rootView, adProvider.getLayoutResId());
        // With no ad view in the layout the provider is not set up.
        if (ad != null) {
          // The boolean setupView returns is ignored; the search ends here whether or not setup
          // succeeded.
          adProvider.setupView(ad);
          return;
        }
      }
    }
  }
}
