/*
 * Takes a boolean consent state and hides the ad consent preference only when that state is false.
 * The false case builds a HideAdConsentReference, which calls back into
 * action.hideAdConsentPreference. A true state does nothing, and the result is Unit.
 */
package app.settings.listeners;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConsentStateHandler extends Lambda implements Function1 {
    public final HideAdConsentAction action;
    public ConsentStateHandler(HideAdConsentAction action) {
        super(1);this.action = action;
    }
    @Override
    public final Object invoke(Object val) {
        var consent_state = ((boolean) val);
        HideAdConsentReference hide_ad_consent_prefs_consumer = new HideAdConsentReference(this);
        Function0 prefs_view_consumer = (consent_state ? null : hide_ad_consent_prefs_consumer);
        if (prefs_view_consumer != null) {
            prefs_view_consumer.invoke();
        }
        return Unit.INSTANCE;
    }
}
