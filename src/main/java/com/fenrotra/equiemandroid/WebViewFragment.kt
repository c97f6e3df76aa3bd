/*
 * Hosts a WebView that loads the URL from the navigation arguments, tints the toolbar icon and
 * progress bar with the theme color from those arguments, and injects a token-sharing script each
 * time a page starts. Page requests for files and geolocation are handed to Android. The WebView's
 * callback is stored in a field, a permission launcher is started, and its result handler answers
 * the callback and clears it. File selection goes from camera permission to a chooser (with an
 * optional camera capture) to the activity result. The toolbar navigation listener is set in
 * onStart and removed in onStop.
 */
package com.fenrotra.equiemandroid

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fenrotra.equiemandroid.databinding.FragmentWebviewBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.FileUtil
import com.fenrotra.equiemandroid.module.utils.viewBinding

import java.nio.charset.Charset

import org.koin.android.ext.android.inject

class WebViewFragment : BaseFragment(R.layout.fragment_webview) {

    private val bindingDelegate = viewBinding(FragmentWebviewBinding::bind)
    private val binding by bindingDelegate

    private val paramsDelegate = navArgs<WebViewFragmentArgs>()
    private val params by paramsDelegate

    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * The WebView file chooser callback waiting for an answer; every path that answers it also
     * sets it back to null, so a callback is never answered twice.
     */
    private var fileChooserPathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The camera writes its photo to this URI, because the URI is put in EXTRA_OUTPUT. If the
     * activity result has no data intent, this URI becomes the selected file.
     */
    private var currentPhotoUri: Uri? = null

    /**
     * The geolocation callback and its origin are kept from the prompt until the permission result
     * arrives, and both are cleared after the answer.
     */
    private var geoLocationPermissionCallback: GeolocationPermissions.Callback? = null
    private var geoLocationPermissionOrigin: String? = null

    /**
     * These are lateinit, so initViews must register them before any WebView callback can launch
     * one.
     */
    private lateinit var requestActivityResult: ActivityResultLauncher<Intent>
    private lateinit var requestCameraPermission: ActivityResultLauncher<String>
    private lateinit var requestMultiplePermissions: ActivityResultLauncher<Array<String>>

    override val checkoutTabVisible: Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        requestActivityResult =
            registerForActivityResult(StartActivityForResult(), ::handleActivityForResult)
        requestCameraPermission = registerForActivityResult(RequestPermission(), ::handleCameraPermissionsResult)
        requestMultiplePermissions = registerForActivityResult(RequestMultiplePermissions(), ::handleMultiplePermissionsResult)

