package app.settings.listeners;

/**
 * invoke() only forwards to target.action's hideAdConsentPreference; the super arguments are left
 * as they stand.
 */
public final class HideAdConsentReference extends x.r.c.i implements x.r.b.a {
    public final ConsentStateHandler target;
    public HideAdConsentReference(ConsentStateHandler target) {
        super(0, null, "hideAdConsentPreference", "invoke()V", 0);
        this.target = target;
    }
    @Override
    public final Object invoke() { target.action.hideAdConsentPreference(); return x.m.a; }
}
