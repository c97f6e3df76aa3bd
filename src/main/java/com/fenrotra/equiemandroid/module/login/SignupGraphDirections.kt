package com.fenrotra.equiemandroid.module.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The sign-up graph's own actions, shared by every screen in it.
 */
public class SignupGraphDirections private constructor() {
  public companion object {
    /**
     * Leaves the sign-up graph for log-in; the action clears the back stack.
     */
    public fun actionSignUpFinish(): NavDirections = ActionOnlyNavDirections(R.id.actionSignUpFinish)
  }
}
