/*
 * Turns token sequences plus a dense tensor into a per-task output tensor with a fixed chain of
 * ConsentController tensor calls. The constructor pulls eleven required tensors from a
 * name-to-tensor map, normalizing or transposing some, and files optional per-task tensors in
 * branchMap; predict only reads these fields. predict runs three stages, concatenates slices of
 * their outputs with the dense input, applies two scaledMatMul layers, and ends with the tensor
 * pair matching its type argument.
 */
package app.ml.predict;

import app.measurement.CommonUtils2;
import app.measurement.StringDecoder;
import errors.ErrorLogger;
import ops.ConsentController;

import com.facebook.appevents.ml.ModelManager;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class Predictor {
    public static final Empty EMPTY = new Empty();
    /**
     * Built once at class load from seven pairs of decoded strings.
     */
    public static final HashMap<String, String> pairMap;

    public final Tensor baseModel;
    /**
     * Fields stored through normalize or transpose hold those calls' results, not the raw map
     * tensors.
     */
    public final Tensor inputNorm;
    public final Tensor midNorm;
    public final Tensor outputNorm;

    public final Tensor weightsA;
    public final Tensor biasA;
    public final Tensor weightsB;
    public final Tensor embedA;
    public final Tensor embedB;
    public final Tensor scaleA;
    public final Tensor scaleB;

    /**
     * Up to four entries: per task key, a transposed weights tensor and a scale tensor, each added
     * only if present in the map.
     */
    public final HashMap<String, Tensor> branchMap;

    static {
        pairMap = kotlin.collections.xQ_2.F(
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            ),
            new Pair<>(
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
            )
        );
    }

    /**
     * Throws IllegalStateException at the first of the eleven required tensors missing from map,
     * so no partly built instance escapes; other entries are ignored except the per-task ones.
     */
    public Predictor(Map<String, Tensor> map, ConsentController consentController) {
        Tensor baseModelValue = map.get(StringDecoder.decodeString(""));
        if (baseModelValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        baseModel = baseModelValue;
        Tensor inputNormValue = map.get(StringDecoder.decodeString(""));
        if (inputNormValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        inputNorm = ConsentController.normalize(inputNormValue);
        Tensor midNormValue = map.get(StringDecoder.decodeString(""));
        if (midNormValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        midNorm = ConsentController.normalize(midNormValue);
        Tensor outputNormValue = map.get(StringDecoder.decodeString(""));
        if (outputNormValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        outputNorm = ConsentController.normalize(outputNormValue);
        Tensor weightsAValue = map.get(StringDecoder.decodeString(""));
        if (weightsAValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        weightsA = weightsAValue;
        Tensor biasAValue = map.get(StringDecoder.decodeString(""));
        if (biasAValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        biasA = biasAValue;
        Tensor weightsBValue = map.get(StringDecoder.decodeString(""));
        if (weightsBValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        weightsB = weightsBValue;
        Tensor embedAValue = map.get(StringDecoder.decodeString(""));
        if (embedAValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        embedA = ConsentController.transpose(embedAValue);
        Tensor embedBValue = map.get(StringDecoder.decodeString(""));
        if (embedBValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        embedB = ConsentController.transpose(embedBValue);
        Tensor scaleAValue = map.get(StringDecoder.decodeString(""));
        if (scaleAValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        scaleA = scaleAValue;
        Tensor scaleBValue = map.get(StringDecoder.decodeString(""));
        if (scaleBValue == null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        scaleB = scaleBValue;
        branchMap = new HashMap<>();
        // Optional per-task tensors; weights are stored transposed.
        for (String key : CommonUtils2.setOf(
            ModelManager.Task.R.xQ(),
            ModelManager.Task.F.xQ()
        )) {
            // Names are the task key plus fixed suffixes, built the same way predict builds them
            // from type; if either side changes, lookups miss and predict returns null.
            String w = dots.CommonHelpers.concatToString(key, StringDecoder.decodeString(""));
            String s = dots.CommonHelpers.concatToString(key, StringDecoder.decodeString(""));
            Tensor weights = map.get(w);
            Tensor scale = map.get(s);
            // Missing per-task tensors are not an error here; they show up later as a null from
            // predict for that type.
            if (weights != null) {
                branchMap.put(w, ConsentController.transpose(weights));
            }
            if (scale != null) {
                branchMap.put(s, scale);
            }
        }
    }

    /**
     * Returns null if ErrorLogger reports this instance disabled, if type lacks either branch
     * tensor, or if anything throws; callers must check for null.
     */
    public final Tensor predict(Tensor dense, String[] sequences, String type) {
        if (ErrorLogger.isDisabled(this)) {
            return null;
        }
        try {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            // Stage one embeds the sequences with baseModel and applies inputNorm; linearLayer and
            // activate are then called on H without taking a result, and stage two repeats this on
            // A with midNorm and biasA.
            Tensor H = ConsentController.applyNorm(ConsentController.embedTokens(sequences, baseModel), inputNorm);
            ConsentController.linearLayer(H, weightsA);
            ConsentController.activate(H);
            Tensor A = ConsentController.applyNorm(H, midNorm);
            ConsentController.linearLayer(A, biasA);
            ConsentController.activate(A);
            // Stage three starts from slice(A, 2) and uses outputNorm and weightsB.
            Tensor pooled = ConsentController.slice(A, 2);
            Tensor s = ConsentController.applyNorm(pooled, outputNorm);
            ConsentController.linearLayer(s, weightsB);
            ConsentController.activate(s);
            // Each tensor is sliced by its own shape[1], so the widths come from the earlier
            // stages; dense is appended last in the concat.
            Tensor slicedPooled = ConsentController.slice(H, H.shape[1]);
            Tensor slicedMax = ConsentController.slice(pooled, pooled.shape[1]);
            Tensor slicedAvg = ConsentController.slice(s, s.shape[1]);

            ConsentController.isMatrix(slicedPooled);
            ConsentController.isMatrix(slicedMax);
            ConsentController.isMatrix(slicedAvg);

            Tensor h = ConsentController.scaledMatMul(
                ConsentController.concat(new Tensor[]{slicedPooled, slicedMax, slicedAvg, dense}),
                embedA,
                scaleA
            );
            ConsentController.activate(h);
            Tensor output = ConsentController.scaledMatMul(h, embedB, scaleB);
            ConsentController.activate(output);
            // Example: a type equal to a task key yields the two names the constructor stored and
            // uses that task's weights and scale, then clamp; an unknown type, or a task with only
            // one of the two, misses and returns null.
            String key1 = dots.CommonHelpers.concatToString(type, StringDecoder.decodeString(""));
            String key2 = dots.CommonHelpers.concatToString(type, StringDecoder.decodeString(""));
            Tensor t1 = branchMap.get(key1);
            Tensor t2 = branchMap.get(key2);
            if (t1 == null || t2 == null) {
                return null;
            }
            Tensor result = ConsentController.scaledMatMul(output, t1, t2);
            ConsentController.clamp(result);
            return result;
        } catch (Throwable t) {
            ErrorLogger.handleThrowable(t, this);
            return null;
        }
    }

    public static final class Empty {}
}
