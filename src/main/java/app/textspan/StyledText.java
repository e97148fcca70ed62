/*
 * Builds a SpannableString by styling one chosen substring at a time. The builder keeps the full
 * text and a current segment, and each style method attaches a span to the first place that
 * segment appears.
 */
package app.textspan;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StyledText extends SpannableString {

    public StyledText(String text) {
        super(text);
    }

    public static final class Builder {
        public final StyledText spannable;
        public final String text;
        /**
         * Public and mutable: set it to the target substring before calling a style method; spans
         * already applied keep their old range.
         */
        public String segment;

        public Builder(String text) {
            this.text = text;
            this.spannable = new StyledText(text);
            this.segment = "";
        }

        // Áp span lên lần xuất hiện đầu tiên của segment trong text.
        public Builder applySpan(CharacterStyle style) {
            // For text Hello world and segment world, start is 6 and the span covers 6 to 11; a
            // segment that is not found leaves the text unstyled.
            int start = text.indexOf(segment);
            if (start == -1) {
                return this;
            }
            spannable.setSpan(style, start, segment.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder color(int color) {
            applySpan(new ForegroundColorSpan(color));
            return this;
        }

        public Builder size(float size) {
            // The float size is truncated to whole pixels, so 14.7 becomes 14.
            applySpan(new AbsoluteSizeSpan((int) size));
            return this;
        }

        public Builder clickable(Function0<Unit> action) {
            applySpan(new OnClickSpan(action));
            return this;
        }

        public Builder bold() {
            applySpan(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public static final class OnClickSpan extends ClickableSpan {
            private final Function0<Unit> action;

            public OnClickSpan(Function0<Unit> action) {
                this.action = action;
            }

            @Override
            public void onClick(View widget) {
                // Runs the stored action on each click of the spanned text.
                action.invoke();
            }
        }
    }
}
