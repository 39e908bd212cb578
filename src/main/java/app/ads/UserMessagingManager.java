/*
 * Drives the consent flow for one activity. initialize stores the showForm flag and the completion
 * callback, then asks for fresh consent info. On success the form is loaded if one is available;
 * otherwise the callback runs. A loaded form is shown when consent is REQUIRED and showForm is
 * set. A dismissal either finishes the flow or loads the form again. Every path that finishes
 * hands the shared initDoneCallback the consent object, except a failed refresh, which hands it
 * null.
 */
package app.ads;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import kotlin.collections.CollectionsKt;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserMessagingManager {
   public static final ConsentManagerCompanion Companion = new ConsentManagerCompanion(null);

   public final ConsentInformation consentInformation;
   /**
    * Set only by the refresh success listener; ConsentGatedAdLoader reads it to decide whether a
    * refresh is still needed.
    */
   public boolean consentInfoUpdated;
   public ConsentForm consentForm;

   public final ConsentRequestParameters consentRequest;
   public boolean formLoaded;
   /**
    * Starts true, and each initialize call overwrites it. When it is false, a REQUIRED status
    * never shows the form.
    */
   public boolean showForm;
   /**
    * Replaced by each initialize call, so only the most recent caller is told when the flow ends.
    */
   public Function1<? super ConsentInformation, Unit> initDoneCallback;
   public final ConsentInformation.OnConsentInfoUpdateSuccessListener updateSuccessListener;
   public final ConsentInformation.OnConsentInfoUpdateFailureListener updateFailureListener;
   public final UserMessagingPlatform.OnConsentFormLoadSuccessListener formLoadedListener;
   public final UserMessagingPlatform.OnConsentFormLoadFailureListener formLoadFailureListener;
   public final ConsentForm.OnConsentFormDismissedListener dismissListener;
   public final Activity activity;

   /**
    * Both fields must be set before the request starts, because the listeners it triggers read
    * them.
    */
   public final void initialize(boolean showForm, Function1<? super ConsentInformation, Unit> initDoneCallback) {
      Intrinsics.checkNotNullParameter(initDoneCallback, "_initDoneCallback");
      this.showForm = showForm;
      this.initDoneCallback = initDoneCallback;
      ConsentInformation consentInfo = this.consentInformation;
      Activity activity = this.activity;
      ConsentRequestParameters consentRequest = this.consentRequest;
      ConsentInformation.OnConsentInfoUpdateSuccessListener successListener = this.updateSuccessListener;
      ConsentInformation.OnConsentInfoUpdateFailureListener failureListener = this.updateFailureListener;
      consentInfo.requestConsentInfoUpdate(activity, consentRequest, successListener, failureListener);
   }

   public UserMessagingManager(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
      this.consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
      ConsentDebugSettings.Builder debugData = new ConsentDebugSettings.Builder(this.activity);
      debugData.setDebugGeography(1);
      debugData.addTestDeviceHashedId("");
      debugData.build();
      this.consentRequest = new ConsentRequestParameters.Builder().build();

      this.showForm = true;
      // Starts as a no-op so that listener events arriving before initialize can invoke it safely.
      this.initDoneCallback = NoOpConsentCallback.INSTANCE;
      this.updateSuccessListener = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
         @Override
         public final void onConsentInfoUpdateSuccess() {
            UserMessagingManager manager = UserMessagingManager.this;
            // Marking the refresh as done comes first, so any later ConsentGatedAdLoader call
            // checks the status directly.
            manager.consentInfoUpdated = true;
            ConsentInformation consentInformation = manager.consentInformation;
            Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
            // When no form is available, the flow ends here with the current consent object.
            if (consentInformation.isConsentFormAvailable()) loadConsentForm(manager);
            else manager.initDoneCallback.invoke(manager.consentInformation);
         }
      };
      this.updateFailureListener = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
         @Override public final void onConsentInfoUpdateFailure(FormError formError) {
            Intrinsics.checkNotNullExpressionValue(formError, "formError");
            String message = "Consent info update failed: " + formError.getMessage();
            Log.e("UserMessaging", message);
            // Only this path hands the callback null instead of the consent object.
            UserMessagingManager.this.initDoneCallback.invoke(null);
         }
      };
      this.formLoadedListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
         @Override public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
            UserMessagingManager manager = UserMessagingManager.this;

            manager.formLoaded = true;
            /* save to manager */
            manager.consentForm = consentForm;
            ConsentInformation consentInformation = manager.consentInformation;
            // With REQUIRED status and showForm false, the form is neither shown nor followed by a
            // callback, because REQUIRED is not in the list checked below.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
               Activity activity = manager.activity;
               if (manager.showForm) consentForm.show(activity, manager.dismissListener);
            }
            List<Integer> consentStates = CollectionsKt.listOf(ConsentInformation.ConsentStatus.NOT_REQUIRED, ConsentInformation.ConsentStatus.OBTAINED);
            // NOT_REQUIRED or OBTAINED ends the flow at once; a form shown for REQUIRED reports
            // back through the dismiss listener instead.
            if (consentStates.contains(consentInformation.getConsentStatus())) manager.initDoneCallback.invoke(manager.consentInformation);
         }
      };
      this.formLoadFailureListener = new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
         @Override
         public final void onConsentFormLoadFailure(FormError formError) {
            Intrinsics.checkNotNullExpressionValue(formError, "formError");
            String message = "Consent form load failed: " + formError.getMessage();
            Log.e("UserMessaging", message);
            UserMessagingManager manager = UserMessagingManager.this;
            // Even after a form load error, the flow ends with the consent object, so the caller
            // judges ads from the stored status.
            manager.initDoneCallback.invoke(manager.consentInformation);
         }
      };
      this.dismissListener = new ConsentForm.OnConsentFormDismissedListener() {
         @Override
         public final void onConsentFormDismissed(FormError formError) {
            UserMessagingManager manager = UserMessagingManager.this;

            ConsentInformation consentInformation = manager.consentInformation;
            Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
            // Any status other than OBTAINED reloads the form. With REQUIRED and showForm set, the
            // form reappears, and this repeats until consent is obtained.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
               manager.initDoneCallback.invoke(manager.consentInformation);
            } else {
               /* fallback otherwise */
               loadConsentForm(manager);
            }
         }
      };
   }

   public static final void loadConsentForm(UserMessagingManager manager) {
      Activity act = manager.activity;
      UserMessagingPlatform.OnConsentFormLoadSuccessListener form = manager.formLoadedListener;
      UserMessagingPlatform.OnConsentFormLoadFailureListener err = manager.formLoadFailureListener;
      // Called from a thread other than the main one, this throws IllegalStateException before any
      // form is requested.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("Method must be call on main thread.");
      } else {
         UserMessagingPlatform.loadConsentForm(act, form, err);
      }
   }

   public static final class ConsentManagerCompanion {
      public ConsentManagerCompanion(DefaultConstructorMarker marker) {}
   }
}
