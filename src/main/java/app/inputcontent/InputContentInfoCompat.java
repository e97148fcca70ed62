/*
 * Gives one view of committed rich content, made of a content URI, a clip description and an
 * optional link URI, over two backings chosen by API level. InputContentInfoCompat holds an
 * InputContentInfoProvider: on API 25 and above it wraps a platform InputContentInfo, and below
 * that it is a plain holder of the three values. Callers use the provider methods without version
 * checks. The backings differ only in getRawInfo, which yields the platform object or null, and in
 * requestPermission, which forwards to the platform or does nothing.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InputContentInfoCompat {

    public final InputContentInfoProvider impl;

    /**
     * Used when a platform object already exists, as in ContentCommitInputConnection; the provider
     * is stored exactly as passed in.
     */
    public InputContentInfoCompat(@NonNull InputContentInfoProvider inputContentInfoProvider) {
        this.impl = inputContentInfoProvider;
    }

    public InputContentInfoCompat(@NonNull Uri uri, @NonNull ClipDescription clipDescription, @Nullable Uri uri2) {
        // N_MR1 is API 25, the first level that has InputContentInfo, so this choice only builds a
        // platform object where one can be constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new InputContentInfoApi25Impl(uri, clipDescription, uri2);
        } else {
            this.impl = new InputContentInfoLegacyImpl(uri, clipDescription, uri2);
        }
    }

    public interface InputContentInfoProvider {

        @NonNull
        Uri getContentUri();

        @NonNull
        ClipDescription getDescription();

        @Nullable
        Uri getLinkUri();

        @Nullable
        Object getRawInfo();

        void requestPermission();
    }

    public static final class InputContentInfoApi25Impl implements InputContentInfoProvider {

        @NonNull
        public final InputContentInfo contentInfo;

        public InputContentInfoApi25Impl(@NonNull Uri uri, @NonNull ClipDescription clipDescription, @Nullable Uri uri2) {
            this.contentInfo = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        @NonNull
        public final Uri getContentUri() {
            return this.contentInfo.getContentUri();
        }

        @Override
        @NonNull
        public final ClipDescription getDescription() {
            return this.contentInfo.getDescription();
        }

        @Override
        @Nullable
        public final Uri getLinkUri() {
            return this.contentInfo.getLinkUri();
        }

        @Override
        @NonNull
        public final Object getRawInfo() {
            // Returns the wrapped platform instance itself, not a copy.
            return this.contentInfo;
        }

        @Override
        public final void requestPermission() {
            // Forwards to the platform call, which requests temporary read access to the content
            // URI.
            this.contentInfo.requestPermission();
        }

        /**
         * Accepts any object and casts it, so an argument that is not an InputContentInfo fails
         * with ClassCastException during construction.
         */
        public InputContentInfoApi25Impl(@NonNull Object obj) {
            this.contentInfo = (InputContentInfo) obj;
        }
    }

    public static final class InputContentInfoLegacyImpl implements InputContentInfoProvider {

        @NonNull
        public final Uri contentUri;

        @NonNull
        public final ClipDescription description;

        @Nullable
        public final Uri linkUri;

        public InputContentInfoLegacyImpl(@NonNull Uri uri, @NonNull ClipDescription clipDescription, @Nullable Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        @NonNull
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        @NonNull
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        @Nullable
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        @Nullable
        public final Object getRawInfo() {
            // Null signals that no platform object backs this instance.
            return null;
        }

        /**
         * Does nothing, because below API 25 there is no platform object to request permission
         * through.
         */
        @Override
        public final void requestPermission() {
        }
    }
}
