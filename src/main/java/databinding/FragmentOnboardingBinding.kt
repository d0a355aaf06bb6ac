package databinding

/** The onboarding layout's binding: the first commit's ToolbarBinding. */
typealias FragmentOnboardingBinding = app.binding.ToolbarBinding
