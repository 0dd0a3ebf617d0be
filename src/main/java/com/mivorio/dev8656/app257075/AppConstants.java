/*
 * Empty final class that declares no constants or other members.
 */
package com.mivorio.dev8656.app257075;

public final class AppConstants {
}
