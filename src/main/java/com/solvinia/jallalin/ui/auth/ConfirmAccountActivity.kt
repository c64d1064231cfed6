/*
 * Tells the user to confirm their email address and lets them go on to log in or go back to fix
 * the address. Every text comes from LabelManager by key. The address is read from the launching
 * intent's "email" extra and placed into the description label before that label is rendered as
 * HTML. Continue replaces the whole task with LoginActivity, and the re-enter link only closes
 * this screen.
 */
package com.solvinia.jallalin.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.auth.login.LoginActivity

class ConfirmAccountActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_account)

        val extras = intent.extras
        if (extras != null) {
            val email = extras.getString("email")!!
            findViewById<TextView>(ViewIds.textConfirmDescription).setText(
                ViewUtils.toSpannedHtml(LabelManager.getLabel("confirm_your_email_description").replace("%email%", email)),
                TextView.BufferType.SPANNABLE
            )
        }
        findViewById<TextView>(ViewIds.textConfirmTitle).setText(LabelManager.getLabel("confirm_your_email"))
        // Upper-casing uses the locale from LabelManager rather than the device default, so the
        // case rules match the label language.
        findViewById<AppCompatButton>(ViewIds.buttonContinue).setText(LabelManager.getLabel("continue_reserved").uppercase(LabelManager.getLocale()))
        findViewById<TextView>(ViewIds.textWrongEmail).setText(LabelManager.getLabel("wrong_email"))
        findViewById<TextView>(ViewIds.textReEnter).setText(LabelManager.getLabel("re_enter"))

        findViewById<AppCompatButton>(ViewIds.buttonContinue).setOnClickListener {
            val intent = Intent(this@ConfirmAccountActivity, LoginActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // Back from login cannot return to this screen.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
            finish()
        }

        findViewById<TextView>(ViewIds.textReEnter).setOnClickListener {
            // Closing only this activity brings back the screen that launched it, where the
            // address can be typed again.
            finish()
        }
    }
}
