package databinding

/** The onboarding layout's binding: ToolbarBinding. */
typealias FragmentOnboardingBinding = app.binding.ToolbarBinding
