/*
 * Resolves badge attributes into overrides, field by field. For each field, the constructor uses
 * the value from a fresh BadgeSavedState when it is set, and otherwise falls back to a styled
 * attribute, a resource or a constant. initialState keeps the unresolved input. When the input
 * names an XML resource, that file's root tag must equal rootTag, and its attributes and style
 * feed the TypedArray lookup. BadgeSavedState carries the same values across a Parcel, writing and
 * reading its fields in one shared order.
 */
package badge;

import app.measurement.StringDecoder;

import theme.LifecycleCallbacks;

import style.ConsentController;
import style.ConsentInfo;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.XmlRes;

import com.google.android.material.R$styleable;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Resolves badge attributes from resources, applying the saved values where they are set.
 */
public final class BadgeState {
    /**
     * Name the first start tag of the XML resource must carry; any other name makes the
     * constructor throw.
     */
    public static final String rootTag = StringDecoder.decodeString("");
    /**
     * Receives the resolved value of each attribute the constructor handles.
     */
    public final BadgeSavedState overrides;
    /**
     * The input state as given, still holding its null, 0 and -2 markers.
     */
    public final BadgeSavedState initialState;

    /**
     * These pixel sizes come from styleable indices 5, 2 and 4 of the TypedArray, and fall back to
     * dimension resources when the theme leaves them unset.
     */
    public final float offsetY;
    public final float radius;
    public final float offsetX;

