/*
 * A pull-to-refresh state machine on a vertical LinearLayout. Touches are intercepted only once a
 * downward drag begins over a view that shows its top. Moves then scroll this layout to negative
 * offsets so the header comes into view, switching between the pull and release states as it
 * passes its full height. A lift past that point holds the header fully shown and fires the
 * listener; any other end animates back to 0. All settle animations are HeaderScroller runnables
 * on one handler.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout that holds a PullToRefreshHeader above its refreshable view. The header sits
 * just out of sight; a drag down while the view is at its top scrolls it in, and letting go once it
 * is fully shown holds it there and calls the refresh listener until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {
	/**
	 * The state values are pulling, past the release point, and refreshing; only onRefreshComplete
	 * leaves REFRESHING.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	/**
	 * The header moves half as far as the finger.
	 */
	private static final float FRICTION = 2.0f;

	private final PullToRefreshHeader header;
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler();
	final View refreshableView;

	private int state = PULL_TO_REFRESH;
	private boolean isBeingDragged = false;
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private ActionCallback onRefreshListener;
	/**
	 * The settle animation currently running, kept so it can be stopped before any other scroll
	 * takes over.
	 */
	private HeaderScroller currentScroller;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullToRefreshHeader(context, 1,
				context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		header.showPullState();
		addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Measured unconstrained before layout, so its natural height is known for the padding and
		// the release threshold.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// The negative top padding places the header just above the visible area.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());

		refreshableView = createRefreshableView(context, attrs);
		// A height of 0 with weight 1 lets the refreshable view take all the space left below the
		// header.
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/**
	 * Makes the view below the header. Called from the constructor.
	 */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its top, so a drag down pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(ActionCallback listener) {
		onRefreshListener = listener;
	}

	/**
	 * Ends the refreshing state and scrolls the header back out of sight.
	 */
	public final void onRefreshComplete() {
		// Does nothing when already at rest, so repeated calls never restart the scroll.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			header.showPullState();
			smoothScrollTo(0);
		}
	}

	final void setHeaderScroll(int y) {
		// A negative y shifts the content down, revealing the header that the negative top padding
		// hides.
		scrollTo(0, y);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The gesture has ended: the drag flag is reset for the next touch, and an up or cancel is
		// never stolen.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			startTouch(event);
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
			checkDragStart(event);
		}
		// Once this returns true, later events go to onTouchEvent and the child receives a cancel.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a touch that may become a pull is kept.
				return startTouch(event);
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged) {
					checkDragStart(event);
				}
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// Only a real lift past the release point refreshes; a cancel falls through to
					// the reset branch.
					if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
						state = REFRESHING;
						header.showRefreshingState();
						// Scrolls to exactly the header height, holding the header fully shown
						// while refreshing.
						smoothScrollTo(-headerHeight);
						if (onRefreshListener != null) {
							// The listener runs once the animation has been posted, not once it
							// has finished.
							onRefreshListener.perform();
						}
					} else {
						// Short of the release point, or cancelled: back to rest without refreshing.
						if (state == RELEASE_TO_REFRESH) {
							state = PULL_TO_REFRESH;
							header.showPullDownState();
						}
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private boolean startTouch(MotionEvent event) {
		isBeingDragged = false;
		if (state != REFRESHING && isReadyForPull()) {
			// The pull's start and the last Y both take this point; pullEvent measures distance
			// from the start.
			initialMotionY = lastMotionY = event.getY();
			lastMotionX = event.getX();
			return true;
		}
		return false;
	}

	/**
	 * A drag starts when the finger has moved down past the touch slop, more down than sideways,
	 * with the view at its top.
	 */
	private void checkDragStart(MotionEvent event) {
		if (state != REFRESHING && isReadyForPull()) {
			// Until a drag starts, lastMotionY still holds the down position, so dy is the total
			// downward travel so far.
			final float dy = event.getY() - lastMotionY;
			final float dx = Math.abs(event.getX() - lastMotionX);
			if (dy > touchSlop && dy > dx) {
				isBeingDragged = true;
			}
		}
	}

	/**
	 * Scrolls the header with the finger and turns to the release state once it is fully shown.
	 */
	private void pullEvent() {
		// Upward travel is clamped to 0; a 300 px pull down gives a scroll of -150.
		final int newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		// A finger pull overrides any settle animation that is still running.
		if (currentScroller != null) {
			currentScroller.stop();
		}
		setHeaderScroll(newScroll);
		// With a 100 px header, a 210 px pull gives a scroll of -105 and switches to release;
		// moving back to 200 px (-100) switches back.
		if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newScroll)) {
			state = RELEASE_TO_REFRESH;
			header.showReleaseState();
		} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScroll)) {
			state = PULL_TO_REFRESH;
			header.showPullDownState();
		}
	}

	private void smoothScrollTo(int y) {
		if (currentScroller != null) {
			currentScroller.stop();
		}
		// No animation runs when the layout is already at the target; otherwise the previous
		// scroll is stopped first.
		if (getScrollY() != y) {
			currentScroller = new HeaderScroller(this, handler, getScrollY(), y);
			handler.post(currentScroller);
		}
	}
}
