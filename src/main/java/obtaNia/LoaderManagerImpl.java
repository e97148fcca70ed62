/*
 * Keeps loader records in a view model obtained from the owner's ViewModelStore, so the record
 * list lasts as long as that store rather than one owner instance. LoaderViewModel holds the
 * records in a SparseList, and ViewModelProvider uses FACTORY to build it the first time. Later
 * lookups on the same store return the existing instance. dump and toString format this state for
 * diagnostics, and toString also appends the owner's id.
 */
package obtaNia;

import app.measurement.StringDecoder;

import containers.SparseList;

import app.coroutines.AppUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.dwlT2_2;
import androidx.lifecycle.siE_2;
import androidx.lifecycle.uFI_2;

import extras.ViewModelExtras;

import app.ads.AdStringUtils;

import util.text.TextAppendUtil;

import java.io.PrintWriter;
import java.util.Objects;

public final class LoaderManagerImpl extends LoaderManager {
    public static final int INDEX;
    @NonNull
    public final siE_2 owner;
    @NonNull
    public final LoaderViewModel viewModel;

    static {
        INDEX = 0;
        StringDecoder.decodeString("");
    }

    public LoaderManagerImpl(@NonNull siE_2 owner, @NonNull ViewModelStore store) {
        this.owner = owner;
        // ViewModelProvider returns the LoaderViewModel already held in this store, if there is
        // one, and calls FACTORY only when there is not.
        this.viewModel = new ViewModelProvider(store, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    public static final class LoaderInfo<D> extends dwlT2_2<D> {
        @Override // androidx.lifecycle.dwlT2_2
        public final void XRJkd() {
            int i = LoaderManagerImpl.INDEX;
            throw null;
        }

        @Override // androidx.lifecycle.dwlT2_2
        public final void b() {
            int i = LoaderManagerImpl.INDEX;
            throw null;
        }

        @Override // androidx.lifecycle.dwlT2_2
        public final void NE(D d) {
            super.NE(d);
        }

        @Override // androidx.lifecycle.dwlT2_2
        public final void ANYI(@NonNull uFI_2<? super D> observer) {
            super.ANYI(observer);
        }

        @Override
        public final String toString() {
            // Label built from fixed text around the record's identity hash in hex; 64 only sets
            // the builder's initial capacity.
            StringBuilder sb = new StringBuilder(64);
            sb.append(StringDecoder.decodeString(""));
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(StringDecoder.decodeString(""));
            sb.append(0);
            sb.append(StringDecoder.decodeString(""));
            AppUtils.appendObjectId(null, sb);
            sb.append(StringDecoder.decodeString(""));
            return sb.toString();
        }
    }

    public static final class LoaderViewModel extends ViewModel {
        /**
         * The single-argument create ignores the requested class and always returns a new
         * LoaderViewModel, so asking it for any other class fails at the caller's cast. The extras
         * overload hands off to a helper together with this factory.
         */
        public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override // androidx.lifecycle.ViewModelProvider.Factory
            @NonNull
            public final <T extends ViewModel> T create(@NonNull Class<T> cls) {
                return (T) new LoaderViewModel();
            }

            @Override // androidx.lifecycle.ViewModelProvider.Factory
            public final ViewModel create(Class cls, ViewModelExtras extras) {
                return AdStringUtils.createViewModel(this, cls, extras);
            }
        };
        /**
         * Read directly through its size, keys and values fields by onCleared and dump.
         */
        public SparseList<LoaderInfo> loaders = new SparseList<>();

        @Override // androidx.lifecycle.ViewModel
        public final void onCleared() {
            SparseList<LoaderInfo> sparseList = this.loaders;
            int size = sparseList.size;
            if (size > 0) {
                Objects.requireNonNull((LoaderInfo) sparseList.values[0]);
                int i = LoaderManagerImpl.INDEX;
                throw null;
            }
            Object[] objArr = sparseList.values;
            for (int i2 = 0; i2 < size; i2++) {
                objArr[i2] = null;
            }
            sparseList.size = 0;
        }
    }

    @Override
    @Deprecated
    public final void dump(String str, PrintWriter printWriter) {
        // Prints nothing when there are no records. Otherwise it writes a header line and then the
        // first record's key and label.
        if (this.viewModel.loaders.size > 0) {
            printWriter.print(str);
            printWriter.println(StringDecoder.decodeString(""));
            // Prefix for nested detail lines, four spaces deeper than str.
            String concat = str + "    ";
            if (this.viewModel.loaders.size > 0) {
                LoaderInfo loaderInfo = (LoaderInfo) this.viewModel.loaders.values[0];
                TextAppendUtil.writeText(printWriter, str, "");
                printWriter.print(this.viewModel.loaders.keys[0]);
                printWriter.print(StringDecoder.decodeString(""));
                printWriter.println(loaderInfo.toString());
                printWriter.print(concat);
                printWriter.print(StringDecoder.decodeString(""));
                printWriter.print(0);
                printWriter.print(StringDecoder.decodeString(""));
                printWriter.println((Object) null);
                printWriter.print(concat);
                printWriter.print(StringDecoder.decodeString(""));
                printWriter.println((Object) null);
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        // Fixed text around the identity hash in hex, followed by the owner's id appended by
        // AppUtils.appendObjectId.
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringDecoder.decodeString(""));
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(StringDecoder.decodeString(""));
        AppUtils.appendObjectId(this.owner, sb);
        sb.append(StringDecoder.decodeString(""));
        return sb.toString();
    }
}
