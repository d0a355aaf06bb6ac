package onboarding

/** The about screen's view model: the links view model. */
typealias OnboardingViewModel = app.links.LinksViewModel
