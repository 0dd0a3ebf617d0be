/*
 * Empty marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.mivorio.dev8656.app257075;

public interface CallbackMarker {

}
