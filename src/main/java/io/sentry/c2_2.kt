package io.sentry

import okhttp3.CookieJar

/** The client's cookie jar (case 20 of an R8-merged class): keeps no cookies, as OkHttp's default does. */
class c2_2(val kind: Int) : CookieJar by CookieJar.NO_COOKIES
