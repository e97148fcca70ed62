/*
 * Pairs two values that serve either as a file-ready listener or as a p.a_2 callback. When a file
 * is ready, it stores the Predictor and the file on the ModelManager task, then runs the task's
 * pending Runnable if one is set. As a p.a_2 it forwards its values to a_2.obtaNia.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.p;
import com.facebook.appevents.ml.ModelManager;

import dots.CommonHelpers;

import download.FileFetcher;

import java.io.File;

import app.ml.predict.Predictor;

import app.measurement.StringDecoder;

public final class luJu_2 implements p.a_2, FileFetcher.Listener {
    public final Object R;
    public final Object F;

    public luJu_2(Object first, Object second) {
        this.R = first;
        this.F = second;
    }

    @Override
    public final void onFileReady(File file) {
        ModelManager.e0nA task = (ModelManager.e0nA) this.R;
        Predictor predictor = (Predictor) this.F;
        CommonHelpers.checkNotNullParameter(task, StringDecoder.decodeString(""));
        CommonHelpers.checkNotNullParameter(file, StringDecoder.decodeString(""));
        // Both fields are set before the Runnable runs, so it can read them.
        task.XRJkd = predictor;
        task.b = file;
        Runnable runnable = task.ANYI;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.obtaNia((b_2.a_2) this.R, (e) this.F, (b_2) obj);
    }
}
