package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import h.c.b.b.g.h.a1;
import h.c.b.b.g.h.b0;
import h.c.b.b.g.h.c1;
import h.c.b.b.g.h.e0;
import h.c.b.b.g.h.f0;
import h.c.b.b.g.h.s;
import h.c.b.b.g.h.v_2;
import h.c.b.b.g.h.w_2;
import h.c.b.b.g.h.x1;
import h.c.b.b.g.h.y;

import java.util.List;
import java.util.Objects;

import x.m;
import x.r.b.l;
import x.r.c.j;

/**
 * Runs the consent flow: update the consent info, load and maybe show the form, then report to
 * initDoneCallback.
 */
public final class UserMessagingManager {
   public static final ConsentManagerCompanion Companion = new ConsentManagerCompanion(null);

   public final h.c.b.e.c consentInformation;
   public boolean consentInfoUpdated;
   public h.c.b.e.b consentForm;

   public final h.c.b.e.d consentRequest;
   public boolean formLoaded;
   public boolean showForm;
   public l<? super h.c.b.e.c, m> initDoneCallback;
   public final h.c.b.e.c.b updateSuccessListener;
   public final h.c.b.e.c.a updateFailureListener;
   public final h.c.b.e.g formLoadedListener;
   public final h.c.b.e.f formLoadFailureListener;
   public final h.c.b.e.b.a dismissListener;
   public final Activity activity;

   /**
    * Each call replaces the callback, so only the latest caller is told. When showForm is false,
    * the form loads but is not shown.
    */
   public final void initialize(boolean showForm, l<? super h.c.b.e.c, m> initDoneCallback) {
      j.f(initDoneCallback, "_initDoneCallback");
      this.showForm = showForm;
      this.initDoneCallback = initDoneCallback;
      h.c.b.e.c consentInfo = this.consentInformation;
      Activity activity = this.activity;
      h.c.b.e.d consentRequest = this.consentRequest;
      h.c.b.e.c.b successListener = this.updateSuccessListener;
      h.c.b.e.c.a failureListener = this.updateFailureListener;
      consentInfo.b(activity, consentRequest, successListener, failureListener);
   }

   public UserMessagingManager(Activity activity) {
      j.f(activity, "activity");
      this.activity = activity;
      this.consentInformation = a1.a(this.activity).b();
      h.c.b.e.a.a_2 debugData = new h.c.b.e.a.a_2(this.activity);
      debugData.c = 1;
      debugData.a.add("");
      debugData.a();
      this.consentRequest = new h.c.b.e.d(new h.c.b.e.d.a(), null);

      this.showForm = true;
      // The default callback ignores the result, so the listeners below can call it before
      // initialize is used.
      this.initDoneCallback = NoOpConsentCallback.INSTANCE;
      this.updateSuccessListener = new h.c.b.e.c.b() {
         @Override
         public final void a() {
            UserMessagingManager manager = UserMessagingManager.this;
            // Once set, ConsentGatedAdLoader decides from the stored state instead of requesting
            // another update.
            manager.consentInfoUpdated = true;
            h.c.b.e.c consentInformation = manager.consentInformation;
            j.e(consentInformation, "consentInformation");
            // When a form is available, reporting waits for the form path. Otherwise the callback
            // fires now.
            if (consentInformation.a()) loadConsentForm(manager);
            else manager.initDoneCallback.m(manager.consentInformation);
         }
      };
      this.updateFailureListener = new h.c.b.e.c.a() {
         @Override public final void a(h.c.b.e.e formError) {
            j.e(formError, "formError");
            String message = "Consent info update failed: " + formError.a;
            j.f("UserMessaging", "tag");
            Log.e("UserMessaging", message);
            // On update failure the callback receives null instead of the consent info.
            UserMessagingManager.this.initDoneCallback.m(null);
         }
      };
      this.formLoadedListener = new h.c.b.e.g() {
         @Override public final void a(h.c.b.e.b consentForm) {
            UserMessagingManager manager = UserMessagingManager.this;

            manager.formLoaded = true;
            /* save to manager */
            manager.consentForm = consentForm;
            h.c.b.e.c consentInformation = manager.consentInformation;
            // The form is shown only in state 2 and only when showForm is set. The dismiss
            // listener handles what follows.
            if (consentInformation.d() == 2) {
               Activity activity = manager.activity;
               if (manager.showForm) ((s) consentForm).a(activity, manager.dismissListener);
            }
            List<Integer> consentStates = x.n.h_2.l(new Integer[]{1, 3});
            // The callback fires here only for states 1 and 3. State 2 is left to the dismiss
            // listener.
            if (consentStates.contains(consentInformation.d())) manager.initDoneCallback.m(manager.consentInformation);
         }
      };
      this.formLoadFailureListener = new h.c.b.e.f() {
         @Override
         public final void b(h.c.b.e.e formError) {
            j.e(formError, "formError");
            String message = "Consent form load failed: " + formError.a;
            j.f("UserMessaging", "tag");
            Log.e("UserMessaging", message);
            UserMessagingManager manager = UserMessagingManager.this;
            // A form load failure still reports the current consent info, so callers can continue.
            manager.initDoneCallback.m(manager.consentInformation);
         }
      };
      this.dismissListener = new h.c.b.e.b.a() {
         @Override
         public final void a(h.c.b.e.e formError) {
            j.f("UserMessaging", "tag");
            UserMessagingManager manager = UserMessagingManager.this;

            h.c.b.e.c consentInformation = manager.consentInformation;
            j.e(consentInformation, "consentInformation");
            // After dismissal, state 3 completes the flow. Any other state reloads the form and
            // goes through the loaded listener again.
            if (consentInformation.d() == 3) {
               manager.initDoneCallback.m(manager.consentInformation);
            } else {
               /* fallback otherwise */
               loadConsentForm(manager);
            }
         }
      };
   }

   /**
    * Must run on the main thread. Any other thread gets an IllegalStateException.
    */
   public static final void loadConsentForm(UserMessagingManager manager) {
      Activity act = manager.activity;
      h.c.b.e.g form = manager.formLoadedListener;
      h.c.b.e.f err = manager.formLoadFailureListener;
      y provider = a1.a(act).c();
      Objects.requireNonNull(provider);
      Handler mainHandler = c1.a;
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("Method must be call on main thread.");
      } else {
         b0 data = (b0) provider.b.get();
         // With no form data, the failure listener is called instead, so initDoneCallback still
         // fires.
         if (data != null) {
            s formToLoad = provider.a.a().b(data).a().c.a();
            e0 webView = formToLoad.e.a();
            formToLoad.g = webView;
            // The background is made transparent and JavaScript enabled before the form HTML
            // loads.
            webView.setBackgroundColor(0);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new f0(webView, null));
            w_2 callbacks = new w_2(form, err, null);
            formToLoad.i.set(callbacks);
            formToLoad.g.loadDataWithBaseURL(formToLoad.d.a,formToLoad.d.b,"text/html","UTF-8",null);
            // A delayed task is posted 10000 ms (10 s) after the load starts.
            c1.a.postDelayed(new v_2(formToLoad), 10000L);
         }
         else err.b((new x1(3, "No available form can be built.")).a());
      }
   }

   public static final class ConsentManagerCompanion {
      public ConsentManagerCompanion(x.r.c.f marker) {}
   }
}
