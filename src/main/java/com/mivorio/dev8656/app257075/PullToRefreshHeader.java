package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * This class represents a header displayed when the pull to refresh gesture has
 * been initiated.
 */
public final class PullToRefreshHeader extends FrameLayout {
	private final TextView labelView;
	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;

	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	/**
	 * Constructor which initializes the header and takes a variety of
	 * configuration parameters.
	 */
	public PullToRefreshHeader(Context context, int arrowDirection,
			String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// With this header as root, the layout is attached and the call returns the header itself.
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, this);

		labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator interpolator = new LinearInterpolator();

		// Both flips rotate about the arrow's center over 150 ms. fillAfter holds the end angle
		// until the next animation.
		flipUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		// Starts at -180, the angle where the up flip leaves the arrow.
		flipDownAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// direction 2 pulls from the bottom, anything else from the top
		switch (arrowDirection) {
			case 2:
				arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
				break;
			default:
				arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
		}
	}

	/**
	 * Shows the pull label with the arrow and hides the progress bar.
	 */
	public final void showPullState() {
		// Brings back the arrow that showRefreshingState hides, and hides the progress bar.
		labelView.setText(pullLabel);
		arrowView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the state which indicates that the user can release to refresh.
	 */
	public final void showReleaseState() {
		labelView.setText(releaseLabel);
		// Clears any running flip before starting the new one so the two don't overlap.
		arrowView.clearAnimation();
		arrowView.startAnimation(flipUpAnimation);
	}

	/**
	 * Show the state which indicates that the list is refreshing.
	 */
	public final void showRefreshingState() {
		labelView.setText(refreshingLabel);
		arrowView.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout.
		arrowView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the pull label again and flips the arrow back.
	 */
	public final void showPullDownState() {
		labelView.setText(pullLabel);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipDownAnimation);
	}

	/**
	 * Set the label shown while pulling.
	 */
	public final void setPullLabel(String pullLabel) {
		// Takes effect at the next state change; the label on screen is not updated.
		this.pullLabel = pullLabel;
	}

	/**
	 * Set the label shown while refreshing.
	 */
	public final void setRefreshingLabel(String refreshingLabel) {
		// Takes effect at the next showRefreshingState call.
		this.refreshingLabel = refreshingLabel;
	}

	/**
	 * Set the label shown when releasing will refresh.
	 */
	public final void setReleaseLabel(String releaseLabel) {
		// Takes effect at the next showReleaseState call.
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Set the color for the labels on this header.
	 */
	public final void setTextColor(int color) {
		labelView.setTextColor(color);
	}
}
