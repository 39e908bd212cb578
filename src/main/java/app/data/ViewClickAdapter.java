/*
 * Adapts a Kotlin Function1 to View.OnClickListener, so each quick tool button's click reaches its
 * ToolClickHandler.
 */
package app.data;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickAdapter implements View.OnClickListener {
    public final Function1 handler;

    public ViewClickAdapter(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
