package toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.util.TimeUtils;

import com.cyrito.CyriToManagerPro;
import com.cyrito.databinding.ViewToastBinding;

/** Shows a short toast in the app's own style, the given distance (dp) above the bottom of the screen. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(int textRes, float bottomDp) {
        android.app.Application app = CyriToManagerPro.HOLDER.getApplication();
        ViewToastBinding binding = ViewToastBinding.inflate(LayoutInflater.from(app));
        binding.tvToast.setText(textRes);
        Toast toast = new Toast(app);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) TimeUtils.dpToPx(bottomDp));
        toast.show();
    }

    public static void showToast(int textRes, float bottomDp) {
        show(textRes, bottomDp);
    }
}
