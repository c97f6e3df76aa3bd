/*
 * Shows the user's HID mobile keys and guides them through any device requirement the key service
 * reports as missing. The view model's status resource drives updateUI, which picks the first
 * unmet requirement in a fixed order. It then shows a rationale dialog, a system permission
 * request or a GPS prompt, and the result handlers call refresh so the status is checked again.
 * The keys stream is drawn separately by onKeysUpdated, which reads the latest status to decide on
 * a placeholder row. Listeners are attached in onStart and removed in onStop, and
 * isShowingRationale, shared by the dialogs, stops a second rationale from opening while one is
 * pending.
 */
package com.fenrotra.equiemandroid

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.HiDKeyAdapter
import com.fenrotra.equiemandroid.common.GpsUtils
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidBinding
import com.fenrotra.equiemandroid.extensions.getApplicationSettingsIntent
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.presentation.extensions.action
import com.fenrotra.equiemandroid.module.presentation.extensions.dismissAction
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.setSnackbarTextColor
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.delay
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.repository.HiDMobileKey
import com.fenrotra.equiemandroid.repository.HiDStatusOption
import com.fenrotra.equiemandroid.repository.isBackgroundLocationPermissionRequired
import com.fenrotra.equiemandroid.repository.isBluetoothPermissionRequired
import com.fenrotra.equiemandroid.repository.isEndpointSetup
import com.fenrotra.equiemandroid.repository.isForegroundLocationPermissionRequired
import com.fenrotra.equiemandroid.repository.isNfcPermissionRequired
import com.fenrotra.equiemandroid.repository.isScanning
import com.fenrotra.equiemandroid.repository.withoutHardwareSupport
import com.fenrotra.equiemandroid.viewmodel.HiDViewModel
import com.fenrotra.equiemandroid.viewmodel.HiDViewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode
import com.selbevia.origo.api.OrigoMobileKeysException
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.EnumSet

