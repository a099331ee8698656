/*
 * Message dialog built in three steps: the Builder collects text, colours, callbacks and cancel
 * flags, the constructor applies them, and onStart colours the buttons once they exist. The dialog
 * keeps its Builder, so later changes to it affect only the button colours.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A titled message dialog with up to two coloured buttons, set up through its Builder. */
public class StyledDialog extends LoadingDialog {
    /** A button's action: onClick(dialog, which); the dialog closes itself after the press. */
    public interface ButtonCallback extends DialogInterface.OnClickListener {
    }

    public static class Builder {
        public final Context context;
        public CharSequence title, content, positiveText, negativeText;
        public int titleColor, contentColor;
        public ColorStateList positiveColor, negativeColor;
        /**
         * Both cancel flags default to true; negativeColorSet decides whether negativeColor is
         * applied.
         */
        public boolean negativeColorSet, cancelable = true, canceledOnTouchOutside = true;
        public ButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Colour resources are resolved when these methods are called, through the Builder's
         * context.
         */
        public Builder titleColorRes(int res) {
            titleColor = context.getColor(res);
            return this;
        }

        public Builder contentColorRes(int res) {
            contentColor = context.getColor(res);
            return this;
        }

        public Builder positiveColorRes(int res) {
            positiveColor = DialogColorUtils.getActionTextColors(context, res);
            return this;
        }
    }

    public final Builder builder;

    public StyledDialog(Builder b) {
        super(b.context);
        builder = b;
        setTitle(colored(b.title, b.titleColor));
        setMessage(colored(b.content, b.contentColor));
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        // A button is added only when its text is set; its callback may be null.
        if (b.positiveText != null) {
            setButton(BUTTON_POSITIVE, b.positiveText, b.onPositive);
        }
        if (b.negativeText != null) {
            setButton(BUTTON_NEGATIVE, b.negativeText, b.onNegative);
        }
    }

    @Override
    protected void onStart() {
        // Buttons are looked up after super.onStart, because they exist only once the dialog has
        // been created.
        super.onStart();
        if (builder.positiveColor != null && getButton(BUTTON_POSITIVE) != null) {
            getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        }
        if (builder.negativeColorSet && getButton(BUTTON_NEGATIVE) != null) {
            getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
        }
    }

    /**
     * A colour of 0 counts as unset and returns the text unchanged, so fully transparent black
     * cannot be applied; any other colour is set as one span over the whole text.
     */
    static CharSequence colored(CharSequence text, int color) {
        if (text == null || color == 0) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
