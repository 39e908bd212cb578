/*
 * Deletes the last-sync file if it exists and resets CaptureUtilsKt.syncState to null;
 * SignInActivity holds this as onSignOutCleanup. A missing file is skipped, but the state is reset
 * either way.
 */
package com.weldera.cynedor;

import app.capture.CaptureUtilsKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearLocalDataAction extends Lambda implements Function0 {

	public static final ClearLocalDataAction INSTANCE = new ClearLocalDataAction();

	public ClearLocalDataAction() {
		super(0);
	}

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
		return Unit.INSTANCE;
	}
}
