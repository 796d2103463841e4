/*
 * Shows a login screen that picks one of several login cards (username and password, SSO, demo
 * form, external user) from the view model's login type and user type. It slides the cards in on
 * first layout, lifts the active card above the soft keyboard when a field gains focus, and checks
 * demo form fields when they lose focus. onCreate wires the layout listeners, focus listeners and
 * LiveData observers. After that, view-model events drive the flow: login animations, focus reset,
 * and MSAL sign-in and sign-out. The state shared between the focus handling and the layout
 * listeners is keyboardVisible and cardHeight, while singleAccountApp stays null until MSAL
 * reports that the client was created.
 */
package com.velsazo.mijnstucommapp.ui.screens.login

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.system.ActivityUtils
import app.system.DimenUtils
import app.system.ViewUtils
import app.ui.binding.ActivityLoginBinding
import com.google.android.material.textfield.TextInputEditText
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileFields
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileValidField
import com.velsazo.rocnijmegen.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Implements OnFocusChangeListener so the four username and password fields share the single
 * onFocusChange handler below.
 */
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding, LoginViewModel>(), View.OnFocusChangeListener {

    /**
     * Last measured card height, where 0 means no card has been measured yet. This one field
     * serves all three cards that get a CardLayoutListener, so only the first card measured is
     * first pushed below its resting place.
     */
    private var cardHeight: Int = 0
    /**
     * Records the last value passed to setKeyboardVisible. onFocusChange acts only while this is
     * false, so moving focus from one field to another does not animate the card again.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Set in the MSAL creation callback; signOut does nothing while it is still null.
     */
    private var singleAccountApp: ISingleAccountPublicClientApplication? = null

    /**
     * Waits for the first layout pass with a nonzero height, then animates the card from below
     * back to translationY 0. For example, a 400 px card with a 40 px offset starts at 440 px and
     * slides up.
     */
    private inner class CardLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val measuredHeight = view.measuredHeight
            if (measuredHeight > 0) {
                if (cardHeight == 0) {
                    view.translationY = (measuredHeight + cardOffsetPx).toFloat()
                }
                cardHeight = measuredHeight
                view.animate().translationY(0f).setDuration(getAnimationDuration()).start()
                // Removing itself makes the slide run once; left attached, every later layout pass
                // would start the animation again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    companion object {
        /**
         * Evaluated once when the companion is first used, then reused by the slide-in, the
         * centering maths and the keyboard lift.
         */
        private val cardOffsetPx: Int = DimenUtils.dpToPx(20)
    }

    /**
     * Every parameter comes from the view model. The token result goes to the callback from
     * createAuthCallback, and the extra scopes are consented in the same interactive prompt.
     */
    private fun buildTokenParameters(): AcquireTokenParameters {
        return AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(this)
                .fromAuthority(viewModel.getLoginEndpoint())
                .withScopes(viewModel.getLoginScopes())
                .withCallback(viewModel.createAuthCallback())
                .withOtherScopesToAuthorize(viewModel.getExtraScopesToConsent())
                .build()
    }

    /**
     * While the view model reports a dialog showing, the card drops back to 0 and the keyboard is
     * hidden, yet keyboardVisible still stores the requested value. After a request of true,
     * onFocusChange then ignores focus until clearInputFocus resets the flag.
     */
    private fun setKeyboardVisible(isVisible: Boolean) {
        moveCardAboveKeyboard(isVisible && !viewModel.isDialogShowing)
        if (isVisible && !viewModel.isDialogShowing) {
            ViewUtils.showKeyboard(this)
        } else {
            ViewUtils.hideKeyboard(this)
        }
        keyboardVisible = isVisible
    }

    /**
     * Hands back navigation to ActivityUtils.exitApp instead of the default finish behaviour.
     */
    override fun onBackPressed() {
        ActivityUtils.exitApp(this);
    }

    /**
     * Runs on each userType change; the card animation is started only once a login type is known.
     */
    private fun refreshLoginView() {
        clearInputFocus()
        if (viewModel.loginType.value != null) {
            showLoginAnimations()
        }
    }

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.trackScreenWithClass(localClassName, "Login")

        // The global layout listeners are added here in onCreate so they are in place for the
        // cards' first measured layout.
        attachCardListeners()
        ViewUtils.applyInsetPadding(binding.activityLoginContainer, this)
        ViewUtils.applyInsetPadding(binding.loginCardView.root, this)
        setFocusListeners()
        observeViewModel()
        setupDemoFormListeners()
    }

    override fun applyNavigationBarColor() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun logSetupError(e: MsalException) {
        val keyHashes = StringBuilder("${tag}_setupSingleAccountApp() something went wrong when creating the SingleAccountPublicClientApplication. exception: $e")
        try {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo("com.velsazo.rocnijmegen", PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo("com.velsazo.rocnijmegen", PackageManager.GET_SIGNATURES).signatures
            }
            // With no signatures, the final log holds only the MSAL message.
            if (signatures != null && signatures.isNotEmpty()) {
                for (signature in signatures) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    val keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    keyHashes.append(" KeyHash:$keyHash")
                }
            }
        }catch (ex: PackageManager.NameNotFoundException) {
            viewModel.logger.logError("${tag}_onError() - something went wrong: ${ex.message}", Exception(ex))
        }
        catch (ex: NoSuchAlgorithmException) {
            viewModel.logger.logError("${tag}_onError() - something went wrong: ${ex.message}", Exception(ex))
        }
        viewModel.logger.logError(keyHashes.toString(), Throwable(e))
    }

    private fun signOut() {
        singleAccountApp?.signOut(viewModel.createSignOutCallback())
    }

    /**
     * Only a field gaining or losing focus while the keyboard is marked hidden calls
     * setKeyboardVisible. Hiding otherwise goes through clearInputFocus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!keyboardVisible) {
            setKeyboardVisible(hasFocus)
        }
    }

    private fun setFocusListeners() {
        binding.loginCardView.passwordField.setOnFocusChangeListener(this)
        binding.loginCardView.usernameField.setOnFocusChangeListener(this)
        binding.loginParent.externalPasswordField.setOnFocusChangeListener(this)
        binding.loginParent.externalUsernameField.setOnFocusChangeListener(this)
    }

    /**
     * Chooses the card whose layout drives the root animation. An external user overrides the
     * login type, SURFCONEXT, OAUTH and MSAL share the SSO card, DEMO uses the form, and any other
     * type uses the username and password card. A null login type is logged with a new
     * NullPointerException that is not thrown.
     */
    private fun showLoginAnimations() {
        if (viewModel.loginType.value == null) {
            viewModel.logger.logError("${tag}_showLoginAnimations() - viewModel.getLoginType or viewModel.getLoginType.getValue == null, viewModel.getLoginType: ${viewModel.loginType}", NullPointerException())
        } else {
            if (viewModel.userType.value == UserType.EXTERNAL_USER) {
                attachCardAnimation(binding.loginParent.loginCardExternal)
            } else {
                when (viewModel.loginType.value) {
                    LoginType.SURFCONEXT, LoginType.OAUTH, LoginType.MSAL -> attachCardAnimation(binding.loginSso.rlLoginSso)
                    LoginType.DEMO -> attachCardAnimation(binding.loginDemo.llActivityFormCardview)
                    else -> attachCardAnimation(binding.loginCardView.loginCardInput)
                }
            }
        }
    }

    private fun getAnimationDuration(): Long {
        // The demo form animates in 625 ms; every other login type takes 325 ms.
        return if (viewModel.loginType.value == LoginType.DEMO) 625L else 325L
    }

    /**
     * The layout change listener is never removed, so each relayout of the card repeats the move.
     * For example, with screen 2000, offset 40, status bar 80 and card 800, the free space is 1080
     * and the margin is 540. The top point is then 620 and the screen center 1000, so the root
     * moves up 380 px while it scales to 90%.
     */
    private fun attachCardAnimation(loginCardView: View) {
        loginCardView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val cardHeight = view.measuredHeight.toFloat()
            val screenHeight = window.decorView.measuredHeight.toFloat()
            val statusBarHeight = ViewUtils.getStatusBarHeight().toFloat()

            val freeSpace = (screenHeight - cardOffsetPx - statusBarHeight - cardHeight)
            // half the free screen space, without status bar height
            val margin = freeSpace / 2f
            // add the status bar height again to get the top margin of the card
            val topScreenMarginFromStatusBar = statusBarHeight + margin

            // find half the screen height
            val centerPointScreen = screenHeight / 2f
            val centerPointCard = topScreenMarginFromStatusBar
            // the root view moves up by the distance between the two
            val animationDistance = -(centerPointScreen - centerPointCard)

            val scale = 0.9f
            binding.loginRoot
                    .animate()
                    .translationY(animationDistance)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(getAnimationDuration())
                    .start()
        }
    }

    /**
     * The external user card gets no slide-in listener; it is only moved by attachCardAnimation
     * and moveCardAboveKeyboard.
     */
    private fun attachCardListeners() {
        attachLayoutListener(binding.loginCardView.loginCardInput)
        attachLayoutListener(binding.loginSso.rlLoginSso)
        attachLayoutListener(binding.loginDemo.llActivityFormCardview)
    }

    private fun attachLayoutListener(layout: View) {
        val viewTreeObserver = layout.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(CardLayoutListener(layout))
    }

    /**
     * Hints are read again from string resources on every resume, not only once when the screen is
     * created.
     */
    private fun updateFormHints() {
        binding.loginDemo.fullNameLayout.hint = getString(R.string.activity_form_full_name_hint)
        binding.loginDemo.phoneLayout.hint = getString(R.string.activity_form_phone_hint)
        binding.loginDemo.emailLayout.hint = getString(R.string.activity_form_email_address_hint)
    }

    /**
     * Moves only the external card, the LDAP card or the demo card; any other login type returns
     * before animating. When opening, the shift is the negative of (decor height minus nav bar)
     * minus (card height plus offset) minus (status bar plus 15 dp). For example, 2000 minus 100,
     * minus 840, minus 110 gives -950 px.
     */
    private fun moveCardAboveKeyboard(isOpen: Boolean) {
        val userType = viewModel.userType.value
        val loginType = viewModel.loginType.value
        val layoutToMove = when (userType) {
            UserType.EXTERNAL_USER -> binding.loginParent.loginCardExternal
            else -> when (loginType) {
                LoginType.LDAP -> binding.loginCardView.loginCardInput
                LoginType.DEMO -> binding.loginDemo.llActivityFormCardview
                else -> return
            }
        }

        val translationPx = if (isOpen) {
            val loginCardPaddingTop = DimenUtils.dpToPx(15)

            // Subtract the navigation bar height from the screen height
            val rootHeightWithNavBar = window.decorView.measuredHeight - ViewUtils.getNavigationBarHeight();

            val keyboardHeight = rootHeightWithNavBar -
                    (layoutToMove.measuredHeight + cardOffsetPx) -
                    (ViewUtils.getStatusBarHeight() + loginCardPaddingTop)

            -keyboardHeight
        } else {
            // Closing always returns the card to its untranslated position.
            0
        }

        layoutToMove
                .animate()
                .translationY(translationPx.toFloat())
                .setDuration(getAnimationDuration())
                .start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        updateFormHints()
    }

    /**
     * Clears all seven fields and parks focus on defaultFocus so no input field takes it back.
     * Then, if the keyboard was marked visible, it hides the keyboard and resets the flag so the
     * next focus opens it again.
     */
    private fun clearInputFocus() {
        binding.loginCardView.usernameField.clearFocus()
        binding.loginCardView.passwordField.clearFocus()
        binding.loginParent.externalUsernameField.clearFocus()
        binding.loginParent.externalPasswordField.clearFocus()
        binding.loginDemo.fullNameField.clearFocus()
        binding.loginDemo.emailField.clearFocus()
        binding.loginDemo.phoneField.clearFocus()
        binding.loginCardView.defaultFocus.requestFocus()
        if (keyboardVisible) {
            setKeyboardVisible(false)
        }
    }

    /**
     * A null resource yields a null error, which clears any error currently shown on the
     * TextInputLayout.
     */
    private fun getErrorMessage(@StringRes res: Int?): String? {
        return if (res != null) {
            getString(res)
        } else null
    }

    /**
     * Each demo field is checked when it loses focus, and its result is shown on its layout. The
     * field is passed to the view model whether or not it is valid.
     */
    private fun setupDemoFormListeners() {
        binding.loginDemo.fullNameField.setOnFocusChangeListener { field, hasFocus ->
            if(!hasFocus) {
                field as TextInputEditText
                val eField = DemoAppUserProfileValidField(field.editableText, R.string.activity_form_full_name_error, null, DemoAppUserProfileFields.FULL_NAME)
                binding.loginDemo.fullNameLayout.error = getErrorMessage(eField.validate())
                viewModel.updateDemoProfileField(eField)
            }
        }

        binding.loginDemo.phoneField.setOnFocusChangeListener { field, hasFocus ->
            if(!hasFocus) {
                field as TextInputEditText
                val eField = DemoAppUserProfileValidField(field.editableText, R.string.activity_form_phone_error, R.string.activity_form_phone_invalid, DemoAppUserProfileFields.PHONE_NUMBER)
                binding.loginDemo.phoneLayout.error = getErrorMessage(eField.validate())
                viewModel.updateDemoProfileField(eField)
            }
        }

        binding.loginDemo.emailField.setOnFocusChangeListener { field, hasFocus ->
            if(!hasFocus) {
                field as TextInputEditText
                // Only the email text is trimmed before it is checked and stored; name and phone
                // are passed as typed.
                val emailText = field.editableText.trim();
                val eField = DemoAppUserProfileValidField(SpannableStringBuilder(emailText), R.string.activity_form_email_address_error, R.string.activity_form_email_address_invalid, DemoAppUserProfileFields.EMAIL)
                binding.loginDemo.emailLayout.error = getErrorMessage(eField.validate())
                viewModel.updateDemoProfileField(eField)
            }
        }
        // When the form gains accessibility focus, the scroll view scrolls down by its own height.
        // ScrollView clamps this to the content end, so the form's lower part comes into view.
        binding.loginDemo.demoForm.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    val sv = binding.loginDemo.demoScrollView as ScrollView;
                    sv.scrollTo(0, sv.height)
                }
                return super.dispatchPopulateAccessibilityEvent(host, event)
            }
        }
    }

    /**
     * Each LiveData source maps to exactly one screen action, observed with this activity as
     * lifecycle owner.
     */
    private fun observeViewModel() {
        viewModel.loginTypeResolvedEvent.observe(this) { showLoginAnimations() }
        viewModel.resetEvent.observe(this) { clearInputFocus() }
        viewModel.userType.observe(this) { refreshLoginView() }
        viewModel.msalSignInEvent.observe(this) { startAzureSignIn() }
        viewModel.msalSignOutEvent.observe(this) { signOut() }
    }

    /**
     * The MSAL client is created asynchronously. On success it is stored and an interactive token
     * request starts; on failure the error is logged with the key hashes. An
     * IllegalArgumentException thrown during creation clears isBusy so the busy state does not
     * stay set.
     */
    private fun startAzureSignIn() {
        try {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                    this,
                    viewModel.getEnvironmentLoginRes(),
                    object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                        override fun onCreated(application: ISingleAccountPublicClientApplication) {
                            singleAccountApp = application
                            singleAccountApp?.acquireToken(buildTokenParameters())
                        }

                        override fun onError(e: MsalException) {
                            logSetupError(e)
                        }
                    })
        } catch (exc: IllegalArgumentException) {
            viewModel.isBusy.value = false
            viewModel.logger.logError("${tag}_startAzureSignIn() - something went wrong: ${exc.message}", Exception(exc))
        }
    }

    override fun onStart() {
        super.onStart()
        applyProgressTint()
    }

    private fun applyProgressTint() {
        // Tints are applied on every onStart. The SSO spinner follows the header text color, and
        // the other two follow the login button color.
        binding.loginSso.ssoProgress.indeterminateTintList = ColorStateList.valueOf(viewModel.getHeaderTextColor())
        binding.loginCardView.loginProgress.indeterminateTintList = ColorStateList.valueOf(viewModel.getLoginButtonColor())
        binding.loginParent.externalProgress.indeterminateTintList = ColorStateList.valueOf(viewModel.getLoginButtonColor())
    }
}
