package com.anythink.expressad.atsignalcommon.reflect;

import app.measurement.StringDecoder;

import com.anythink.expressad.atsignalcommon.reflect.ReflectHelper.Errors.MemberLookupException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Exception that could contain multiple causes each corresponding to a failed method/field lookup.
 */
public final class ReflectionChainException extends Exception {
    private static final long serialVersionUID = 1L;
    private List<MemberLookupException> causes = new ArrayList<MemberLookupException>();

    private ReflectionChainException(String detailMessage) {
        super(detailMessage);
    }

    private void addCause(MemberLookupException cause) {
        causes.add(cause);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (MemberLookupException e : causes) {
            sb.append(e.toString()).append(StringDecoder.decodeString(""));
            try {
                if (e.getCause() instanceof NoSuchFieldException) {
                    Field[] fields = e.getOwner().getDeclaredFields();
                    sb.append(e.getOwner().getName()).append(StringDecoder.decodeString("")).append(e.getMemberName())
                            .append(StringDecoder.decodeString(""));
                    for (int i = 0; i < fields.length; i++) {
                        sb.append(fields[i].getName()).append(StringDecoder.decodeString(""));
                    }
                } else if (e.getCause() instanceof NoSuchMethodException) {
                    Method[] methods = e.getOwner().getDeclaredMethods();
                    sb.append(e.getOwner().getName()).append(StringDecoder.decodeString("")).append(e.getDetail())
                            .append(StringDecoder.decodeString(""));
                    for (int i = 0; i < methods.length; i++) {
                        if (e.getDetail().equals(methods[i].getName())) {
                            sb.append(methods[i].toGenericString()).append(StringDecoder.decodeString(""));
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            sb.append(StringDecoder.decodeString(""));
        }
        return sb.toString();
    }

    private void addCauses(List<MemberLookupException> causes) {
        this.causes.addAll(causes);
    }

    private List<MemberLookupException> getCauses() {
        return causes;
    }

    private static ReflectionChainException merge(
            ReflectionChainException first,
            ReflectionChainException second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }

        String detailMessage = first.getMessage() + StringDecoder.decodeString("") + second.getMessage();
        ReflectionChainException mergedException = new ReflectionChainException(detailMessage);
        mergedException.addCauses(first.causes);
        mergedException.addCauses(second.causes);

        return mergedException;
    }
}
