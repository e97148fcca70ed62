package aboutitem

import com.cyrito.ui.home.about.adapter.data.HomeAboutSettingsType

/** An about-menu row: its icon, its title and the entry it opens; rows are equal by all three. */
data class HomeAboutItem(
    @JvmField val iconRes: Int,
    @JvmField val title: Int,
    @JvmField val action: HomeAboutSettingsType
)
