/*
 * Immutable value of three ints: a message, a positive button label and a negative button label.
 * It is compared and hashed by all three.
 */
package app.data;

import com.android.tools.r8.GeneratedOutlineSupport;

public final class DialogToolContent {
    public final int message;
    public final int positiveButtonLabel;
    public final int negativeButtonLabel;

    public DialogToolContent(int message, int positiveButtonLabel, int negativeButtonLabel) {
        this.message = message;
        this.positiveButtonLabel = positiveButtonLabel;
        this.negativeButtonLabel = negativeButtonLabel;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise the other object must be a
        // DialogToolContent that matches on all three fields.
        if (this != o) {
            if (o instanceof DialogToolContent) {
                DialogToolContent other = (DialogToolContent) o;
                if (this.message == other.message && this.positiveButtonLabel == other.positiveButtonLabel && this.negativeButtonLabel == other.negativeButtonLabel) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: message 1 with labels 2 and 3 gives (1*31+2)*31+3 = 1026. Int overflow simply
        // wraps.
        return (this.message * 31 + this.positiveButtonLabel) * 31 + this.negativeButtonLabel;
    }

    @Override
    public String toString() {
        // Example: the values 1, 2 and 3 render as DialogToolContent(message=1,
        // positiveButtonLabel=2, negativeButtonLabel=3).
        return GeneratedOutlineSupport.append(GeneratedOutlineSupport.builderOf("DialogToolContent(message=").append(this.message).append(", positiveButtonLabel=").append(this.positiveButtonLabel).append(", negativeButtonLabel="), this.negativeButtonLabel, ")");
    }
}
