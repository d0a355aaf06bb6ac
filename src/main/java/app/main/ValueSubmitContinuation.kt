package app.main

public suspend fun MainViewModel.submitValue(value: Int) {
  // The value is published as given, with no range check.
  settingsManager.submittedValues.emit(value)
}
