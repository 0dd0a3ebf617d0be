package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		assertEquals(8, a.getResources().getStringArray(R.array.activity_titles).length);
		a.getSupportActionBar().setTitle("x");
	}
}
