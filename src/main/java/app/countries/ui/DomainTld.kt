package app.countries.ui

import android.net.Uri

/** The top-level domain of this URL's host ("cz" for https://www.sportisimo.cz/), or "". */
fun String?.domainTldOrEmpty(): String =
    this?.let { Uri.parse(it).host }?.substringAfterLast('.', "").orEmpty()
