package app.main

import one.adastra.sportisimo.MainActivity

/**
 * Supplies the activity's view model factory, store or creation extras, chosen by [id].
 */
public class ActivityProviderLambda(
  public val activity: MainActivity,
  public val id: Int,
) : () -> Any {
  /**
   * Any id other than 0 or 1 returns the default creation extras.
   */
  public override fun invoke(): Any {
    return when (id) {
      0 -> activity.defaultViewModelProviderFactory
      1 -> activity.viewModelStore
      else -> activity.defaultViewModelCreationExtras
    }
  }
}
