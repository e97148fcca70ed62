package com.cyrito.ui.home.main.antivirus.data;

import hashing.IntAppender;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.support.v4.media.session.xQ_2;

import dots.CommonHelpers;

import java.io.Serializable;

public final class VirusResult implements Serializable {

    public final String virusName;
    public final String packageName;
    public final String filePath;
    public final String description;
    public boolean ignored;
    public int riskLevel;

    public VirusResult(
        String virusName,
        String packageName,
        String filePath,
        String description, boolean ignored, int riskLevel) {
        this.virusName = virusName;
        this.packageName = packageName;
        this.filePath = filePath;
        this.description = description;
        this.ignored = ignored;
        this.riskLevel = riskLevel;
    }

    public boolean isHighRisk() {
        return this.riskLevel >= 6;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        ParamUtils.appendWithSeparator(builder, this.virusName, "");
        ParamUtils.appendWithSeparator(builder, this.packageName, "");
        ParamUtils.appendWithSeparator(builder, this.filePath, "");
        ParamUtils.appendWithSeparator(builder, this.description, "");
        xQ_2.R(builder, this.ignored, "");
        return StringBuilderUtils.appendIntAndClose(builder, this.riskLevel, ')');
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof VirusResult) {
            if (!CommonHelpers.areEqual(this.virusName, ((VirusResult)object).virusName)) {
                return false;
            }
            if (!CommonHelpers.areEqual(this.packageName, ((VirusResult)object).packageName)) {
                return false;
            }
            if (!CommonHelpers.areEqual(this.filePath, ((VirusResult)object).filePath)) {
                return false;
            }
            if (!CommonHelpers.areEqual(this.description, ((VirusResult)object).description)) {
                return false;
            }
            if (this.ignored != ((VirusResult)object).ignored) {
                return false;
            }
            return this.riskLevel == ((VirusResult)object).riskLevel;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = this.virusName.hashCode() * 31;
        hash = IntAppender.appendHash(this.packageName, hash, 31);
        hash = IntAppender.appendHash(this.filePath, hash, 31);
        hash = IntAppender.appendHash(this.description, hash, 31);
        return (hash + (this.ignored ? 1 : 0)) * 31 + this.riskLevel;
    }
}
