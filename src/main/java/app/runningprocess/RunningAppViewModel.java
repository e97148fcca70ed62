package app.runningprocess;

import android.os.Build;

import androidx.lifecycle.T_2;
import androidx.lifecycle.dwlT2_2;

import java.util.List;

public final class RunningAppViewModel extends T_2 {
    public static final int APP_LIMIT = Build.VERSION.SDK_INT <= 24 ? 1024 : 1000;
    public final dwlT2_2<List<RunningAppInfo>> appsData = new dwlT2_2<>();
    public final dwlT2_2<FloatPoint> infoData;

    public RunningAppViewModel() {
        final dwlT2_2<FloatPoint> mutableLiveData = new dwlT2_2<>();
        infoData = mutableLiveData;
        final dwlT2_2<FloatPoint> liveData = mutableLiveData;
        appsLiveData = appsData;
        infoLiveData = liveData;
    }

    public final dwlT2_2<List<RunningAppInfo>> appsLiveData;
    public final dwlT2_2<FloatPoint> infoLiveData;

}
