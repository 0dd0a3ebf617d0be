package com.mivorio.dev8656.app257075;

import com.actionbarsherlock.app.SherlockActivity;

public final class DashboardActivity extends SherlockActivity {
}
