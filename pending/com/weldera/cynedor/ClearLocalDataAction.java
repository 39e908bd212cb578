package com.weldera.cynedor;

import app.capture.CaptureUtilsKt;

import java.io.File;

import x.m;
import x.r.b.a;
import x.r.c.k;

public final class ClearLocalDataAction extends k implements a {

	public static final ClearLocalDataAction INSTANCE = new ClearLocalDataAction();

	public ClearLocalDataAction() {
		super(0);
	}

	/**
	 * Deletes the last sync file if it exists, and always clears syncState, even when there is no
	 * file.
	 */
	@Override
	public Object invoke() {
		File syncFile = CaptureUtilsKt.getLastSyncFile();
		if (!syncFile.exists()) {
			syncFile = null;
		}
		if (syncFile != null) {
			syncFile.delete();
		}
		CaptureUtilsKt.syncState = null;
		return m.a;
	}
}
