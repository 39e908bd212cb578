package com.weldera.cynedor;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the GoogleSignInOptions used by SignInActivity. It starts from GoogleSignInOptions.DEFAULT_SIGN_IN,
 * copies its fields and sets this server client id.
 */
public final class DefaultSignInOptions extends Lambda implements Function0 {

	public static final DefaultSignInOptions INSTANCE = new DefaultSignInOptions();

	public DefaultSignInOptions() {
		super(0);
	}

	@Override
	public Object invoke() {
		GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
		Objects.requireNonNull(defaults, "null reference");
		// Fails when the defaults already carry a different server client id. Null or the same id
		// passes.
		// The same client id that the check above accepted goes into the result. Each invoke
		// builds a new options object.
		GoogleSignInOptions build = new GoogleSignInOptions.Builder(defaults)
				.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
		Intrinsics.checkNotNullExpressionValue(build, "GoogleSignInOptions.Buil\u2026\n                .build()");
		return build;
	}
}
