/*
 * Removes the ad consent preference from the about category of the owner's owner, whether it runs
 * as a function or through a direct call.
 */
package app.settings.listeners;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.AboutPreferenceFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideAdConsentAction extends Lambda implements Function0{
    public final AboutPreferenceFragment owner;
    public HideAdConsentAction(AboutPreferenceFragment owner) {super(0);this.owner = owner;}

    @Override
    public final Object invoke() { hideAdConsentPreference(); return Unit.INSTANCE; }

    public final void hideAdConsentPreference() {
        // A null context ends the call with nothing removed; the context is also needed to turn
        // the resource ids into preference keys.
        Context ctx = owner.owner.getContext();
        if (ctx != null) {
            PreferenceCategory prf_cat = (PreferenceCategory) owner.owner.findPreference(
                    ctx.getString(R.string.about_category_key));
            // If the about category is not found, the screen is also left unchanged.
            if (prf_cat != null) {
                Preference ad_consent_p = owner.owner.findPreference(
                        ctx.getString(R.string.adconsent_key));
                // Detaches the ad consent preference from the category.
                prf_cat.removePreference(ad_consent_p);
            }
        }
    }
}
