package one.adastra.sportisimo.feature.webview

import android.content.Context
import checks.StateChecks
import components.ComponentManager
import contexts.ContextFlags

// The Hilt helpers' methods under the names WebContentFragment calls them by.

/** ComponentManager.generatedComponent(). */
fun ComponentManager.a(): Any = generatedComponent()

/** ComponentManager.findActivity(context). */
fun ComponentManager.Companion.c(context: Context) = findActivity(context)

/** StateChecks.checkState(expression, message). */
fun StateChecks.i(expression: Boolean, message: String) = checkState(expression, message)

/** ContextFlags.isGetContextFixDisabled(context). */
fun ContextFlags.o(context: Context?) = isGetContextFixDisabled(context)
