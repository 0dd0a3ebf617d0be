/*
 * Three link-handling modes: show the feed content, open in the app, or open in the browser.
 */
package com.mivorio.dev8656.app257075;

public enum LinkAction {
  SHOW_RSS_CONTENT,
  OPEN_LINK_IN_APP,
  OPEN_LINK_IN_BROWSER
}
