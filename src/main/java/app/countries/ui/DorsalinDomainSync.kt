/*
 * Syncs the Dorsalin SDK with a URL's domain. If the SDK is uninitialized, it initializes when
 * both tokens exist for the domain and otherwise sends the domain to runner. If initialized, a
 * changed domain anonymizes the user. It then fetches the Firebase token and identifies the user
 * by sm_c.
 */
package app.countries.ui

import com.dorsalin.sdk.Dorsalin

suspend fun CountriesViewModel.dorsalinDomainSync(
  domain: String?
) {
  val newDomain = domain.domainTldOrEmpty()
  val oldDomain = statusSource.too().url.domainTldOrEmpty()

  with(dorsalinService) {
    when {
      !Dorsalin.isInitialized -> when {
        getDorsalinAuthToken(newDomain).isNotEmpty() &&
          getDorsalinProjectToken(newDomain).isNotEmpty() -> initDorsalin(newDomain)
        else -> runner.send(newDomain)
      }
      newDomain != oldDomain -> anonymizeUser(newDomain)
    }

    fetchFirebaseToken()

    this
  }.identifyUser(urlParams.getQueryParameter(domain, "sm_c"))
}
