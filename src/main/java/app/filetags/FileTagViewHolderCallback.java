/*
 * Turns one FileTagViewHolder's two-argument updateTagState into a one-argument setter. The
 * argument is the checked flag, and the variant chooses the red flag: true for variant 0, false
 * for variant 1.
 */
package app.filetags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileTagViewHolderCallback extends Lambda implements Function1 {
    // 1 marks the tag as included, 0 as excluded
    public final int variant;
    /**
     * invoke casts this to FileTagViewHolder.
     */
    public final Object holder;

    public FileTagViewHolderCallback(int variant, Object holder) {
        super(1);
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.variant;
        if (i2 == 0) {
            ((FileTagViewHolder) this.holder).updateTagState.invoke((Boolean) obj, Boolean.TRUE);
            return Unit.INSTANCE;
        } else if (i2 == 1) {
            ((FileTagViewHolder) this.holder).updateTagState.invoke((Boolean) obj, Boolean.FALSE);
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
