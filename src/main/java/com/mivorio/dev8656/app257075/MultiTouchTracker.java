package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Holds two-pointer gesture state between events: spans, focus point, pressures and time delta.
 */
public final class MultiTouchTracker {
	float edgeSlop;
	private float spanDeltaX;
	private float spanDeltaY;
	private float span;
	private float prevSpan;
	private MotionEvent lastEvent;
	private float deltaX, deltaY;
	float spanY;
	float spanX;
	Context context;
	GestureListener listener;
	boolean handled;
	MotionEvent prevEvent;
	float focusX;
	float focusY;
	float pressure;
	float prevPressure;
	long timeDelta;
	float scaleFactor;
	boolean inProgress;

	static float computeSpanX(MotionEvent ev) {
		return (ev.getX() - ev.getRawX()) + ev.getX(1);
	}

	static float computeSpanY(MotionEvent ev) {
		return (ev.getY() - ev.getRawY()) + ev.getY(1);
	}

	public MultiTouchTracker(Context context, GestureListener listener) {
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);

		this.context = context;
		this.listener = listener;

		edgeSlop = viewConfiguration.getScaledEdgeSlop();
	}

	public final boolean isInProgress() {
		return inProgress;
	}

	/**
	 * Feeds one touch event: a second pointer going down starts a gesture, each move while it runs
	 * is reported to the listener, and a pointer going up ends it.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		if (!inProgress) {
			if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
				reset();
				prevEvent = MotionEvent.obtain(event);
				inProgress = true;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			updateEvent(event);
			handled = listener.onScale(this);
			// The previous event moves on only once the listener took the step, so unhandled
			// steps add up.
			if (handled) {
				prevEvent.recycle();
				prevEvent = MotionEvent.obtain(event);
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			reset();
		}
		return true;
	}

	/**
	 * Current span over previous span, computed lazily; 1.5 means the pointers moved apart by half.
	 */
	public final float getScaleFactor() {
		if (scaleFactor == -1)
			scaleFactor = getCurrentSpan() / getPrevSpan();
		return scaleFactor;
	}

	/**
	 * Resets the detector so it can accept other multi-touch gestures.
	 */
	final void reset() {
		// Recycles both stored event copies and ends the gesture, so a new one can start.
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
		inProgress = false;
		handled = false;
	}

	/**
	 * Distance between the two pointers of the current event, computed lazily.
	 */
	public final float getCurrentSpan() {
		// -1 means not yet computed; updateEvent resets it for every event. Example: deltas 3 and
		// 4 give a span of 5.
		if (span == -1) {
			final float dspanX = spanDeltaX;
			final float dspanY = spanDeltaY;
			span = (float) Math
					.sqrt(dspanX * dspanX + dspanY * dspanY);
		}
		return span;
	}

	/**
	 * Distance between the two pointers of the previous event, computed lazily.
	 */
	public final float getPrevSpan() {
		// Same lazy rule as getCurrentSpan, using the previous event's pointer deltas.
		if (prevSpan == -1) {
			final float dspanX = deltaX;
			final float dspanY = deltaY;
			prevSpan = (float) Math
					.sqrt(dspanX * dspanX + dspanY * dspanY);
		}
		return prevSpan;
	}

	/**
	 * Updates the internal state to make calculations for this event
	 */
	final void updateEvent(MotionEvent ev) {
		// Keeps its own copy because the system reuses the events it passes in; the old copy is
		// recycled first.
		if (lastEvent != null)
			lastEvent.recycle();
		lastEvent = MotionEvent.obtain(ev);

		span = prevSpan = scaleFactor = -1;
		// prevEvent must be set, and both events need at least two pointers, or getX(1) throws.
		final MotionEvent prev = prevEvent;
		final float px0 = prev.getX(0);
		final float py0 = prev.getY(0);
		final float px1 = prev.getX(1);
		final float py1 = prev.getY(1);
		final float cx0 = ev.getX(0);
		final float cy0 = ev.getY(0);
		final float cx1 = ev.getX(1);
		final float cy1 = ev.getY(1);

		final float spanX = cx1 - cx0;
		final float spanY = cy1 - cy0;
		deltaX = px1 - px0;
		deltaY = py1 - py0;
		spanDeltaX = spanX;
		spanDeltaY = spanY;

		// Focus is the midpoint of the two pointers; x values 100 and 300 give focusX 200.
		focusX = (spanX) * 0.5f + cx0;
		focusY = (spanY) * 0.5f + cy0;

		timeDelta = ev.getEventTime() - prev.getEventTime();
		pressure = ev.getPressure(0) + ev.getPressure(1);
		prevPressure = prev.getPressure(0) + prev.getPressure(1);
	}
}
