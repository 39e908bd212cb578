package com.weldera.cynedor;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import x.r.b.a;
import x.r.c.j;
import x.r.c.k;

/**
 * Builds the GoogleSignInOptions used by SignInActivity. It starts from GoogleSignInOptions.k,
 * copies its fields and sets this server client id.
 */
public final class DefaultSignInOptions extends k implements a {

	public static final DefaultSignInOptions INSTANCE = new DefaultSignInOptions();

	public DefaultSignInOptions() {
		super(0);
	}

	@Override
	public Object invoke() {
		GoogleSignInOptions defaults = GoogleSignInOptions.k;
		new HashSet<>();
		new HashMap<>();
		Objects.requireNonNull(defaults, "null reference");
		HashSet scopes = new HashSet<>(defaults.n);
		boolean serverAuthRequested = defaults.q;
		boolean forceRefresh = defaults.r;
		String serverClientId = defaults.s;
		Account account = defaults.o;
		String hostedDomain = defaults.t;
		Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.O(defaults.u);
		String logSessionId = defaults.v;
		h.c.b.b.c.a.i("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
		// Fails when the defaults already carry a different server client id. Null or the same id
		// passes.
		h.c.b.b.c.a.c(serverClientId == null || serverClientId.equals("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"),
				"two different server client ids provided");
		scopes.add(GoogleSignInOptions.g);
		if (scopes.contains(GoogleSignInOptions.j)) {
			Scope scope = GoogleSignInOptions.i;
			if (scopes.contains(scope)) {
				scopes.remove(scope);
			}
		}
		// scopes has just gained g, so it is never empty here and h_3 is always added.
		if (account == null || !scopes.isEmpty()) {
			scopes.add(GoogleSignInOptions.h_3);
		}
		// The same client id that the check above accepted goes into the result. Each invoke
		// builds a new options object.
		GoogleSignInOptions build = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
				serverAuthRequested, forceRefresh, "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com", hostedDomain,
				extensions, logSessionId);
		j.e(build, "GoogleSignInOptions.Buil\u2026\n                .build()");
		return build;
	}
}
