/*
 * Empty package-private class with no members.
 */
package com.mivorio.dev8656.app257075;

final class RssActionSwitchMap {
}
