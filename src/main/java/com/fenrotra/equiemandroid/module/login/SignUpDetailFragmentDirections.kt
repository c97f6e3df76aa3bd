/*
 * Builds the NavDirections objects for each navigation action leaving the sign-up detail screen.
 * Actions without data return ActionOnlyNavDirections carrying only an action id. Actions with
 * data return one of the private data classes, which pack their fields into a fresh Bundle under
 * string keys on every getArguments call. Callers see only the NavDirections interface and pass it
 * to a NavController.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class SignUpDetailFragmentDirections private constructor() {
  public companion object {
    /**
     * Built by SignupGraphDirections rather than from an action id in this class.
     */
    public fun actionSignUpFinish(): NavDirections = SignupGraphDirections.actionSignUpFinish()

    public fun actionSignUpApartmentSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.actionSignUpApartmentSelection)

    public fun actionSignUpCompanySelection(): NavDirections =
        ActionOnlyNavDirections(R.id.actionSignUpCompanySelection)

    public fun actionSignUpPending(message: String): NavDirections = ActionSignUpPending(message)

    public fun actionTerms(
      termsAccepted: Boolean,
      title: String,
      termsText: String,
    ): NavDirections = ActionTerms(termsAccepted, title, termsText)

    public fun actionSignUpStatus(message: String): NavDirections = ActionSignUpStatus(message)

    public fun actionLogIn(): NavDirections = ActionOnlyNavDirections(R.id.actionLogIn)

    public fun actionBiometric(): NavDirections = ActionOnlyNavDirections(R.id.actionBiometric)
  }

  /**
   * Being a data class, two instances with the same message compare equal.
   */
  private data class ActionSignUpPending(
    public val message: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.actionSignUpPending

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The key "message" has to match the argument name the destination reads;
        // SignUpPendingFragment reads it as params.message.
        result.putString("message", this.message)
        return result
      }
  }

  private data class ActionTerms(
    public val termsAccepted: Boolean,
    public val title: String,
    public val termsText: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.actionTerms

    /**
     * Builds three entries, and each key must match the destination's argument names.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("termsAccepted", this.termsAccepted)
        result.putString("title", this.title)
        result.putString("termsText", this.termsText)
        return result
      }
  }

  private data class ActionSignUpStatus(
    public val message: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.actionSignUpStatus

    /**
     * A new Bundle on each call, so changing the returned Bundle does not affect later calls.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("message", this.message)
        return result
      }
  }
}
