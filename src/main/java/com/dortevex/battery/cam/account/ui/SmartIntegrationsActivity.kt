/*
 * Shows a screen of integration cards, each of which opens a terms page in WebActivity. All views
 * are looked up and wired once in onCreate. The back control delegates to onBackPressed, and each
 * card builds its URL from NetWorkManager's current domain. Remote config boolean flags decide
 * whether each card and beta badge is shown, and since they are read only here, a config change
 * takes effect only after the activity is recreated.
 */
package com.dortevex.battery.cam.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dortevex.battery.cam.R
import com.dortevex.battery.cam.base.BasicActivity
import com.dortevex.battery.cam.common.ui.WebActivity
import com.dortevex.battery.cam.config.RemoteConfig
import com.dortevex.cambase.network.NetWorkManager

class SmartIntegrationsActivity : BasicActivity() {

    override fun getLayout(): Int = R.layout.activity_smart_integrations

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireViewById throws if the layout lacks an ID, so every ID used here must exist in
        // activity_smart_integrations.
        val ivBack = requireViewById<View>(R.id.ivBack)
        val cvAmazonAlexa = requireViewById<View>(R.id.cvAmazonAlexa)
        val cvGoogleAssistant = requireViewById<View>(R.id.cvGoogleAssistant)
        val assistantAlexaIcon = requireViewById<View>(R.id.assistantAlexaIcon)
        val betaAlexaIcon = requireViewById<View>(R.id.betaAlexaIcon)

        ivBack.setOnClickListener {
            onBackPressed()
        }

        cvAmazonAlexa.setOnClickListener {
            // The path is appended with no separator, so the domain string must already end in a
            // slash for the URL to be valid.
            val url: String = NetWorkManager.getCurrentDomain(this@SmartIntegrationsActivity) + "overall/termsof?type=alexa"
            WebActivity.start(this@SmartIntegrationsActivity, getString(R.string.drawer_using_amazon_alexa), url)
        }

        cvGoogleAssistant.setOnClickListener {
            val url: String = NetWorkManager.getCurrentDomain(this@SmartIntegrationsActivity) + "overall/termsof?type=googleassistant"
            WebActivity.start(this@SmartIntegrationsActivity, getString(R.string.drawer_using_google_assistant), url)
        }

        // A hidden card uses GONE, which removes it from layout entirely instead of leaving blank
        // space.
        if (RemoteConfig.getInstance().getBoolean("amazon_alexa_enable")) {
            cvAmazonAlexa.visibility = View.VISIBLE
        } else {
            cvAmazonAlexa.visibility = View.GONE
        }

        if (RemoteConfig.getInstance().getBoolean("google_assistant_enable")) {
            cvGoogleAssistant.visibility = View.VISIBLE
        } else {
            cvGoogleAssistant.visibility = View.GONE
        }

        if (RemoteConfig.getInstance().getBoolean("google_assistant_beta")) {
            assistantAlexaIcon.visibility = View.VISIBLE
        } else {
            assistantAlexaIcon.visibility = View.GONE
        }

        if (RemoteConfig.getInstance().getBoolean("amazon_alexa_beta")) {
            betaAlexaIcon.visibility = View.VISIBLE
        } else {
            betaAlexaIcon.visibility = View.GONE
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers call SmartIntegrationsActivity.start(context) directly; no
         * intent flags are added, so a context that is not an Activity may need
         * FLAG_ACTIVITY_NEW_TASK.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SmartIntegrationsActivity::class.java))
        }
    }
}