    /**
     * defStyleAttr and defStyleRes go to the styled-attribute lookup; defStyleRes is used only
     * when the XML gives no style of its own.
     */
    public BadgeState(@NonNull Context context, int defStyleAttr, int defStyleRes) {

        overrides = new BadgeSavedState();
        BadgeSavedState badgeSavedState = new BadgeSavedState();
        AttributeSet attributeSet = null;
        // Zero means no XML resource, so attributeSet stays null and only theme values and
        // defaults apply.
        if (badgeSavedState.xmlRes != 0) {
            try {
                int eventType = 0;
                XmlPullParser xml = context.getResources().getXml(badgeSavedState.xmlRes);
                // Skip ahead to the first start tag or the end of the document.
                while (eventType != 2 && eventType != 1) {
                    eventType = xml.next();
                }
                // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT, so reaching 1 first
                // means the file has no root element.
                if (eventType == 2) {
                    String name = xml.getName();
                    if (TextUtils.equals(name, rootTag)) {
                        // The parser is still positioned on the root tag, so the attribute set
                        // exposes that element's attributes.
                        attributeSet = Xml.asAttributeSet(xml);
                    } else {
                        throw new XmlPullParserException(StringDecoder.decodeString("") + rootTag + StringDecoder.decodeString(""));
                    }
                } else {
                    throw new XmlPullParserException(StringDecoder.decodeString(""));
                }
            } catch (XmlPullParserException | IOException e) {
                // Parse and I/O failures are both rethrown as a NotFoundException that names the
                // id in hex (for example, 255 becomes ff) and keeps the original exception as its
                // cause.
                Resources.NotFoundException exception = new Resources.NotFoundException(StringDecoder.decodeString("") + Integer.toHexString(badgeSavedState.xmlRes));
                exception.initCause(e);
                throw exception;
            }
        }
        // A style attribute on the root tag takes priority; 0 means there is none, and then
        // defStyleRes applies.
        int styleAttribute = attributeSet != null ? attributeSet.getStyleAttribute() : 0;
        if (styleAttribute == 0) {
            styleAttribute = defStyleRes;
        }
        TypedArray typedArray = LifecycleCallbacks.obtainStyledAttributes(context, attributeSet, R$styleable.xQ, defStyleAttr, styleAttribute);
        Resources resources2 = context.getResources();
        radius = typedArray.getDimensionPixelSize(2, resources2.getDimensionPixelSize(2131165786));
        offsetX = typedArray.getDimensionPixelSize(4, resources2.getDimensionPixelSize(2131165785));
        offsetY = typedArray.getDimensionPixelSize(5, resources2.getDimensionPixelSize(2131165791));
        // Only -2 counts as unset here; any other alpha, including the field's starting value of
        // 255, is copied unchanged.
        overrides.alpha = badgeSavedState.alpha == -2 ? 255 : badgeSavedState.alpha;
        overrides.text = badgeSavedState.text == null ? context.getString(2131952089) : badgeSavedState.text;
        overrides.textAppearanceRes = badgeSavedState.textAppearanceRes == 0 ? 2131820546 : badgeSavedState.textAppearanceRes;
        overrides.backgroundColor = badgeSavedState.backgroundColor == null ? ConsentInfo.getColorStateList(context, typedArray, 0).getDefaultColor() : badgeSavedState.backgroundColor;

        // Text colour has three sources, tried in order: the saved value, styleable index 3 if the
        // theme defines it, and otherwise the text colour of a ConsentController built from a
        // fixed style resource.
        if (badgeSavedState.badgeTextColor != null) {
            overrides.badgeTextColor = badgeSavedState.badgeTextColor;
        } else if (typedArray.hasValue(3)) {
            overrides.badgeTextColor = ConsentInfo.getColorStateList(context, typedArray, 3).getDefaultColor();
        } else {
            overrides.badgeTextColor = new ConsentController(context, 2132017697).textColor.getDefaultColor();
        }

        // When numberStyle is unset (-2), index 8 is read with 4 as the fallback.
        overrides.numberStyle = badgeSavedState.numberStyle == -2 ? typedArray.getInt(8, 4) : badgeSavedState.numberStyle;
        // Resolves to -1 when neither the saved state nor index 9 gives a value. For example,
        // saved -2 with no attribute gives -1, while saved 3 gives 3.
        if (badgeSavedState.maxCharacterCount != -2) {
            overrides.maxCharacterCount = badgeSavedState.maxCharacterCount;
        } else if (typedArray.hasValue(9)) {
            overrides.maxCharacterCount = typedArray.getInt(9, 0);
        } else {
            overrides.maxCharacterCount = -1;
        }
        // 0 means unset and is replaced by a fixed resource id.
        overrides.maxNumber = badgeSavedState.maxNumber == 0 ? 2131952102 : badgeSavedState.maxNumber;
        // Only an explicit false hides the badge; null and true both resolve to true.
        overrides.visible = Boolean.valueOf(badgeSavedState.visible == null || badgeSavedState.visible.booleanValue());
        overrides.gravity = badgeSavedState.gravity == null ? typedArray.getInt(1, 8388661) : badgeSavedState.gravity;
        overrides.horizontalOffset = badgeSavedState.horizontalOffset == null ? typedArray.getDimensionPixelOffset(6, 0) : badgeSavedState.horizontalOffset;
        overrides.verticalOffset = badgeSavedState.verticalOffset == null ? typedArray.getDimensionPixelOffset(10, 0) : badgeSavedState.verticalOffset;
        // The with-text offsets fall back to the offsets resolved just above, so horizontalOffset
        // and verticalOffset must be set first. For example, with no attributes at indices 6 and
        // 7, both horizontalOffset and horizontalOffsetWithText become 0.
        overrides.horizontalOffsetWithText = badgeSavedState.horizontalOffsetWithText == null ? typedArray.getDimensionPixelOffset(7, overrides.horizontalOffset.intValue()) : badgeSavedState.horizontalOffsetWithText;
        overrides.verticalOffsetWithText = badgeSavedState.verticalOffsetWithText == null ? typedArray.getDimensionPixelOffset(11, overrides.verticalOffset.intValue()) : badgeSavedState.verticalOffsetWithText;
        overrides.horizontalPadding = badgeSavedState.horizontalPadding == null ? 0 : badgeSavedState.horizontalPadding;
        overrides.verticalPadding = badgeSavedState.verticalPadding == null ? 0 : badgeSavedState.verticalPadding;
        // Recycled only after its last read; the TypedArray must not be read after this.
        typedArray.recycle();
        if (badgeSavedState.locale == null) {

            // From API 24 the FORMAT-category default is used, which can differ from the general
            // default locale.
            if (Build.VERSION.SDK_INT >= 24) {
                overrides.locale = Locale.getDefault(Locale.Category.FORMAT);
            } else {
                overrides.locale = Locale.getDefault();
            }
        } else {
            overrides.locale = badgeSavedState.locale;
        }
        initialState = badgeSavedState;
    }

