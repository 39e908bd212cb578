package app.prefs;

import android.content.Context;
import android.content.res.Resources;

import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

/**
 * Resolves a string resource ID to its string, or an empty string if the resource is missing
 *
 */
public final class ResourceStringLookup extends k implements p {

	public static final ResourceStringLookup INSTANCE = new ResourceStringLookup();

	public ResourceStringLookup() {
		super(2);
	}

	/**
	 * Expects a Context and a Number resource ID; other argument types throw ClassCastException.
	 */
	@Override // x.r.b.p
	public Object j(Object contextArg, Object resIdArg) {
		String string;
		Context context = (Context) contextArg;
		int intValue = ((Number) resIdArg).intValue();
		j.f(context, "context");
		try {
			string = context.getString(intValue);
			j.e(string, "context.getString(stringResId)");
		} catch (Resources.NotFoundException e) {
			string = "";
		}
		return string;
	}
}
