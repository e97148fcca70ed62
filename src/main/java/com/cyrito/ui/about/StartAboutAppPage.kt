/*
 * Shows the about screen: a title bar with a visible back button, a version line, privacy and
 * terms links that open a web page, and a clickable logo. setupUi fills the views from the binding
 * and attaches every listener. Each link's address is produced by decrypting a value from
 * ConditionalPropertyParcel with a key from StringDecoder.
 */
package com.cyrito.ui.about

import android.annotation.SuppressLint
import android.view.View
import back.BackClickListener
import ui.base.BaseViewBindingActivity
import app.crypto.strings.StringCipher
import androidx.core.content.ContextCompat
import com.cyrito.R
import com.cyrito.databinding.ActivityAppAboutBinding
import com.cyrito.general.ex.setLinkText
import com.cyrito.ui.website.StartWebPage
import links.ConditionalPropertyParcel
import logo.LogoClickListener
import app.measurement.StringDecoder

class StartAboutAppPage : BaseViewBindingActivity<ActivityAppAboutBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0x00
    }

    override fun reportExit() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupUi() {
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.tvTitle.text = getString(R.string.title_about_app)

        // The decoded value fills the placeholder in the tip_app_version string resource.
        binding.tvVersion.text = getString(R.string.tip_app_version, StringDecoder.decode(""))

        binding.viewTitle.imgBack.setOnClickListener(BackClickListener(this, 0))

        val linkColor = ContextCompat.getColor(this, R.color.linkColor)

        // Decryption runs inside the click lambda, so the address is rebuilt on each tap instead
        // of once at setup; the terms link below follows the same pattern with termsUrl.
        binding.tvPrivacy.setLinkText(R.string.label_privacy, linkColor) {
            StartWebPage.launcher.start(
                this, StringCipher.decrypt(
                    StringDecoder.decode(""),
                    ConditionalPropertyParcel.privacyUrl
                )
            )
        }

        binding.tvTerms.setLinkText(R.string.label_terms, linkColor) {
            StartWebPage.launcher.start(
                this, StringCipher.decrypt(
                    StringDecoder.decode(""),
                    ConditionalPropertyParcel.termsUrl
                )
            )
        }

        binding.imgLaunchLogo.setOnClickListener(LogoClickListener(this, 1))
    }

    @JvmField
    var pageIndex = DEFAULT_INDEX

}
