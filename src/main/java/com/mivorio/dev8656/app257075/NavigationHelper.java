/*
 * Static helpers that activities share for action bar setup, titles, the About dialog and menu
 * handling. handleMenuItem maps the home item to an intent for the launcher activity named in a
 * string resource. It maps the about item to showDialog(0), which callers answer with
 * createAboutDialog. Titles come from a string array indexed by an activity id.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

final class NavigationHelper {

  /**
   * Builds the class name from the package name plus the resource value. It returns null if the
   * resource is empty, if the class is missing or is not an Activity, or if the caller already is
   * that activity.
   */
  private static Intent getLauncherIntent(Context context) {
    Intent homeIntent = null;
    String pkg = context.getPackageName();
    String thisClass = context.getClass().getName();

    String launcherClass = context.getResources().getString(
        R.string.activity_launcher_name);
    if (!launcherClass.equals("")) {
      String className = pkg + "." + launcherClass;
      try {
        Class<?> c = Class.forName(className);
        if (Activity.class.isAssignableFrom(c)) {
          // From the launcher activity itself no intent is built, so home is reported as
          // unhandled. CLEAR_TOP brings back an existing launcher instance by closing the
          // activities above it.
          if (!thisClass.equals(c.getName())) {
            homeIntent = new Intent(context, c);
            homeIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          }
        }
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    return homeIntent;
  }

  /**
   * Returns an empty string when id is outside the array; for example, id 5 with three titles
   * gives "".
   */
  static String getActivityTitle(Context context, int id) {
    String[] titles = context.getResources().getStringArray(
        R.array.activity_titles);
    String result = "";
    if (titles != null && id >= 0 && id < titles.length) {
      result = titles[id];
    }
    return result;
  }

  static void setActionBarTitle(ActionBar actionBar, String title) {
    if (actionBar != null) {
      actionBar.setTitle(title);
    }
  }

  /**
   * Does nothing when the activity has no action bar. showTitle only controls whether the title
   * text is displayed.
   */
  static void configureActionBar(ActionBar actionBar, boolean showTitle) {
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowCustomEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(showTitle);
    }
  }

  /**
   * The About dialog that every activity gives for showDialog(0), as handleMenuItem asks.
   */
  static Dialog createAboutDialog(Activity activity) {
    return new AlertDialog.Builder(activity).setTitle(R.string.app_name)
        .setMessage(R.string.about_text).setPositiveButton(android.R.string.ok, null).create();
  }

  /**
   * Returns true only when the item was handled, meaning home with a launcher intent or about.
   * Anything else returns false so the caller can pass the item on.
   */
  static boolean handleMenuItem(Activity context, MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home: {
        Intent intent = getLauncherIntent(context);
        if (intent != null) {
          context.startActivity(intent);
        } else {
          result = false;
        }
        break;
      }
      case R.id.about: {
        context.showDialog(0);
        break;
      }
      default:
        result = false;
        break;
    }
    return result;
  }
}
