/*
 * Lists two app stores, each with a numeric id, and picks the current one by looking for the id 0,
 * checked in declaration order.
 */
package com.mivorio.dev8656.app257075;

public enum AppStore {
	GOOGLE_PLAY(0), AMAZON_APP_STORE(1);
	
	private final int storeId;
	
	AppStore(int storeId) {
		this.storeId = storeId;
	}
	
	/**
	 * GOOGLE_PLAY is tested first and is also the fallback, so with the ids as declared
	 * (GOOGLE_PLAY is 0) it is the result.
	 */
	public static AppStore getStore() {
		if (GOOGLE_PLAY.storeId == 0) {
			return GOOGLE_PLAY;
		} else if (AMAZON_APP_STORE.storeId == 0) {
			return AMAZON_APP_STORE;
		}
		
		return GOOGLE_PLAY;		
	}
}
