/*
 * Callback with one boolean query, isAvailable, which ShareAvailabilityCheck consults.
 */
package com.mivorio.dev8656.app257075;

public interface ShareAvailability {
    boolean isAvailable();
}
