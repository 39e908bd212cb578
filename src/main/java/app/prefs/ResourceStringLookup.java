package app.prefs;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves a string resource ID to its string, or an empty string if the resource is missing
 *
 */
public final class ResourceStringLookup extends Lambda implements Function2 {

	public static final ResourceStringLookup INSTANCE = new ResourceStringLookup();

	public ResourceStringLookup() {
		super(2);
	}

	/**
	 * Expects a Context and a Number resource ID; other argument types throw ClassCastException.
	 */
	@Override // x.r.b.p
	public Object invoke(Object contextArg, Object resIdArg) {
		String string;
		Context context = (Context) contextArg;
		int intValue = ((Number) resIdArg).intValue();
		Intrinsics.checkNotNullParameter(context, "context");
		try {
			string = context.getString(intValue);
			Intrinsics.checkNotNullExpressionValue(string, "context.getString(stringResId)");
		} catch (Resources.NotFoundException e) {
			string = "";
		}
		return string;
	}
}
