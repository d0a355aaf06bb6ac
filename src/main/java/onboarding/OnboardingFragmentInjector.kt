/*
 * One field-injection method that takes the fragment as a plain Fragment.
 */
package onboarding

import androidx.fragment.app.Fragment

interface OnboardingFragmentInjector {
    fun injectOnboardingFragment(fragment: Fragment)
}
