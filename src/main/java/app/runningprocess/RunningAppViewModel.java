/*
 * ViewModel holding the running-app screen's observable state: the current app list and a
 * FloatPoint value.
 */
package app.runningprocess;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class RunningAppViewModel extends ViewModel {
    /**
     * API level 24 (N) and below get 1024; later levels get 1000.
     */
    public static final int APP_LIMIT = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? 1024 : 1000;
    public final MutableLiveData<List<RunningAppInfo>> appsData = new MutableLiveData<>();
    public final MutableLiveData<FloatPoint> infoData;

    public RunningAppViewModel() {
        infoData = new MutableLiveData<>();
        // Each public LiveData field refers to the same object as its backing field. Values set on
        // appsData or infoData therefore reach observers of appsLiveData or infoLiveData.
        appsLiveData = appsData;
        infoLiveData = infoData;
    }

    public final MutableLiveData<List<RunningAppInfo>> appsLiveData;
    public final MutableLiveData<FloatPoint> infoLiveData;

}
