package app.main

public suspend fun MainViewModel.submitValue(value: Int) {
  // The value is published as given, with no range check.
  settingsManager.submittedValues.emit(value)
}

/** Runs [submitValue] of [value] on [viewModel], as a coroutine's block. */
public class ValueSubmitContinuation(
  public val viewModel: MainViewModel,
  public val value: Int,
  public val completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = viewModel.submitValue(value)
}
