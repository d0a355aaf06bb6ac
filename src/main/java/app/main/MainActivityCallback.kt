/*
 * Handles two activity callbacks chosen by id. Id 0 saves the session's enabled flag on the IO
 * dispatcher. Any other id routes the app once the current country arrives. An incoming "redirect"
 * link is opened directly only when its site key matches the country URL's; otherwise a
 * non-cancelable dialog lets the user choose.
 */
package app.main

import android.net.Uri
import android.webkit.URLUtil

import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

import app.util.UrlKeys
import model.Country
import one.adastra.sportisimo.MainActivity
import one.adastra.sportisimo.R

public class MainActivityCallback(
  public val activity: MainActivity,
  public val id: Int,
) : (Any?) -> Unit {
  public override operator fun invoke(input: Any?) {
    when (id) {
      0 -> {
        // A null or non-Boolean input throws here.
        val enabled = input as Boolean
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) { viewModel.updateSession(enabled) }
      }

      else -> {
        val country = input as Country?
        val data = activity.intent.data
        var redirect: String? = null
        // The parameter is URL-decoded and then checked with URLUtil.isValidUrl. An invalid value
        // counts as no redirect, so the country's URL is opened instead.
        val queryParameter = data?.getQueryParameter("redirect")
        if (queryParameter != null) {
          val decoded = Uri.decode(queryParameter)
          if (URLUtil.isValidUrl(decoded)) {
            redirect = decoded
          }
        }
        val redirectKey = UrlKeys.siteKey(redirect)
        val countryKey = UrlKeys.siteKey(country?.urlData?.fullUrl)
        if (redirect == null) {
          activity.navigateToDeepLink(country?.urlData?.fullUrl)
        } else if (redirectKey == countryKey) {
          activity.navigateToDeepLink(redirect)
        } else {
          // The redirect does not match the country's URL, so ask before following it.
          val onDiscardListener = DialogListener(0, activity, redirect)
          val onCancelListener = DialogListener(1, activity, country)
          val builder = MaterialAlertDialogBuilder(activity)
          builder.setCancelable(false)
          builder.setMessage(activity.getText(R.string.redirect_dialog_message))
          builder.setPositiveButton(R.string.redirect_dialog_open_button, DialogClick(0, onDiscardListener))
          val cancelClick = DialogClick(1, onCancelListener)
          builder.setNegativeButton(activity.getText(R.string.redirect_dialog_country_button), cancelClick)
          builder.create().show()
        }
        // Clearing this makes WindowInsetsHandler.shouldKeepOnScreen return false, which ends the
        // splash screen on every path, including while the dialog is still open.
        activity.initialized = false
      }
    }
  }
}
