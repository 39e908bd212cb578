package app.settings.listeners;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.AboutPreferenceFragment;

public final class HideAdConsentAction extends x.r.c.k implements x.r.b.a{
    public final AboutPreferenceFragment owner;
    public HideAdConsentAction(AboutPreferenceFragment owner) {super(0);this.owner = owner;}

    @Override
    public final Object invoke() { hideAdConsentPreference(); return x.m.a; }

    /**
     * Does nothing when ctx is null or the about category is not found.
     */
    public final void hideAdConsentPreference() {
        Context ctx = owner.owner.o();
        if (ctx != null) {
            PreferenceCategory prf_cat = (PreferenceCategory) owner.owner.findPreference(
                    ctx.getString(R.string.about_category_key));
            if (prf_cat != null) {
                // Once the category exists, the ad consent preference must too; it is dereferenced
                // without a null check.
                Preference ad_consent_p = owner.owner.findPreference(
                        ctx.getString(R.string.adconsent_key));
                // Detaches the ad consent preference from the category.
                synchronized (prf_cat) {
                    ad_consent_p.f0();
                    if (ad_consent_p.N == prf_cat) {
                        ad_consent_p.N = null;
                    }
                    if (prf_cat.U.remove(ad_consent_p)) {
                        String key = ad_consent_p.q;
                        if (key != null) {
                            prf_cat.S.put(key, ad_consent_p.o());
                            prf_cat.T.removeCallbacks(prf_cat.Z);
                            prf_cat.T.post(prf_cat.Z);
                        }
                        if (prf_cat.X) {
                            ad_consent_p.Q();
                        }
                    }
                }
                // Runs after the lock is released, whether or not anything was removed.
                prf_cat.K();
            }
        }
    }
}