    /**
     * Parcelable badge state; -2 marks a value that is not set.
     */
    public static final class BadgeSavedState implements Parcelable {

        /**
         * Null means unset; resolution then takes the default colour at styleable index 0.
         */
        @ColorInt
        public Integer backgroundColor;

        public Integer badgeTextColor;

        @Nullable
        public CharSequence text;

        /**
         * 0 means unset.
         */
        @PluralsRes
        public int textAppearanceRes;

        /**
         * Pixel values; null means unset for each offset.
         */
        @Dimension
        public Integer horizontalOffset, verticalOffset, horizontalOffsetWithText, verticalOffsetWithText;

        @Dimension
        public Integer horizontalPadding, verticalPadding;

        /**
         * 0 means no XML resource.
         */
        @XmlRes
        public int xmlRes;

        /**
         * Starts at 255, which is fully opaque, and resolution copies it as is.
         */
        @IntRange(from = 0, to = 255)
        public int alpha = 255;

        // An invalid initial value, so we can apply the default one.
        @IntRange(from = -2)
        public int maxCharacterCount = -2;

        // An invalid initial value, so we can apply the default one.
        public int numberStyle = -2;

        /**
         * 0 means unset.
         */
        public int maxNumber;

        /**
         * Null means unset; resolution then reads styleable index 1.
         */
        public Integer gravity;

        /**
         * Null means unset; resolution then uses the device default.
         */
        public Locale locale;
        /**
         * Starts true; null is also read as visible.
         */
        public Boolean visible = true;

        public BadgeSavedState() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so there are no content flags.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order must match the Parcel constructor exactly, since a Parcel stores no
            // field names. Boxed values go through writeSerializable so that null survives the
            // round trip.
            dest.writeInt(xmlRes);
            dest.writeSerializable(backgroundColor);
            dest.writeSerializable(badgeTextColor);
            dest.writeInt(alpha);
            dest.writeInt(maxCharacterCount);
            dest.writeInt(numberStyle);
            // Text is sent as a plain String, so any spans are lost across a round trip.
            dest.writeString(text == null ? null : text.toString());
            dest.writeInt(textAppearanceRes);
            dest.writeSerializable(gravity);
            dest.writeSerializable(horizontalOffset);
            dest.writeSerializable(verticalOffset);
            dest.writeSerializable(horizontalOffsetWithText);
            dest.writeSerializable(verticalOffsetWithText);
            dest.writeSerializable(horizontalPadding);
            dest.writeSerializable(verticalPadding);
            dest.writeSerializable(visible);
            dest.writeSerializable(locale);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; a new field must take the same
         * position in both.
         */
        public BadgeSavedState(@NonNull Parcel in) {
            xmlRes = in.readInt();
            backgroundColor = (Integer) in.readSerializable();
            badgeTextColor = (Integer) in.readSerializable();
            alpha = in.readInt();
            maxCharacterCount = in.readInt();
            numberStyle = in.readInt();
            text = in.readString();
            textAppearanceRes = in.readInt();
            gravity = (Integer) in.readSerializable();
            horizontalOffset = (Integer) in.readSerializable();
            verticalOffset = (Integer) in.readSerializable();
            horizontalOffsetWithText = (Integer) in.readSerializable();
            verticalOffsetWithText = (Integer) in.readSerializable();
            horizontalPadding = (Integer) in.readSerializable();
            verticalPadding = (Integer) in.readSerializable();
            visible = (Boolean) in.readSerializable();
            locale = (Locale) in.readSerializable();
        }

        /**
         * The Parcelable contract needs this to rebuild single instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<BadgeSavedState> CREATOR =
                new Parcelable.Creator<BadgeSavedState>() {
                    @NonNull
                    @Override
                    public BadgeSavedState createFromParcel(@NonNull Parcel in) {
                        return new BadgeSavedState(in);
                    }

                    @NonNull
                    @Override
                    public BadgeSavedState[] newArray(int i) {
                        return new BadgeSavedState[i];
                    }
                };
    }
}