        updateTheme()
        initWebView()
    }

    override fun onStart() {
        super.onStart()
        registerListeners()
        firebaseTracker.recordScreenView(screen = Screen.WebView, screenClassName = javaClass.simpleName)
    }

    override fun onStop() {
        unregisterListeners()
        super.onStop()
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out of the chooser, answers with
     * null. The WebView needs an answer before the page can open another file chooser.
     */
    private fun handleActivityForResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onSelectImageFromResult(result.data)
        } else {
            fileChooserPathCallback?.onReceiveValue(null)
            fileChooserPathCallback = null
        }
    }

    private fun handleCameraPermissionsResult(isGranted: Boolean) {
        // A camera capture intent is added only when permission is granted, a camera activity
        // resolves and a temp file is created. In every other case the list is empty and the
        // chooser offers only content pickers, so a denied camera permission does not stop file
        // selection.
        val intentList: Array<Intent>
        if (isGranted) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(activity().packageManager) != null) {
                val photoFile = FileUtil().createTempPictureFile(requireContext())
                if (photoFile != null) {
                    currentPhotoUri = FileUtil().uriForPictureFile(requireContext(), photoFile)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
                    intentList = arrayOf(takePictureIntent)
                } else {
                    intentList = emptyArray()
                }
            } else {
                intentList = emptyArray()
            }
        } else {
            intentList = emptyArray()
        }

        val imagePickIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        // If no activity can handle ACTION_GET_CONTENT, no chooser is shown, even when a camera
        // intent was built, and the page gets null.
        val noOfSchemes = activity().packageManager.queryIntentActivities(imagePickIntent, PackageManager.MATCH_DEFAULT_ONLY)

        if (noOfSchemes.isNotEmpty()) {
            requestActivityResult.launch(
                Intent.createChooser(imagePickIntent, getString(R.string.select_picture_title)).apply {
                    // EXTRA_INITIAL_INTENTS puts the camera capture beside the content pickers in
                    // the same chooser.
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList)
                }
            )
        } else {
            fileChooserPathCallback?.onReceiveValue(null)
            fileChooserPathCallback = null
        }
    }

    private fun handleMultiplePermissionsResult(permissions: Map<String, Boolean>) {
        // Access counts as granted only when every requested permission is granted, so both coarse
        // and fine location are needed; all on an empty map returns true.
        val isGranted = permissions.values.all { it }
        // The third argument false tells WebView not to keep the decision, so the origin is asked
        // again the next time.
        geoLocationPermissionCallback?.invoke(geoLocationPermissionOrigin, isGranted, false)
        geoLocationPermissionCallback = null
        geoLocationPermissionOrigin = null
    }

    private fun initWebView() {
        binding.webView.webChromeClient = webChromeClient
        binding.webView.webViewClient = webViewClient
        // File and content access, and automatic window opening, are turned on only when an access
        // token was passed.
        if (params.accessToken != null) {
            binding.webView.settings.allowContentAccess = true
            binding.webView.settings.allowFileAccess = true
            binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Caching is turned off, so every load fetches fresh content from the network.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.setAppCacheEnabled(false)
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        WebView.setWebContentsDebuggingEnabled(false)

        if (params.url.endsWith(".pdf")) {
            binding.webView.loadUrl(GOOGLE_DOCS_URL + params.url)
        } else {
            binding.webView.loadUrl(params.url)
        }
    }

    // Adds a script to the page that answers postMessage requests from matching origins with the access token.
    private fun WebView.injectUserToken() = params.accessToken?.let {
        val javaScript = """
                window.addEventListener("message", function (event) {
                if (!/^https\:\/\/(.+)\.webapp\.example(\:\d+)?$/.test(event.origin)) { return; }
                    var payload = {"access_token": "$it",
                                   "app_id": "mobile-app-android", 
                                   "app_version": "3.15.0 (build:7523)"};
                    event.source.postMessage(payload, event.origin);
                }, false);
            """.trimIndent()
        // The script is Base64-encoded with NO_WRAP, so its quotes and line breaks cannot end the
        // single-quoted string below; the page decodes it again with atob.
        val encoded = Base64.encodeToString(javaScript.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
        val jsScriptTagToInject =
            """
                javascript:(function() {
                    var parent = document.getElementsByTagName('head').item(0);
                    var script = document.createElement('script');
                    script.type = 'text/javascript';
                    script.innerHTML = window.atob('$encoded');
                    parent.appendChild(script)})()
            """.trimIndent()
        // Loading a javascript: URL runs the snippet in the current page. When accessToken is
        // null, the let block is skipped and nothing is injected.
        loadUrl(jsScriptTagToInject)
    }

    private fun registerListeners() {
        binding.mainToolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            showGeolocationPermissionPrompt(callback, origin)
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            showFileChooser(filePathCallback)
            // Returning true tells WebView that the app handles the chooser and will call
            // filePathCallback itself.
            return true
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // This runs on every page start, so each navigated page gets the listener again. It
            // runs before super, so the script is queued as early as possible.
            view?.injectUserToken()
            super.onPageStarted(view, url, favicon)
            // The isVisible check keeps the progress bar from being changed while the fragment is
            // not visible.
            if (isVisible) binding.progressBar.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (isVisible) binding.progressBar.hide()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (isVisible) binding.progressBar.hide()
            super.onReceivedError(view, request, error)
        }
    }

    private fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
        // A callback still waiting from an earlier request is answered with null before it is
        // replaced, so that earlier request is not left open.
        fileChooserPathCallback?.onReceiveValue(null)
        fileChooserPathCallback = filePathCallback
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    private fun showGeolocationPermissionPrompt(callback: GeolocationPermissions.Callback?, origin: String?) {
        geoLocationPermissionCallback = callback
        geoLocationPermissionOrigin = origin
        // Both location permissions are requested together, and handleMultiplePermissionsResult
        // reports the combined result back to the page.
        requestMultiplePermissions.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private fun onSelectImageFromResult(intent: Intent?) {
        val results = when {
            // A camera capture with EXTRA_OUTPUT returns no data intent, so a null intent means
            // the photo at currentPhotoUri. A picked item returns its URI in dataString, for
            // example a content URI that becomes a one-element array.
            intent == null -> if (currentPhotoUri != null) arrayOf(requireNotNull(currentPhotoUri)) else null
            intent.dataString != null -> arrayOf(Uri.parse(intent.dataString))
            else -> null
        }

        // When no result could be found, the value passed is null, which tells the page that
        // nothing was selected.
        fileChooserPathCallback?.onReceiveValue(results)
        fileChooserPathCallback = null
    }

    private fun unregisterListeners() {
        binding.mainToolbar.setNavigationOnClickListener(null)
    }

    private fun updateTheme() {
        // params.themeColor is used as a color int: it tints the existing navigation icon, if
        // there is one, and becomes a one-color tint list for the progress bar.
        val themeColor = params.themeColor
        val navigationIcon = binding.mainToolbar.navigationIcon
        navigationIcon?.setTint(themeColor)

        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(themeColor)
    }

    companion object {
        /**
         * The target URL is appended to this prefix as it is, without encoding.
         */
        private const val GOOGLE_DOCS_URL = "https://docs.google.com/gview?embedded=true&url="
    }
}
