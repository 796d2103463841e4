/*
 * Holds the state of the job detail screen. loadJob fetches the vacancy from the repository into
 * stateFlow, and two flows derived from it decide whether the contact and apply buttons are shown.
 * For a demo login, the click handlers show a demo dialog. Otherwise they open the link or emit
 * contactMeEvent for the fragment. When the fragment reports the contact result,
 * onContactRequestResult shows a success or failure dialog whose OK button navigates back.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.detail

import androidx.lifecycle.viewModelScope
import app.ui.ScreenViewModel
import app.ui.SingleLiveEvent
import app.ui.UiState
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactOptions
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.rocnijmegen.R
import dialog.ModalDialogConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.repository.GradeRepository
import app.system.AppContextProvider
import app.system.CommonIntentsUtils
import app.system.ErrorLogger

class JobsDetailViewModel:
    ScreenViewModel
{
    private val jobsRepository: GradeRepository
    private val commonIntentsUtil: CommonIntentsUtils
    // This is set only on a successful fetch, and onContactClicked reads it.
    private var vacancy: Vacancy? = null
    // Starts as LOADING, so the screen shows loading until the repository's first result.
    private val _stateFlow = MutableStateFlow(UiState<Vacancy>(UiState.ScreenState.LOADING))
    private var selectedJobId: Int? = null
    val stateFlow: StateFlow<UiState<Vacancy>> = _stateFlow
    val showContactButton: StateFlow<Boolean>
    val showApplyButton: StateFlow<Boolean>
    val contactMeEvent: SingleLiveEvent<Vacancy> = SingleLiveEvent()

    constructor(jobsRepository: GradeRepository, commonIntentsUtil: CommonIntentsUtils) : super() {
        this.jobsRepository = jobsRepository
        this.commonIntentsUtil = commonIntentsUtil
        // This is true when at least one contact option has an id from 1 to 3. For example, ids
        // [2, 5] give true, while [5] or no data give false. Eager sharing keeps the value current
        // before any collector, starting from false.
        this.showContactButton = stateFlow.map { stateInfo -> stateInfo.data?.contactOptions?.filter { (it.id in 1..3) }.isNullOrEmpty() == false }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )
        // Both conditions must hold: a non-empty applyLink and a WEB_APPLY_LINK option. A vacancy
        // that has the option but an empty link gives false.
        this.showApplyButton = stateFlow
            .map { stateInfo ->
                val vacancy = stateInfo.data
                val linkIsEmpty = vacancy?.applyLink.isNullOrEmpty()
                val contentFilter = vacancy?.contactOptions
                    ?.filter { (it.id == ContactOptions.WEB_APPLY_LINK.id) }
                (!contentFilter.isNullOrEmpty()) && (!linkIsEmpty)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    private fun loadJobDetails(id: Int) {
        selectedJobId = id
        viewModelScope.launch {
            // A success result replaces the state and stores the vacancy, and an error result
            // switches to the placeholder. A result that is neither leaves the state as it was.
            jobsRepository.fetchJob(id).collectLatest { result ->
                if (result.isSuccess) {
                    _stateFlow.value = UiState(UiState.ScreenState.SUCCESS, data = result.data)
                    vacancy = result.data
                }
                if (result.isError) {
                    _stateFlow.value = UiState(UiState.ScreenState.SHOW_PLACEHOLDER, UiState.PlaceHolder())
                }
            }
        }
    }

    private fun showContactResultDialog(succes: Boolean) {
        val contactSentConfig = ModalDialogConfig()
        // The flag picks matching title and description strings, success or failure.
        contactSentConfig.setTitle(if (succes) R.string.jobs_detail_contact_sent_dialog_title_success else R.string.jobs_detail_contact_sent_dialog_title_failed)
        contactSentConfig.setDescription(if (succes) R.string.jobs_detail_contact_sent_dialog_description_success else R.string.jobs_detail_contact_sent_dialog_description_failed)
        contactSentConfig.setPositiveButtonText(R.string.dialog_ok)
        contactSentConfig.setPositiveAction(Runnable { onContactDialogOk() })
        // The dialog is not cancelable, so the user must press OK, which leaves the screen.
        contactSentConfig.setCancelable(false)
        navigateToScreen(R.id.ModalDialog,
            false, "modal_dialog", contactSentConfig)
    }

    private fun onContactDialogOk() {
        onBackClicked()
    }

    private fun showDemoAppDialog() {
        val demoAppConfig = ModalDialogConfig()
        demoAppConfig.setTitle(R.string.talent_detail_demo_app_dialog_title)
        demoAppConfig.setDescription(R.string.talent_detail_demo_app_dialog_description)
        demoAppConfig.setPositiveButtonText(R.string.talent_detail_demo_app_dialog_positive_button)
        demoAppConfig.setPositiveAction(Runnable { this.onDemoDialogConfirmed() })
        demoAppConfig.setNegativeButtonText(R.string.dialog_cancel)
        navigateToScreen(R.id.action_TalentDetail_to_ModalDialog,
            false, "modal_dialog", demoAppConfig)
    }

    private fun onDemoDialogConfirmed() {
        // Opens an e-mail to the general address.
        commonIntentsUtil.sendEmail(AppContextProvider.getString(R.string.general_email_address))
    }

    // Only SUCCESS and ERROR show a dialog. Any other value is logged and nothing is shown.
    fun onContactRequestResult(contactRequestResult: ContactRequestResult) {
        if (contactRequestResult == ContactRequestResult.SUCCESS) {
            showContactResultDialog(true)
        } else if (contactRequestResult == ContactRequestResult.ERROR) {
            showContactResultDialog(false)
        } else {
            val errorMessage = screenClassName + "onContactRequestResult: Illegal value: " + contactRequestResult + ". This should never happen. Inspection required!"
            ErrorLogger.logError(errorMessage, IllegalStateException(errorMessage))
        }
    }

    fun onApplyLinkClicked(link: String?) {
        // A demo login never opens the link. It gets the demo dialog instead.
        if (isDemoLogin) {
            showDemoAppDialog()
        } else {
            commonIntentsUtil.openUrl(link)
        }
    }

    fun onContactClicked() {
        if (isDemoLogin) {
            showDemoAppDialog()
        } else {
            // If the vacancy has not loaded yet, no event is sent. Otherwise SingleLiveEvent
            // delivers the vacancy to the fragment, which opens the contact screen.
            vacancy?.let { contactMeEvent.setValue(it) }
        }
    }

    fun loadJob(id: Int) {
        loadJobDetails(id)
    }

    // Unlike the apply and contact handlers, this one and openEmail do not check isDemoLogin.
    fun openPhone(phone: String?) {
        commonIntentsUtil.callPhone(phone)
    }

    fun openEmail(email: String?) {
        commonIntentsUtil.sendEmail(email)
    }
}