internal class AccessControlHIDFragment :
    BaseFragment(R.layout.fragment_access_control_hid) {

  companion object {
    /**
     * Passed to setItemViewCacheSize, so up to this many off-screen rows are kept bound before
     * they go back to the recycled pool.
     */
    private const val ITEM_VIEW_CACHE_SIZE = 5
  }

  /**
   * All four launchers are lateinit and assigned in initViews, so launching one before initViews
   * has run throws UninitializedPropertyAccessException.
   */
  private lateinit var requestApplicationSettings: ActivityResultLauncher<Intent>

  private lateinit var requestGpsActivityResult: ActivityResultLauncher<IntentSenderRequest>

  private lateinit var requestPermission: ActivityResultLauncher<String>

  private lateinit var requestMultiplePermissions: ActivityResultLauncher<Array<String>>

  /**
   * Non-null while a GPS enable request is in flight; turnOnGps does nothing while it is set, so
   * repeated status updates do not stack requests.
   */
  private var gpsUtils: GpsUtils? = null

  private var binding: FragmentAccessControlHidBinding by autoCleared()

  private val firebaseTracker by inject<FirebaseTracker>()

  private var keysAdapter: HiDKeyAdapter by autoCleared()
  /**
   * A single blank key shown when the endpoint is set up but has no keys, so the list stays
   * visible instead of the empty view.
   */
  private val placeHolderAccessPassList = listOf(
      HiDMobileKey("",
          "",
          "",
          null,
          null,
          null,
          false))

  /**
   * The factory gets both of its constructor arguments from Koin, resolved by the types that
   * HiDViewModelFactory expects.
   */
  private val viewModel: HiDViewModel by viewModels {
    HiDViewModelFactory(
        get(),
        get())
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {

    binding = FragmentAccessControlHidBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun initViews(savedInstanceState: Bundle?) {
    // The view model is refreshed whatever the result code, because the user may have changed
    // permissions or NFC in the settings screen.
    requestApplicationSettings =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.refresh()
      }

    // Clearing gpsUtils on any result, accepted or declined, lets a later turnOnGps start a new
    // request.
    requestGpsActivityResult =
      registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        gpsUtils = null
      }

    requestPermission =
      registerForActivityResult(
          ActivityResultContracts.RequestPermission(),
          this::handlePermissionResult)
    requestMultiplePermissions =
      registerForActivityResult(
          ActivityResultContracts.RequestMultiplePermissions(),
          this::handleMultiplePermissionsResult)

    initRecyclerView()
  }

  override fun initViewModels() {
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel

    // Starts a status load; its results reach updateUI through the status observer registered
    // below.
    viewModel.refresh()

    viewLifecycleOwner.observe(viewModel.status, this::updateUI)
    viewLifecycleOwner.observeNonNull(viewModel.keys) { onKeysUpdated(it) }
  }

  override fun onStart() {
    super.onStart()

    // Listeners are attached here on every start because onStop removes them.
    registerListeners()
    updateTheme(viewModel.themeColor)

    firebaseTracker.recordScreenView(Screen.AccessControlHiD, javaClass.simpleName)
  }

  override fun onStop() {
    unregisterListeners()
    super.onStop()
  }

  override fun onDestroy() {
    // The snackbar is indefinite, so without this it would outlive the fragment.
    snackbar?.dismiss()
    super.onDestroy()
  }

  /**
   * Known SDK error codes map to specific messages and unknown codes to a generic one, shown in an
   * OK-only dialog. Any other throwable, including null, goes to the base handler.
   */
  override fun handleError(cause: Throwable?, @ColorInt themeColor: Int?) {
    if (cause is OrigoMobileKeysException) {
      val description = when (cause.errorCode) {
        OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE ->
          getString(R.string.error_hid_invalid_invitation_code)
        OrigoMobileKeysApiErrorCode.DEVICE_SETUP_FAILED ->
          getString(R.string.error_hid_device_setup_failed)
        OrigoMobileKeysApiErrorCode.SERVER_UNREACHABLE ->
          getString(R.string.error_no_connection)
        OrigoMobileKeysApiErrorCode.SDK_INCOMPATIBLE ->
          getString(R.string.error_hid_device_api_incompatible)
        OrigoMobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE ->
          getString(R.string.error_hid_device_not_eligible)
        OrigoMobileKeysApiErrorCode.SDK_BUSY ->
          getString(R.string.error_hid_api_is_busy)
        OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP ->
          getString(R.string.error_hid_endpoint_not_personalized)
        OrigoMobileKeysApiErrorCode.INTERNAL_ERROR ->
          getString(R.string.error_hid_internal_error)
        else -> getString(R.string.error_operation_text)
      }
      requireActivity().showConfirmationDialog(
          title = "",
          description = description,
          positiveActionText = getString(android.R.string.ok),
          themeColor = themeColor
      )
    } else {
      super.handleError(cause, themeColor)
    }
  }

  private var isShowingRationale: Boolean = false
  private var showedLocationRationale: Boolean = false

  /**
   * The location disclosure is shown at most once per fragment instance. After that the launcher
   * runs at once. On the first call OK runs the launcher, while the negative button calls
   * turnOnGps instead of requesting the permission. Both flags are plain fields, so they reset
   * when the fragment is recreated.
   */
  private fun askForLocationPermission(onRunLauncher: () -> Unit) {
    if (isShowingRationale) return
    if (showedLocationRationale) {
      onRunLauncher()
    } else {
      showedLocationRationale = true
      isShowingRationale = true
      requireActivity().showConfirmationDialog(
          title = "",
          description = getString(R.string.access_control_location_disclosure_text),
          positiveActionText = getString(android.R.string.ok),
          themeColor = viewModel.themeColor,
          onComplete = {
            isShowingRationale = false
            onRunLauncher()
          },
          onNegativeButtonClicked = {
            isShowingRationale = false
            turnOnGps()
          }
      )
    }
  }

  /**
   * Handles the single background-location request. A denial offers a snackbar leading to the
   * app's settings, whose return triggers a refresh.
   */
  private fun handlePermissionResult(isGranted: Boolean) {
    if (isGranted) {
      viewModel.refresh()
    } else {
      showSnackbar(R.string.access_control_location_services_request) {
        requestApplicationSettings.launch(getApplicationSettingsIntent())
      }
    }
  }

  /**
   * The result map's keys show which request it answers, and the BLE set is checked first. A map
   * holding neither set is ignored.
   */
  private fun handleMultiplePermissionsResult(results: Map<String, Boolean>) {
    when {
      results.keys.containsAll(viewModel.blePermissions) -> {
        // BLE needs every permission granted, while location below accepts any one. For example,
        // coarse granted and fine denied still counts as granted.
        val isGranted = results.all { it.value }
        if (isGranted) {
          Timber.tag(TAG).v("HiD - BLE permissions granted")
          val bluetoothManager =
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
          // The adapter is turned on after the grant, and the refresh waits 1000 ms so the status
          // is read after the adapter has had a second to change state.
          bluetoothManager.adapter.enable()
          delay({ viewModel.refresh() }, 1000)
        } else {
          showSnackbar(R.string.access_control_ble_disabled_text) {
            requestMultiplePermissions.launch(viewModel.blePermissions.toTypedArray())
          }
        }
      }
      results.keys.containsAll(viewModel.foregroundLocationPermissions) -> {
        val isGranted = results.any { it.value }
        if (isGranted) {
          Timber.tag(TAG).v("HiD - Location permissions granted")
          viewModel.refresh()
        } else {
          showSnackbar(R.string.access_control_location_services_request) {
            requestApplicationSettings.launch(getApplicationSettingsIntent())
          }
        }
      }
    }
  }

  private fun initRecyclerView() {
    keysAdapter = HiDKeyAdapter()

    val layoutManager = LinearLayoutManager(context)
    // The divider follows the layout manager's orientation, vertical by default.
    binding.keyListView.apply {
      this.layoutManager = layoutManager
      addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
      adapter = keysAdapter
      setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE)
    }
  }

  /**
   * The endpoint flag comes from the status value current when keys arrive, so a later status
   * change alone does not rebuild the list. For example, endpoint set up with 0 keys gives one
   * placeholder row: the list and add button show and the empty view hides. Not set up with 0 keys
   * shows the empty view and hides the list and add button.
   */
  private fun onKeysUpdated(keys: List<HiDMobileKey>) {
    val isEndpointSetup = viewModel.status.value?.data?.isEndpointSetup ?: false
    val data = if (isEndpointSetup && keys.isEmpty()) {
      placeHolderAccessPassList
    } else {
      keys
    }
    keysAdapter.submitList(data)
    binding.addHIDPassButton.setGone(data.isEmpty())
    binding.hidEmptyView.root.setVisibleOrGone(data.isEmpty())
    binding.keyListView.setGone(data.isEmpty())
  }

  /**
   * Reuses the empty view with a no-hardware message and hides both add buttons, so no pass can be
   * added.
   */
  private fun onNoHardwareSupport() {
    binding.run {
      hidEmptyView.root.setGone(false)
      hidEmptyView.emptyHIDListHintText.text =
        getString(R.string.access_control_no_hardware_support_text)

      hidEmptyView.addHidPassButton.setGone(true)
      addHIDPassButton.setGone(true)
    }
  }

  private fun registerListeners() {
    // Both add buttons, in the toolbar area and in the empty view, open the same add-pass
    // destination.
    binding.addHIDPassButton.setOnClickListener {
      safeNavigateTo(AccessControlHIDFragmentDirections.openAddHIDPass())
    }
    binding.hidEmptyView.addHidPassButton.setOnClickListener {
      safeNavigateTo(AccessControlHIDFragmentDirections.openAddHIDPass())
    }
    binding.mainToolbar.setNavigationOnClickListener {
      // When hasOneAccessControlEnabled is true the pop is inclusive, so the actionAccessControl
      // destination is removed too.
      findNavController().popBackStack(R.id.actionAccessControl, viewModel.hasOneAccessControlEnabled)
    }
    binding.swipeRefreshLayout.setOnRefreshListener {
      // The spinner is stopped at once; the refresh's outcome shows through the status observer
      // instead.
      binding.swipeRefreshLayout.isRefreshing = false
      viewModel.refresh()
    }
  }

  /**
   * Holds the most recently shown snackbar so onDestroy can dismiss it.
   */
  private var snackbar: Snackbar? = null

  /**
   * The snackbar is indefinite, so it stays until the user taps allow, which runs onAction, or
   * dismisses it.
   */
  private fun showSnackbar(@StringRes stringId: Int, onAction: () -> Unit) {
    snackbar = Snackbar.make(
        binding.coordinatorLayout,
        getString(stringId),
        Snackbar.LENGTH_INDEFINITE
    ).also {
      it.setSnackbarTextColor(ContextCompat.getColor(it.context, R.color.pure_white))
      it.action(R.string.action_allow, R.color.malibu) {
        onAction()
      }
      it.dismissAction { }
      it.show()
    }
  }

  /**
   * Does nothing if a request is already pending.
   */
  private fun turnOnGps() {
    if (gpsUtils == null) {
      gpsUtils = GpsUtils(requireContext())
      // The callback yields an enabled flag and an optional exception. gpsUtils is released here
      // only on success, and otherwise when the system dialog returns.
      gpsUtils?.turnGpsOn { (isGpsEnabled, exception) ->
        if (isGpsEnabled) {
          gpsUtils = null
        }
        exception?.apply {
          requestGpsActivityResult.launch(IntentSenderRequest.Builder(resolution).build())
        }
      }
    }
  }

  private fun unregisterListeners() {
    binding.addHIDPassButton.setOnClickListener(null)
    binding.hidEmptyView.addHidPassButton.setOnClickListener(null)
    binding.mainToolbar.setNavigationOnClickListener(null)
    binding.swipeRefreshLayout.setOnRefreshListener(null)
  }

  /**
   * Null resources are ignored. LOADING only hides the empty view, and ERROR stops the spinner and
   * hands the exception to handleError with the theme color.
   */
  private fun updateUI(resource: Resource<EnumSet<HiDStatusOption>>?) {
    if (resource == null) return
    val statusOptions = resource.data
    when (resource.status) {
      Status.LOADING -> {
        binding.hidEmptyView.root.setGone(true)
      }
      Status.ERROR -> {
        binding.swipeRefreshLayout.isRefreshing = false

        handleError(resource.exception, viewModel.themeColor)
      }
      Status.SUCCESS -> {
        binding.swipeRefreshLayout.isRefreshing = false

        // Only the first matching branch runs, so requirements are handled one at a time in this
        // order: hardware, scanning, foreground location, background location, Bluetooth, NFC,
        // then GPS. If statusOptions is null every test here is false, so control reaches else and
        // turnOnGps.
        when {
          statusOptions?.withoutHardwareSupport == true -> {
            onNoHardwareSupport()
          }
          // When the status shows no scanning, no requirement is acted on.
          statusOptions?.isScanning == false -> {
            return
          }
          statusOptions?.isForegroundLocationPermissionRequired == true -> {
            Timber.tag(TAG).v("HiD - Location permissions not granted")
            askForLocationPermission {
              requestMultiplePermissions.launch(viewModel.foregroundLocationPermissions.toTypedArray())
            }
          }
          // Reached only when foreground location is no longer required, so background location is
          // always asked for after foreground.
          statusOptions?.isBackgroundLocationPermissionRequired == true -> {
            Timber.tag(TAG).v("HiD - Background location permissions not granted")
            askForLocationPermission {
              requestPermission.launch(viewModel.backgroundLocationPermission)
            }
          }
          statusOptions?.isBluetoothPermissionRequired == true -> {
            Timber.tag(TAG).v("HiD - BLE permissions not granted")

            // This return leaves updateUI entirely, so the pending dialog's onComplete is what
            // triggers the next step.
            if (isShowingRationale) return

            isShowingRationale = true
            requireActivity().showConfirmationDialog(
                title = "",
                description = getString(R.string.access_control_ble_disabled_text),
                positiveActionText = getString(R.string.action_enable),
                themeColor = viewModel.themeColor,
                onComplete = {
                  isShowingRationale = false
                  requestMultiplePermissions.launch(viewModel.blePermissions.toTypedArray())
                }
            )
          }
          statusOptions?.isNfcPermissionRequired == true -> {
            Timber.tag(TAG).v("HiD - NFC permissions not granted")

            if (isShowingRationale) return

            // The NFC dialog sends the user to system NFC settings; returning from there refreshes
            // through requestApplicationSettings.
            isShowingRationale = true
            requireActivity().showConfirmationDialog(
                title = "",
                description = getString(R.string.access_control_nfc_disabled_text),
                positiveActionText = getString(R.string.action_enable),
                themeColor = viewModel.themeColor,
                onComplete = {
                  isShowingRationale = false
                  requestApplicationSettings.launch(Intent(Settings.ACTION_NFC_SETTINGS))
                }
            )
          }
          else -> {
            // With every permission in place, the only step left is making sure location services
            // are on.
            Timber.tag(TAG).v("HiD - All granted")
            turnOnGps()
          }
        }
      }
    }
  }

  /**
   * Applies the theme color to the toolbar icon, the title, and the text and outline of both add
   * buttons.
   */
  private fun updateTheme(@ColorInt color: Int) {
    binding.run {
      mainToolbar.navigationIcon?.setTint(color)
      toolbarTitle.setTextColor(color)

      (addHIDPassButton as MaterialButton).run {
        setTextColor(color)
        strokeColor = ColorStateList.valueOf(color)
      }
      (hidEmptyView.addHidPassButton as MaterialButton).run {
        setTextColor(color)
        strokeColor = ColorStateList.valueOf(color)
      }
    }
  }
}
