package one.adastra.sportisimo.feature.nativebridge.dto

/** The page's token data for a failed token read: only the exception's details. */
fun GetNotificationTokenData(exception: ExceptionData?) = GetNotificationTokenData(null, exception)
