package app.settings.listeners;

public final class ConsentStateHandler extends x.r.c.k implements x.r.b.l {
    public final HideAdConsentAction action;
    public ConsentStateHandler(HideAdConsentAction action) {
        super(1);this.action = action;
    }
    /**
     * true leaves the preference; false hides it. val must be a non-null Boolean, or the cast
     * throws.
     */
    @Override
    public final Object m(Object val) {
        var consent_state = ((boolean) val);
        HideAdConsentReference hide_ad_consent_prefs_consumer = new HideAdConsentReference(this);
        x.r.b.a prefs_view_consumer = (consent_state ? null : hide_ad_consent_prefs_consumer);
        if (prefs_view_consumer != null) {
            prefs_view_consumer.invoke();
        }
        return x.m.a;
    }
}
