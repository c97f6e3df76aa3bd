/*
 * Runs the logged-out MainActivity under Robolectric against the test server held by AppTestBase,
 * walking the log-in, forgot-password and sign-up screens. It taps views and reads the navigation
 * controller's current destination. Results are checked on both sides: the screen's errors and
 * labels, the CredentialsManager taken from Koin's GlobalContext, and the server's store lists
 * users, refreshTokens and outbox. Helpers type text and tap with a looper idle, and tapRow lays
 * out the result list by hand until the searched row appears. One test instead builds
 * CompanySearchViewModel over a scripted SignUpRepository to check paging across a failed page.
 */
package com.fenrotra.equiemandroid.module.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.AppTestBase
import com.fenrotra.equiemandroid.MainActivity
import com.fenrotra.equiemandroid.module.login.model.SignUpInput
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.viewmodel.CompanySearchViewModel
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.time.Duration

/** Log in, forgot password and sign up, from MainActivity's logged-out start against the stand-in server. */
class LogInScreensTest : AppTestBase() {

    @Test
    fun goodPairLogsInAndLandsOnHome() {
        // No credentials are stored yet, so the navigation graph opens at logIn.
        val activity = launchLoggedOut()
        assertEquals(R.id.logIn, activity.destination())
        activity.type(R.id.emailInput, "alex.morgan@example.com")
        activity.type(R.id.passwordInput, "Harbour#2024")
        activity.tap(R.id.logInButton)
        // The screen starts MainActivity again, which now opens at home.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // Success finishes this activity and starts another MainActivity. Building a new activity
        // from that intent shows where a launch lands now that credentials are saved.
        assertTrue(activity.isFinishing)
        assertTrue(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals(R.id.actionHome, home.destination())
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val activity = launchLoggedOut()
        activity.type(R.id.emailInput, "alex.morgan@example.com")
        activity.type(R.id.passwordInput, "wrong")
        activity.tap(R.id.logInButton)
        // The server's error text is shown in a dialog, found by collecting every TextView text
        // under the dialog's decor view.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("Invalid email or password"))
        assertEquals(R.id.logIn, activity.destination())
        assertFalse(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
    }

    @Test
    fun emptyFieldIsRefusedBeforeAnyRequest() {
        val activity = launchLoggedOut()
        // Comparing the server's refresh token count before and after shows that no log in request
        // reached it.
        val tokensBefore = server.store.list("refreshTokens").size
        activity.type(R.id.emailInput, "alex.morgan@example.com")
        // Only the email is typed, so the password field must carry the required error and the
        // email field none.
        activity.tap(R.id.logInButton)
        idle()
        val password = activity.findViewById<EditText>(R.id.passwordInput)
        assertEquals(activity.getString(R.string.error_password_required_text), password.error.toString())
        assertNull(activity.findViewById<EditText>(R.id.emailInput).error)
        // The progress bar staying GONE shows the request never started on the client either.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.logInProgressBar).visibility)
        assertEquals(tokensBefore, server.store.list("refreshTokens").size)
    }

    @Test
    fun forgotPasswordSendsTheResetRequestAndConfirms() {
        val activity = launchLoggedOut()
        activity.tap(R.id.forgotPasswordButton)
        assertEquals(R.id.forgotPasswordFragment, activity.destination())
        // The rule refuses an empty address before any request.
        activity.tap(R.id.submitButton)
        assertEquals(activity.getString(R.string.error_required_text), activity.findViewById<EditText>(R.id.emailInput).error.toString())
        // The outbox holds one entry per reset mail, with its to address. It stays empty until a
        // valid address is submitted, and single() below also proves exactly one mail went out.
        assertTrue(server.store.list("outbox").isEmpty())

        activity.type(R.id.emailInput, "alex.morgan@example.com")
        activity.tap(R.id.submitButton)
        waitFor { activity.findViewById<View>(R.id.confirmationLabel).visibility == View.VISIBLE }
        assertEquals("alex.morgan@example.com", server.store.list("outbox").single()["to"])
    }

    @Test
    fun signUpWithSiteCompanyAndDetailsLogsTheNewUserIn() {
        val activity = launchLoggedOut()
        // The commercial type leads the selection input to the company search; the residential
        // type leads to the apartment search instead.
        activity.signUpAtHarbourPoint(R.id.commercialButton)

        activity.tap(R.id.selectionInput)
        assertEquals(R.id.signUpCompanySearchFragment, activity.destination())
        activity.tapRow("Acme Consulting")
        // Choosing a company returns to the details screen with the company name filled into the
        // selection input.
        waitFor { activity.destination() == R.id.signUpDetailFragment }
        assertEquals("Acme Consulting", activity.findViewById<TextView>(R.id.selectionInput).text.toString())

        activity.type(R.id.emailInput, "jordan.price@example.com")
        activity.type(R.id.firstnameInput, "Jordan")
        activity.type(R.id.surnameInput, "Price")
        activity.type(R.id.passwordInput, "Tower#2025")
        // Counting users before the refused tap shows that the terms check stops the request on
        // the client.
        val users = server.store.list("users").size
        // Terms not accepted: the form is refused before any request.
        activity.tap(R.id.signUpButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.termsErrorLabel).visibility)
        assertEquals(users, server.store.list("users").size)

        activity.tap(R.id.termsCheckBox)
        activity.tap(R.id.signUpButton)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The new user is stored with the chosen company's uuid and a registration type matching
        // the commercial button.
        val user = server.store.list("users").single { it["email"] == "jordan.price@example.com" }
        assertEquals("f1000000-0000-4000-8000-000000000001", user["companyUuid"])
        assertEquals("COMMERCIAL", user["registrationType"].toString())
        assertTrue(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
    }

    @Test
    fun signUpOfARegisteredEmailShowsTheServersAnswerOnTheStatusScreen() {
        val activity = launchLoggedOut()
        activity.signUpAtHarbourPoint(R.id.residentialButton)
        activity.tap(R.id.selectionInput)
        assertEquals(R.id.signUpApartmentSearchFragment, activity.destination())
        activity.tapRow("Apartment 1202")
        waitFor { activity.destination() == R.id.signUpDetailFragment }

        // This email already has an account, so sign up fails and the status screen shows the
        // server's text unchanged.
        activity.type(R.id.emailInput, "alex.morgan@example.com")
        activity.type(R.id.firstnameInput, "Alex")
        activity.type(R.id.surnameInput, "Morgan")
        activity.type(R.id.passwordInput, "Harbour#2024")
        activity.tap(R.id.termsCheckBox)
        activity.tap(R.id.signUpButton)
        waitFor { activity.destination() == R.id.signUpStatusFragment }
        assertEquals("An account with this email already exists", activity.findViewById<TextView>(R.id.signUpStatusLabel).text.toString())
        assertFalse(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
        // logged out: no tabs, though the screen asks for them
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
    }

    @Test
    fun signUpIntoACompanyThatApprovesMembersShowsTheServersMessageOnThePendingScreen() {
        val activity = launchLoggedOut()
        activity.signUpAtHarbourPoint(R.id.commercialButton)
        activity.tap(R.id.selectionInput)
        activity.tapRow("Kestrel Capital")
        waitFor { activity.destination() == R.id.signUpDetailFragment }

        activity.type(R.id.emailInput, "casey.ng@example.com")
        activity.type(R.id.firstnameInput, "Casey")
        activity.type(R.id.surnameInput, "Ng")
        activity.type(R.id.passwordInput, "Kestrel#2025")
        activity.tap(R.id.termsCheckBox)
        activity.tap(R.id.signUpButton)
        waitFor { activity.destination() == R.id.signUpPendingFragment }
        assertEquals("Kestrel Capital must approve your account before you can log in",
            activity.findViewById<TextView>(R.id.signUpDescriptionLabel).text.toString())
        assertEquals(false, server.store.list("users").single { it["email"] == "casey.ng@example.com" }["active"])
        assertFalse(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())

        // the up arrow ends sign up at log in
        activity.findViewById<Toolbar>(R.id.mainToolbar).upArrow().performClick()
        idle()
        assertEquals(R.id.logIn, activity.destination())
    }

    @Test
    fun theSignUpSearchAndDetailScreensGoBackByTheirUpArrows() {
        val activity = launchLoggedOut()
        activity.signUpAtHarbourPoint(R.id.commercialButton)
        activity.tap(R.id.selectionInput)
        // company search -> details -> site search -> log in
        for (back in listOf(R.id.signUpDetailFragment, R.id.signUpSiteSearchFragment, R.id.logIn)) {
            activity.findViewById<Toolbar>(R.id.mainToolbar).upArrow().performClick()
            idle()
            assertEquals(back, activity.destination())
        }
    }

    @Test
    fun aFailedCompanyPageThatIsRetriedKeepsTheCompaniesAlreadyListed() {
        val pages = ArrayDeque(listOf<Resource<PagedListQueryResult<List<Company>>>>(
            Resource.success(PagedListQueryResult(listOf(Company("c1", "Acme Consulting", null)), true, "p1")),
            Resource.error(IOException("offline")),
            Resource.success(PagedListQueryResult(listOf(Company("c2", "Kestrel Capital", null)), false))))
        val viewModel = CompanySearchViewModel(object : SignUpRepository {
            override fun searchCompanies(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItem: Int) =
                MutableLiveData(pages.removeFirst())
            override fun searchApartments(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItem: Int) = TODO()
            override fun signUp(input: SignUpInput) = TODO()
        })
        // Gives the view model the site it searches in before any load.
        viewModel.destination = SearchDestinationResult("s1", "Harbour Point Tower", "", "", "", 0.0, 0.0, false, "", true, "",
            false, "", false, "", false, null)
        // Observing forever keeps companiesSearchResult active, so each loadMore result is
        // handled.
        viewModel.companiesSearchResult.observeForever {}
        // The first load lists c1, the failed load must keep c1, and the retry after it appends
        // c2. That gives c1 then c2.
        repeat(3) { viewModel.loadMore() }
        assertEquals(listOf("c1", "c2"), viewModel.companiesSearchResult.value!!.peekContent().data!!.map { it.uuid })
    }

    private fun launchLoggedOut(): MainActivity {
        startApp()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * The id of the navigation destination now on screen, or null when there is none.
     */
    private fun MainActivity.destination() =
        Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

    /**
     * Sets the text directly and, unlike tap, does not idle the looper.
     */
    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Clicks, then idles the main looper, so navigation and posted work run before the next check.
     */
    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** From log-in, picks Harbour Point Tower in the sign-up site search and the dialog's type button, until the details show. */
    private fun MainActivity.signUpAtHarbourPoint(typeButton: Int) {
        tap(R.id.signUpButton)
        assertEquals(R.id.signUpSiteSearchFragment, destination())
        type(R.id.searchInput, "Harbour")
        tapRow("Harbour Point Tower")
        // Choosing the site opens a dialog, and its type button decides between the company and
        // apartment paths.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(typeButton).performClick()
        waitFor { destination() == R.id.signUpDetailFragment }
    }

    /** Taps the row of a sign-up search list that shows text, once the search has brought it. */
    private fun MainActivity.tapRow(text: String) {
        // Each poll measures and lays out the list at a fixed 1080 by 1920 so the adapter binds
        // rows for the latest results, then looks for the text among them.
        val list = findViewById<RecyclerView>(R.id.searchResultList)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.texts().contains(text)
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as TextView).text == text }.performClick()
        idle()
    }

    /**
     * The navigation up button is taken as the toolbar's only ImageButton child; single fails if
     * there is none or more than one.
     */
    private fun Toolbar.upArrow(): View = (0 until childCount).map { getChildAt(it) }.single { it is ImageButton }

    /**
     * Depth-first list of every TextView's text under this view, in child order; views that are
     * neither TextViews nor groups add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Runs the main looper, its clock moving on, until done holds. */
}
