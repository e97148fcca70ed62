/*
 * Immutable description of a numeric range with step, precision, label and hint. The no-argument
 * constructor yields all zeros and empty strings, and no constructor checks that minValue is at
 * most maxValue.
 */
package app.model2;

public final class RangeSpec {
    public final float minValue;
    public final float maxValue;
    public final float step;
    public final int precision;
    public final String label;
    public final String hint;

    public RangeSpec() {
        this(0f, 0f, 0f, 0, "", "");
    }

    public RangeSpec(float minValue, float maxValue, float step, int precision, String label, String hint) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.precision = precision;
        this.label = label;
        this.hint = hint;
    }
}
