/*
 * Callback of the about menu, told which entry a row opens.
 */
package aboutlistener;

import com.cyrito.ui.home.about.adapter.data.HomeAboutSettingsType;

public interface HomeAboutItemClickListener {
    void onItemClickListener(HomeAboutSettingsType type);
}
