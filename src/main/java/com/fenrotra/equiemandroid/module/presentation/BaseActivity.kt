/*
 * Base activity that resolves its navigation host lazily and keeps a weak handle on the
 * BaseFragment currently shown. Background, foreground and keyboard events go first to the
 * activity's own hooks and then to that fragment. Keyboard tracking starts only after
 * attachKeyboardListeners is called and stops in onDestroy.
 */
package com.fenrotra.equiemandroid.module.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import java.lang.ref.WeakReference

abstract class BaseActivity : AppCompatActivity() {

    protected open val layoutResourceId = R.layout.activity_fragment_container_noactionbar

    /**
     * Resolved on first access and then cached; the cast throws if the fragment under navHostId is
     * missing or is not a NavHostFragment.
     */
    private val navHost: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(navHostId) as NavHostFragment
    }
    /**
     * Both lazy properties read this on first use, so subclasses must override it with the real
     * host id.
     */
    protected open val navHostId: Int = 0

    protected val navController: NavController by lazy {
        findNavController(navHostId)
    }
    private lateinit var rootLayout: ViewGroup
    /**
     * Weak, so this activity does not keep a destroyed fragment alive. Only
     * setCurrentFragmentFromNav sets it.
     */
    var currentFragment: WeakReference<BaseFragment>? = null
        private set

    /**
     * Makes attaching and removing idempotent; a repeated call is a no-op.
     */
    private var keyboardListenersAttached = false

    override fun onDestroy() {
        removeKeyboardListeners()
        super.onDestroy()
    }

    open fun onEnterBackground(){
        // The shown fragment may have changed since the last event, so it is looked up again
        // before forwarding.
        setCurrentFragmentFromNav()
        currentFragment?.get()?.onEnterBackground()
    }

    open fun onEnterForeground(){
        setCurrentFragmentFromNav()
        currentFragment?.get()?.onEnterForeground()
    }

    fun attachKeyboardListeners() {
        if (keyboardListenersAttached)
            return
        rootLayout = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    private fun removeKeyboardListeners() {
        if (!keyboardListenersAttached)
            return
        rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = false
    }

    open fun onShowKeyboard(keyboardHeight: Int) {
    }

    open fun onHideKeyboard() {
    }

    /**
     * Records the gap between root and content heights as a baseline and treats any larger gap as
     * the keyboard. Example: root 2000 and content 1900 give a baseline of 100. Content at 1100
     * gives a gap of 900, so onShowKeyboard(800) fires. Content back at 1900 matches the baseline
     * and fires the hide callbacks.
     */
    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var rootHeight = 0
        private var contentDiff = 0


        override fun onGlobalLayout() {
            // rootLayout is lateinit and set only by attachKeyboardListeners.
            if (!::rootLayout.isInitialized) return
            val content = window.findViewById<View>(android.R.id.content)
            // A change of the root height only resets the baseline gap between root and content
            if (rootHeight != rootLayout.rootView.height) {
                rootHeight = rootLayout.rootView.height
                contentDiff = rootHeight - content.height
                return
            }
            val keyboardHeight = rootHeight - content.height
            setCurrentFragmentFromNav()

            // A gap smaller than the baseline also counts as the keyboard being hidden.
            if (contentDiff != keyboardHeight) {
                if (contentDiff < keyboardHeight) {
                    (keyboardHeight - contentDiff).let {
                        onShowKeyboard(it)
                        currentFragment?.get()?.onShowKeyboard(it)
                    }
                } else {
                    onHideKeyboard()
                    currentFragment?.get()?.onHideKeyboard()
                }
                return
            }

            // Reached on every layout pass with no keyboard, so the hide callbacks can fire
            // repeatedly.
            onHideKeyboard()
            currentFragment?.get()?.onHideKeyboard()
        }
    }


    private fun setCurrentFragmentFromNav() {
        (navController.currentDestination as? FragmentNavigator.Destination)?.let {
            if (currentFragment?.javaClass?.simpleName != it.className) {
                var nextFragment: Fragment? = null
                // childFragmentManager throws when the host fragment is not attached, so the
                // search runs only once it is added.
                if (navHost.isAdded) {
                    // Checks the most recently added fragments first and takes the first one whose
                    // simple name occurs in the destination class name. If nothing matches, or the
                    // match is not a BaseFragment, the previous reference is kept.
                    nextFragment = navHost.childFragmentManager.fragments.asReversed().firstOrNull { fragment ->
                        it.className.contains(fragment.javaClass.simpleName)
                    }
                }
                (nextFragment as? BaseFragment)?.let { fragment ->
                    currentFragment = WeakReference(fragment)
                }
            }
        }
    }

    /**
     * These empty hooks let any fragment call into a BaseActivity; subclasses override the ones
     * they support.
     */
    open fun navigationToMenu(menuId: Int){
    }

    open fun handleLogOut() {
    }

    abstract fun initActivity(savedInstanceState: Bundle?)

    open fun userProfileChanged() {
    }

    open fun userDestinationChanged(stopServices: Boolean) {
    }

    open fun hideBottomNavigation() {
    }

    open fun showBottomNavigation() {
    }

    open fun toggleCheckoutTab(visible: Boolean) {
    }


}
