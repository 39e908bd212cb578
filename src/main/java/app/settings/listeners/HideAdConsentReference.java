/*
 * A function reference that runs hideAdConsentPreference on its handler's action when invoked. The
 * super call records the name and signature that describe the reference.
 */
package app.settings.listeners;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HideAdConsentReference extends FunctionReferenceImpl implements Function0 {
    public final ConsentStateHandler target;
    public HideAdConsentReference(ConsentStateHandler target) {
        super(0, null, "hideAdConsentPreference", "invoke()V", 0);
        this.target = target;
    }
    @Override
    public final Object invoke() { target.action.hideAdConsentPreference(); return Unit.INSTANCE; }
}
