/*
 * Reacts to an int state: 0 asks SoftInputUtils to hide the keyboard for the stored context and
 * view, 2 is passed straight to the callback, and other values do nothing.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.weldera.cynedor.util.SoftInputUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SoftInputHandler extends Lambda implements Function1 {
    public final Function1 callback;
    public final Context context;
    public final View view;

    @Override
    public Object invoke(Object o) {
        int state = ((Number) o).intValue();
        if (state != 0) {
            if (state == 2) {
                callback.invoke(2);
            }
        } else {
            // The forwarder relays whatever int hideSoftInput reports back to this handler's
            // callback.
            SoftInputUtils.INSTANCE.hideSoftInput(context, view, new InputModeForwarder(this));
        }
        return Unit.INSTANCE;
    }

    public SoftInputHandler(Function1 callback, Context context, View view) {
        super(1);
        this.callback = callback;
        this.context = context;
        this.view = view;
    }
}
