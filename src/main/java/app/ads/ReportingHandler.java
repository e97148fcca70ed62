/*
 * One class serves unrelated roles, chosen by constructor. It can select video formats within a
 * viewport pixel cap, or forward results to a ResultCallback3 after running an ExecutorHolder
 * task. It can also post JSON messages to an AdWebView, submit a ClearTask, or run Reed-Solomon
 * encoding over a GaloisTables field. The untyped first and second fields hold whatever the
 * constructor stored, and each method casts them to its own types. Only methods that match the
 * constructor used will work; others throw ClassCastException.
 */
package app.ads;

import android.graphics.Point;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportingHandler implements ResultCallback3, ResultCallback4, PartitionSelector {

    /**
     * Set by every constructor. Its type depends on the role: ExecutorHolder, SessionBuilder, a
     * String, int[] or a List of cached generator polynomials.
     */
    public final Object second;

    public Object first;

    @Override
    public final List computeBatches(int i, Partition partition, int[] supports) {
        RefinementParams params = (RefinementParams) this.first;
        int[] requiredSpace = (int[]) this.second;
        com.google.android.gms.internal.ads.w_2 sharedInstance = com.google.android.gms.internal.ads.K3pPNh_2.ZM7k;
        int totalRequiredSpace = requiredSpace[i];

        int maxPixels;
        int maxWidth = params.maxWidth;
        int maxHeight = params.maxHeight;
        boolean orientationMayChange = params.orientationMayChange;
        // An unbounded viewport dimension leaves the cap at Integer.MAX_VALUE, which makes every
        // format selectable.
        if (maxWidth == Integer.MAX_VALUE || maxHeight == Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
        } else {
            maxPixels = Integer.MAX_VALUE;

            for (int index = 0; index < 1; index++) {
                Format format = partition.formats[index];
                int width = format.width;
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        // Swap the viewport when its orientation differs from the format's and may change.
                        Point maxVideoSizeInViewport;
                        if (!orientationMayChange || (width <= height ? 0 : 1) == (maxWidth <= maxHeight ? 0 : 1)) {
                            maxVideoSizeInViewport = new Point(maxWidth, maxHeight);
                        } else {
                            maxVideoSizeInViewport = new Point(maxHeight, maxWidth);
                        }

                        Point point;
                        // Fits the format's aspect ratio inside the viewport, rounding up. For a
                        // 1280x720 format and a 1920x1080 viewport: scaledWidth = 1280*1080 =
                        // 1382400 and scaledHeight = 720*1920 = 1382400. The first branch then
                        // gives (1920, (1382400+1279)/1280 = 1080).
                        int scaledWidth = width * maxVideoSizeInViewport.y;
                        int scaledHeight = height * maxVideoSizeInViewport.x;
                        if (scaledWidth >= scaledHeight) {
                            point = new Point(maxVideoSizeInViewport.x, (scaledHeight + width - 1) / width);
                        } else {
                            point = new Point((scaledWidth + height - 1) / height, maxVideoSizeInViewport.y);
                        }

                        int totalBandwidth = format.width * format.height;
                        // A format sets the cap only if it covers at least 98% of the fitted size
                        // in both dimensions, and the smallest such pixel count wins. The 1280x720
                        // format fitted to 1920x1080 needs a width of at least (int)(1920*0.98) =
                        // 1881, so it does not qualify.
                        if (format.width >= ((int) (((float) point.x) * 0.98f)) && format.height >= ((int) (((float) point.y) * 0.98f)) && totalBandwidth < maxPixels) {
                            maxPixels = totalBandwidth;
                        }
                    }
                }
            }
        }

        ResultBuilder builder = zzfqk.YHBGR();

        for (int index = 0; index < 1; index++) {
            Format format = partition.formats[index];
            int width = format.width;
            int height;
            // An unknown dimension (-1) gives -1 pixels, which is selectable only while the cap is
            // unbounded.
            int totalBandwidth = (width == -1 || (height = format.height) == -1) ? -1 : width * height;
            boolean selectable = maxPixels == Integer.MAX_VALUE || totalBandwidth != -1 && totalBandwidth <= maxPixels;

            builder.add(new BatchTask(i, partition, index, params, supports[index], selectable));
        }

        return builder.build();
    }

    @Override
    public final void onResult(Object result) {
        // Only casts the result; a value of another type throws ClassCastException.
        AdEvent event = (AdEvent) result;
    }

    /**
     * Uses the (first, second) constructor with an AdWebView and a String; second is added to the
     * JSON beside s. Posting is skipped when first is null, and a JSONException is logged rather
     * than thrown.
     */
    public final void reportStringPair(String s) {
        try {
            JSONObject json = new JSONObject()
                    .put(Strings.decodeString(""), s)
                    .put(Strings.decodeString(""), (String) this.second);

            JsEventListener listener = (AdWebView) this.first;
            if (listener != null) {
                listener.postMessage(Strings.decodeString(""), json);
            }
        } catch (JSONException e) {
            AdLog.logError(Strings.decodeString(""), e);
        }
    }

    /**
     * Unlike reportStringPair, it does not check first for null, so first must be a non-null
     * AdWebView.
     */
    public final void reportString(String s) {
        try {
            JSONObject json = new JSONObject().put(Strings.decodeString(""), s);

            ((AdWebView) this.first).postMessage(Strings.decodeString(""), json);
        } catch (JSONException e) {
            AdLog.logError(Strings.decodeString(""), e);
        }
    }

    /**
     * onError and onSuccess depend on this layout: second holds the executor holder and first the
     * wrapped callback.
     */
    public ReportingHandler(ExecutorHolder executorHolder, ResultCallback3 callback) {
        second = executorHolder;
        first = callback;
    }

    @Override
    public final void onError(Throwable th) {
        // The ExecutorHolder task runs before the wrapped callback is told, on the error path here
        // and likewise on the success path.
        ExecutorHolder.executeTask((ExecutorHolder) this.second);
        ((ResultCallback3) this.first).onError(th);
    }

    @Override
    public final void onSuccess(Object result) {
        AdResult adResult = (AdResult) result;
        ExecutorHolder.executeTask((ExecutorHolder) this.second);
        ((ResultCallback3) this.first).onSuccess(adResult);
    }

    /**
     * first stays null. subscribe uses this form and passes this handler itself to the ClearTask.
     */
    public ReportingHandler(SessionBuilder sessionBuilder) {
        this.second = sessionBuilder;
    }

    public void subscribe() {
        ((SessionBuilder) this.second).submit(new ClearTask(this));
    }

    public ReportingHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Posts the four integers under separate keys as one message; a JSON build failure is logged,
     * not rethrown.
     */
    public final void reportRect(int left, int top, int width, int height) {
        try {
            JSONObject jSONObject = new JSONObject()
                    .put(Strings.decodeString(""), left)
                    .put(Strings.decodeString(""), top)
                    .put(Strings.decodeString(""), width)
                    .put(Strings.decodeString(""), height);

            ((AdWebView) this.first).postMessage(Strings.decodeString(""), jSONObject);
        } catch (JSONException e) {
            AdLog.logError(Strings.decodeString(""), e);
        }
    }

    /**
     * Starts the generator cache with the constant polynomial 1, the degree-0 generator. Entry k
     * of second is then the generator for k error-correction symbols.
     */
    public ReportingHandler(GaloisTables.Field field) {
        this.first = field;
        this.second = new ArrayList();
        ((List) this.second).add(new GaloisTables.Polynomial(field, new int[] {1}));
    }

    /**
     * Same pattern as reportRect, with five integers and one float in a single message.
     */
    public final void reportFloatConfig(int i, int i2, int i3, int i4, float f, int i5) {
        try {
            JSONObject json = new JSONObject()
                    .put(Strings.decodeString(""), i)
                    .put(Strings.decodeString(""), i2)
                    .put(Strings.decodeString(""), i3)
                    .put(Strings.decodeString(""), i4)
                    .put(Strings.decodeString(""), f)
                    .put(Strings.decodeString(""), i5);

            ((AdWebView) this.first).postMessage(Strings.decodeString(""), json);
        } catch (JSONException e) {
            AdLog.logError(Strings.decodeString(""), e);
        }
    }

    /**
     * Encodes in place. The first data.length - ecCount entries are the message, and the last
     * ecCount entries are overwritten with the remainder of message·x^ecCount divided by the
     * degree-ecCount generator. Throws IllegalArgumentException when ecCount is 0 or no message
     * entries remain, for example data of length 5 with ecCount 5.
     */
    public final void computeCoefficients(int[] data, int ecCount) {
        if (ecCount == 0) {
            throw new IllegalArgumentException(Strings.decodeString(""));
        }
        int dataCount = data.length - ecCount;
        if (dataCount <= 0) {
            throw new IllegalArgumentException(Strings.decodeString(""));
        }
        // Generators are built once and cached in second, so later calls with the same or a
        // smaller ecCount reuse them.
        if (ecCount >= ((List) this.second).size()) {
            List list = (List) this.second;
            GaloisTables.Polynomial last = (GaloisTables.Polynomial) list.get(list.size() - 1);

            // Extend the cached generator polynomials up to the requested degree.
            for (int i = ((List) this.second).size(); i <= ecCount; i++) {
                GaloisTables.Field field = (GaloisTables.Field) this.first;
                // Coefficients run from highest degree to lowest, so {1, a} is x + a. Each step
                // multiplies the previous generator by (x + exp[i-1+generatorBase]).
                GaloisTables.Polynomial factor = new GaloisTables.Polynomial(field, new int[] {1, field.expTable[i - 1 + field.generatorBase]});
                if (!last.field.equals(field)) {
                    throw new IllegalArgumentException(Strings.decodeString(""));
                }
                if (!last.isZero() && !factor.isZero()) {
                    int[] lastCoefficients = last.coefficients;
                    int lastLength = lastCoefficients.length;
                    int[] factorCoefficients = factor.coefficients;
                    int factorLength = factorCoefficients.length;
                    int[] product = new int[lastLength + factorLength - 1];

                    for (int j = 0; j < lastLength; j++) {
                        int coefficient = lastCoefficients[j];

                        for (int k = 0; k < factorLength; k++) {
                            // Addition in this field is XOR, so the product accumulates with ^
                            // rather than +.
                            product[j + k] = last.field.multiply(coefficient, factorCoefficients[k]) ^ product[j + k];
                        }
                    }

                    last = new GaloisTables.Polynomial(last.field, product);
                } else {
                    last = last.field.zero;
                }
                ((List) this.second).add(last);
            }
        }

        GaloisTables.Polynomial generator = (GaloisTables.Polynomial) ((List) this.second).get(ecCount);
        int[] infoCoefficients = new int[dataCount];
        System.arraycopy(data, 0, infoCoefficients, 0, dataCount);
        GaloisTables.Polynomial info = new GaloisTables.Polynomial((GaloisTables.Field) this.first, infoCoefficients)
                .multiplyByMonomial(ecCount, 1);
        if (!info.field.equals(generator.field)) {
            throw new IllegalArgumentException(Strings.decodeString(""));
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException(Strings.decodeString(""));
        }

        GaloisTables.Polynomial quotient = info.field.zero;
        int leadingCoefficient = generator.getCoefficient(generator.coefficients.length - 1);
        GaloisTables.Field field = info.field;
        if (leadingCoefficient == 0) {
            throw new ArithmeticException();
        }
        // Multiplicative inverse of the leading coefficient.
        int inverse = field.expTable[field.size - field.logTable[leadingCoefficient] - 1];

        GaloisTables.Polynomial remainder;
        GaloisTables.Polynomial term;
        // Long division. Each pass cancels the remainder's leading term by adding the generator
        // scaled by scale·x^degreeDifference. It stops when the remainder's degree falls below the
        // generator's or the remainder becomes zero.
        for (remainder = info;
                remainder.coefficients.length - 1 >= generator.coefficients.length - 1 && !remainder.isZero();
                remainder = remainder.add(term)) {
            int[] remainderCoefficients = remainder.coefficients;
            int degreeDifference = remainderCoefficients.length - 1 - (generator.coefficients.length - 1);
            int scale = info.field.multiply(remainder.getCoefficient(remainderCoefficients.length - 1), inverse);
            term = generator.multiplyByMonomial(degreeDifference, scale);

            GaloisTables.Field monomialField = info.field;
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisTables.Polynomial monomial;
            if (scale == 0) {
                monomial = monomialField.zero;
            } else {
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new GaloisTables.Polynomial(monomialField, monomialCoefficients);
            }
            quotient = quotient.add(monomial);
        }

        int[] remainderCoefficients = (new GaloisTables.Polynomial[] {quotient, remainder})[1].coefficients;
        // A remainder with fewer than ecCount coefficients is right-aligned. With ecCount 4 and a
        // remainder of length 3, one 0 is written before the three coefficients.
        int padding = ecCount - remainderCoefficients.length;

        for (int i = 0; i < padding; i++) {
            data[dataCount + i] = 0;
        }

        System.arraycopy(remainderCoefficients, 0, data, dataCount + padding, remainderCoefficients.length);
    }
}
