package com.google.android.gms.ads;

import android.os.RemoteException;

public final class e {
	public final d d = new d();

	public boolean a() {
		return false;
	}

	public void a(String action) {
	}

	public static final class d {
		public void f() throws RemoteException {
		}
	}
}
