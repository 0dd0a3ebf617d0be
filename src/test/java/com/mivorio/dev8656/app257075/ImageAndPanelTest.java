/*
 * These tests drive ImageViewTouch and SlidingPanel with synthetic touch events under Robolectric.
 * touch() builds each event on the shadow clock, so the gesture detectors see real gaps between
 * events, and frames() runs posted animation steps. left() measures pan and zoom by mapping the
 * bitmap's left edge through the view's image matrix. The SlidingPanel test also round-trips the
 * panel's saved state through a parcel into a fresh panel.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ImageAndPanelTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ImageViewTouch view;
	/**
	 * Shared by all events of one gesture and set only on ACTION_DOWN; it stays 0 until the first
	 * down.
	 */
	private long downTime;

	@Before
	public void setUp() {
		view = new ImageViewTouch(app, null);
		view.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		view.layout(0, 0, 200, 200);
	}

	/** Dispatches an event 20 ms after the previous one; xy holds one x, y pair per pointer. */
	private void touch(int action, float... xy) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		// One pointer per x, y pair, with pointer ids equal to their index.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, ids,
				coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Runs the animators, which repost themselves until their duration has passed on the wall
	 * clock (System.currentTimeMillis, not the shadow clock, in app code).
	 */
	private static void frames() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private float left() {
		// The bitmap is 200 by 200, so the mapped left edge is 0 at scale 1 and -100 at scale 2
		// centred on the view.
		RectF rect = new RectF(0f, 0f, 200f, 200f);
		view.getImageViewMatrix().mapRect(rect);
		return rect.left;
	}

	@Test
	public void doubleTapZoomsInThenBack() {
		// Each double tap steps the scale from 1 to 2, then to 4, then back to 1.
		for (float expected : new float[] { 2f, 4f, 1f }) {
			touch(MotionEvent.ACTION_DOWN, 100f, 100f);
			touch(MotionEvent.ACTION_UP, 100f, 100f);
			// With the 20 ms before each event, the second down follows the first up by 80 ms,
			// close enough to count as a double tap.
			ShadowSystemClock.advanceBy(Duration.ofMillis(60));
			touch(MotionEvent.ACTION_DOWN, 100f, 100f);
			touch(MotionEvent.ACTION_UP, 100f, 100f);
			frames();
			assertEquals(expected, view.getScale(), 0.01f);
			// The long pause keeps the next pair from joining this one.
			ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		}
	}

	@Test
	public void pinchScalesWithinLimits() {
		// The action carries pointer index 1 in its index bits, marking the second finger as the
		// one going down.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(MotionEvent.ACTION_DOWN, 80f, 100f);
		touch(pointerDown, 80f, 100f, 120f, 100f);
		// The fingers' span grows from 40 px to 80 px, doubling the scale.
		touch(MotionEvent.ACTION_MOVE, 60f, 100f, 140f, 100f);
		assertEquals(2f, view.getScale(), 0.001f);
		assertTrue(view.scaling);
		// A span of 200 px would be five times the start; the scale is held at getMaxZoom instead.
		touch(MotionEvent.ACTION_MOVE, 0f, 100f, 200f, 100f);
		assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
		touch(MotionEvent.ACTION_MOVE, 95f, 100f, 105f, 100f);
		// A 10 px span ends at scale 0.9, not lower.
		assertEquals(0.9f, view.getScale(), 0.001f);
		// Shrunk below the view, the image stays centred.
		assertEquals(10f, left(), 0.01f);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				95f, 100f, 105f, 100f);
		touch(MotionEvent.ACTION_UP, 95f, 100f);
		assertFalse(view.scaling);
		assertFalse(view.scaleDetector.isInProgress());
	}

	@Test
	public void dragAndFlingMoveOnlyAZoomedImage() {
		// A fling whose down event never reached the view is ignored.
		touch(MotionEvent.ACTION_MOVE, 100f, 100f);
		touch(MotionEvent.ACTION_MOVE, 60f, 100f);
		touch(MotionEvent.ACTION_UP, 20f, 100f);
		assertEquals(0f, left(), 0.01f);
		touch(MotionEvent.ACTION_DOWN, 100f, 100f);
		touch(MotionEvent.ACTION_MOVE, 60f, 100f);
		// At scale 1 a drag leaves the image where it is.
		assertEquals(0f, left(), 0.01f);
		touch(MotionEvent.ACTION_UP, 60f, 100f);
		frames();
		view.zoomTo(2f, 100f, 100f);
		// Zooming to 2 about the centre puts the 400 px image's left edge at -100.
		assertEquals(-100f, left(), 0.01f);
		touch(MotionEvent.ACTION_DOWN, 100f, 100f);
		touch(MotionEvent.ACTION_MOVE, 60f, 100f);
		// A 40 px drag to the left moves the edge from -100 to -140.
		assertEquals(-140f, left(), 0.01f);
		// The fling carries on past the edge and ends with the image's right edge on the view's.
		touch(MotionEvent.ACTION_UP, 20f, 100f);
		frames();
		// The right edge on the view's means left is 200 - 400 = -200.
		assertEquals(-200f, left(), 0.01f);
	}

	@Test
	public void panelSlidesOutOpensFromItsEdgeAndKeepsItsState() {
		FrameLayout parent = new FrameLayout(app);
		SlidingPanel panel = new SlidingPanel(app, null);
		panel.setId(7);
		// A 100 by 200 panel in a 300 by 200 parent.
		parent.addView(panel, 100, 200);
		parent.layout(0, 0, 300, 200);
		panel.close();
		// close() animates, so the panel stays visible until the animation has run.
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, panel.getVisibility());
		// The saved state wins over the visible state the new panel starts with.
		assertEquals(View.GONE, recreate(panel, View.VISIBLE).getVisibility());

		// A down at x 150 is not claimed, while one at x 5, near the edge, is claimed and opens
		// the panel.
		assertFalse(drag(panel, 150f));
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(drag(panel, 5f));
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, recreate(panel, View.GONE).getVisibility());
	}

	private boolean drag(SlidingPanel panel, float x) {
		long now = SystemClock.uptimeMillis();
		// The return value is whether the panel claimed the down; the move and up then drag 60 px
		// to the right.
		boolean ours = panel.onEdgeTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50f, 0));
		panel.onEdgeTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 60f, 50f, 0));
		panel.onEdgeTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 60f, 50f, 0));
		return ours;
	}

	/** Saves the panel's state through a parcel into a new panel that starts with the visibility. */
	private SlidingPanel recreate(SlidingPanel panel, int visibility) {
		SparseArray<Parcelable> states = new SparseArray<>();
		panel.saveHierarchyState(states);
		Parcel parcel = Parcel.obtain();
		// The state is keyed by the view id, which is why the panel was given id 7.
		states.get(7).writeToParcel(parcel, 0);
		// Rewinds the parcel so the creator reads from the start.
		parcel.setDataPosition(0);
		states.put(7, (Parcelable) new SavedStateCreator().createFromParcel(parcel));
		SlidingPanel recreated = new SlidingPanel(app, null);
		recreated.setId(7);
		recreated.setVisibility(visibility);
		recreated.restoreHierarchyState(states);
		return recreated;
	}
}
