/*
 * Slides a LinearLayout in from one side of its parent and back out, using translate animations
 * measured in the panel's own width. The open flag is set when open() or close() starts, not when
 * the animation ends, so it always holds the target state. close() hides the view only when its
 * animation finishes, through HidePanelOnAnimationEnd. The owner must pass the parent's touch
 * events to onEdgeTouch, which follows one drag at a time through dragEdge and dragStartX.
 * SavedState carries the flag so that restoring can set visibility without any animation.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides in from one edge of its parent and out again, ending hidden; it is open
 * while visible, keeps that across recreation, and opens on a drag that begins at its edge.
 */
public class SlidingPanel extends LinearLayout {
	/**
	 * Milliseconds, used for both slide directions.
	 */
	static final long DURATION = 300;

	/** The parent's edge the panel slides from. */
	EdgeSide side = EdgeSide.LEFT;
	/**
	 * Taken from the visibility the layout inflates with, so a panel declared visible starts open.
	 */
	boolean open;
	/** The edge the current drag began at. */
	EdgeSide dragEdge = EdgeSide.NONE;
	/**
	 * Parent-coordinate x of the last ACTION_DOWN; later moves measure their inward distance from
	 * it.
	 */
	float dragStartX;
	/**
	 * Touch zone at each parent edge: 20 dp in pixels, e.g. 40 px at density 2.
	 */
	final float edgeWidth;
	/**
	 * Minimum inward travel in pixels before a drag counts, so small jitter at the edge does not
	 * open the panel.
	 */
	final int touchSlop;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		open = getVisibility() == VISIBLE;
		edgeWidth = 20 * getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Shows the panel and slides it in from its edge. */
	public void open() {
		open = true;
		setVisibility(VISIBLE);
		// With RELATIVE_TO_SELF, -1 starts one full panel width to the left and +1 one width to
		// the right, so the panel begins just outside its edge and ends at its laid-out place.
		startAnimation(slide(side == EdgeSide.LEFT ? -1f : 1f, 0f));
	}

	/** Slides the panel out to its edge; it is hidden once the animation ends. */
	public void close() {
		open = false;
		Animation animation = slide(0f, side == EdgeSide.LEFT ? -1f : 1f);
		// The view stays VISIBLE while it slides out; the listener hides it afterwards.
		animation.setAnimationListener(new HidePanelOnAnimationEnd(this));
		startAnimation(animation);
	}

	private static Animation slide(float fromX, float toX) {
		// Only x moves; y keeps an absolute offset of zero throughout.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
		animation.setDuration(DURATION);
		return animation;
	}

	/**
	 * Takes a touch event of the parent, in the parent's coordinates (a hidden panel gets none of
	 * its own). A drag that begins within the edge width of the panel's edge and moves inward past
	 * the touch slop opens the panel. Returns whether the event belongs to such a drag.
	 */
	public boolean onEdgeTouch(MotionEvent event) {
		float x = event.getX();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// The zones are measured against the parent's width because the event is in parent
			// coordinates; e.g. width 1080 and edgeWidth 40 give LEFT for x<40, RIGHT for x>1040,
			// else NONE.
			int width = ((View) getParent()).getWidth();
			dragStartX = x;
			dragEdge = x < edgeWidth ? EdgeSide.LEFT
					: x > width - edgeWidth ? EdgeSide.RIGHT : EdgeSide.NONE;
		}
		// After a down at the other edge or mid-screen, no event is ours until the next down.
		boolean ours = dragEdge == side;
		// Positive means toward the middle: for a LEFT panel a down at 10 and a move at 60 give
		// 50; for RIGHT it is start minus current x.
		float inward = side == EdgeSide.LEFT ? x - dragStartX : dragStartX - x;
		// Only a move opens the panel, and only while closed, so later moves in the same drag
		// don't restart the slide.
		if (ours && !open && action == MotionEvent.ACTION_MOVE && inward > touchSlop)
			open();
		// The drag ends on up or cancel, but this event still returns ours, since ours was
		// computed before the reset.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			dragEdge = EdgeSide.NONE;
		return ours;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.open = open;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState above.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		open = savedState.open;
		// Visibility is set directly, with no animation, so a closed panel comes back GONE.
		setVisibility(open ? VISIBLE : GONE);
	}

	/** The panel's open state, as saved across recreation. */
	static class SavedState extends View.BaseSavedState {
		/**
		 * Parcelable requires this static CREATOR to rebuild the state from a parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		boolean open;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel parcel) {
			super(parcel);
			// The read order must match writeToParcel: the base fields first, then the flag as an
			// int, where nonzero means open.
			open = parcel.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(open ? 1 : 0);
		}
	}
}
