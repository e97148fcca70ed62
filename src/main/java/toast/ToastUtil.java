package toast;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.cyrito.CyriToManagerPro;
import com.cyrito.databinding.ViewToastBinding;

/** Shows a short message in the app's toast view. */
public final class ToastUtil {
    private ToastUtil() {
    }

    /** Shows the string resId at the bottom of the screen, offsetDp above its edge. */
    public static void show(int resId, float offsetDp) {
        Context context = CyriToManagerPro.HOLDER.getApplication();
        ViewToastBinding binding = ViewToastBinding.inflate(LayoutInflater.from(context));
        binding.tvToast.setText(resId);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, context.getResources().getDisplayMetrics());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.show();
    }
}
