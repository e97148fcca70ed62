/*
 * Counter that uses Integer.MIN_VALUE to mean not started. The first increment sets counter to
 * startValue, and each later increment adds step. Each increment also rebuilds label as prefix
 * plus counter.
 */
package app.ads;

public final class SequenceCounter {
    public int counter;
    public final String prefix;
    public String label;
    public final int startValue;
    public final int step;

    public SequenceCounter(int i, int i2, int i3) {
        String xQ;
        // A first argument of MIN_VALUE gives an empty prefix; any other value is turned into the
        // prefix through the two helpers.
        if (i != Integer.MIN_VALUE) {
            String stringBuilder = AppContextFactory.stringBuilderOf(i);
            xQ = LogStringHelper.appendLocalized("", stringBuilder);
        } else {
            xQ = "";
        }
        this.prefix = xQ;
        this.startValue = i2;
        this.step = i3;
        this.counter = Integer.MIN_VALUE;
        this.label = "";
    }

    public final String getLabel() {
        int i = this.counter;
        // Reading before the first increment throws IllegalStateException.
        if (i != Integer.MIN_VALUE) {
            return this.label;
        }
        throw new IllegalStateException(Strings.get(""));
    }

    public final void increment() {
        int i = this.counter;
        // For example, startValue 5 and step 2 give 5, 7, 9; with an empty prefix the labels are
        // "5", "7", "9".
        this.counter = i == Integer.MIN_VALUE ? this.startValue : i + this.step;
        this.label = this.prefix + this.counter;
    }

    public final int getCounter() {
        int i = this.counter;
        if (i != Integer.MIN_VALUE) {
            return i;
        }
        throw new IllegalStateException(Strings.get(""));
    }
}
