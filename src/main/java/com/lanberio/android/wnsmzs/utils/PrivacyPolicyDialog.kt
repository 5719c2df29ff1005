/*
 * Builds and shows a modal consent dialog from an inflated layout. Two bracketed phrases in its
 * text are made clickable and forwarded to the caller's callbacks. The agree and exit buttons each
 * run their callback and then dismiss the dialog, which is the only way to close it.
 */
package com.lanberio.android.wnsmzs.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanberio.android.wnsmzs.R

class PrivacyPolicyDialog(
    private val context: Context,
    private val onAgree: () -> Unit,
    private val onExit: () -> Unit,
    private val onClickUserAgreement: () -> Unit,
    private val onClickPrivacyPolicy: () -> Unit
) {
    fun show() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null, false)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val btnAgree = view.findViewById<Button>(R.id.btnAgree)
        val btnExit = view.findViewById<Button>(R.id.btnExit)

        val text = "在您使用本应用之前，请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款内容。详细资料请阅读：《用户协议》和《隐私政策》。"
        val cs = SpannableString(text)
        // indexOf matches the bracketed 《用户协议》, not the earlier quoted “用户协议”. Each phrase must
        // stay in the text, because a -1 index makes setSpan reject the range.
        val uaIdx = text.indexOf("《用户协议》")
        val ppIdx = text.indexOf("《隐私政策》")
        cs.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickUserAgreement()
            }

        }, uaIdx, uaIdx + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        cs.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickPrivacyPolicy()
            }

        }, ppIdx, ppIdx + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.text = cs
        // Without LinkMovementMethod the ClickableSpans never receive clicks.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tint that would otherwise appear when a link is
        // pressed.
        tvContent.highlightColor = Color.TRANSPARENT

        // setCancelable(false) blocks the back key and outside touches, so the dialog can only
        // close through the two buttons.
        val alertDialog =
            AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        // A transparent window background lets the layout's own background and shape show through.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnAgree.setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog on screen.
            onAgree()
            alertDialog.dismiss()
        }
        btnExit.setOnClickListener {
            onExit()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }
}
