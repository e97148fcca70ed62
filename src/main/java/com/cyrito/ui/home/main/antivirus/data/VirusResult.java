/*
 * Holds one scan finding: the flagged app's name, package, file path and description, plus two
 * mutable fields, ignored and riskLevel, that callers may change after creation. Equality and
 * hashing cover all six fields, so two findings that differ only in ignored or riskLevel are
 * different values. Instances are Serializable, so each can be stored or passed as a whole.
 */
package com.cyrito.ui.home.main.antivirus.data;

import hashing.IntAppender;

import app.measurement.StringDecoder;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VirusResult implements Serializable {

    public final String virusName;
    public final String packageName;
    public final String filePath;
    public final String description;
    /**
     * Mutable, unlike the four strings above. Because equals and hashCode both read it, changing
     * it on an instance held in a HashSet or used as a HashMap key leaves that instance filed
     * under its old hash.
     */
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
        // The threshold is inclusive: riskLevel 6 counts as high risk and 5 does not.
        return this.riskLevel >= 6;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(this.virusName).append("");
        builder.append(this.packageName).append("");
        builder.append(this.filePath).append("");
        builder.append(this.description).append("");
        builder.append(this.ignored).append("");
        return builder.append(this.riskLevel).append(')').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof VirusResult) {
            if (!Intrinsics.areEqual(this.virusName, ((VirusResult)object).virusName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.packageName, ((VirusResult)object).packageName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.filePath, ((VirusResult)object).filePath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.description, ((VirusResult)object).description)) {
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
        // Standard 31-multiplier chain over the fields in declaration order. ignored adds 1 or 0
        // before the final multiply, so two findings with otherwise equal fields get hashes
        // exactly 31 apart for the two flag values.
        int hash = this.virusName.hashCode() * 31;
        hash = IntAppender.appendHash(this.packageName, hash, 31);
        hash = IntAppender.appendHash(this.filePath, hash, 31);
        hash = IntAppender.appendHash(this.description, hash, 31);
        return (hash + (this.ignored ? 1 : 0)) * 31 + this.riskLevel;
    }
}
