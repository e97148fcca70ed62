/*
 * Turns an ActivityManager.ProcessErrorStateInfo into a multi-line text report and compares two
 * such records. format writes condition, processName, pid, uid, tag, shortMsg and longMsg in that
 * order, each after a decoded label and followed by a newline. isSame checks the same seven
 * fields, so two records it calls equal give the same report text.
 */
package com.ralnevan.insight.anr;

import decoder.Strings;

import android.app.ActivityManager;

public class AnrInfoUtils
{
    /**
     * StringBuilder appends a null String field as the text "null", so missing messages still
     * format without throwing. A null argument throws on the first field access.
     */
    public static String format(ActivityManager.ProcessErrorStateInfo paramProcessErrorStateInfo) {
        final StringBuilder sb = new StringBuilder(Strings.decodeString(""));
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.condition);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.processName);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.pid);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.uid);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.tag);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.shortMsg);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        sb.append(paramProcessErrorStateInfo.longMsg);
        sb.append("\n");
        sb.append(Strings.decodeString(""));
        return sb.toString();
    }
    
    public static boolean isSame(final ActivityManager.ProcessErrorStateInfo processErrorStateInfo, final ActivityManager.ProcessErrorStateInfo processErrorStateInfo2) {
        // String.valueOf turns each field into text, so two null fields compare equal instead of
        // throwing. A null field also equals the literal text "null". The chain stops at the first
        // field that differs.
        return String.valueOf(processErrorStateInfo.condition).equals(String.valueOf(processErrorStateInfo2.condition)) && String.valueOf(processErrorStateInfo.processName).equals(String.valueOf(processErrorStateInfo2.processName)) && String.valueOf(processErrorStateInfo.pid).equals(String.valueOf(processErrorStateInfo2.pid)) && String.valueOf(processErrorStateInfo.uid).equals(String.valueOf(processErrorStateInfo2.uid)) && String.valueOf(processErrorStateInfo.tag).equals(String.valueOf(processErrorStateInfo2.tag)) && String.valueOf(processErrorStateInfo.shortMsg).equals(String.valueOf(processErrorStateInfo2.shortMsg)) && String.valueOf(processErrorStateInfo.longMsg).equals(String.valueOf(processErrorStateInfo2.longMsg));
    }
}
