package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.repository.GradeRepository
import app.system.ErrorLogger
import app.system.InputValidators
import app.ui.LiveDataCombiner
import app.ui.ScreenViewModel
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactOptions
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactPreference
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.contact_me.JobContactInfo
import com.velsazo.mijnstucommapp.models.jobs.vacancy.ContactOptionsItem
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Telephone, WhatsApp and email all write the one contact value in JobContactInfo. The selected
 * option decides how that value is checked.
 */
open class JobsContactMeViewModel(private val jobsRepository: GradeRepository) : ScreenViewModel() {

    private var vacancy: Vacancy? = null
    var isAutoSelected = false // To register a selected single contact option.
        private set

    // The live data sources
    private val configProvider= ConfigProviderTalent()
    private val contactAllowedLive = MutableLiveData(false)
    val appointmentPreferences = configProvider.getAppointmentPreferences()
    private val contactInfo = MutableLiveData(JobContactInfo())
    private val selectedOptionState = MutableStateFlow(ContactOptions.NO_CONTACT_OPTION_SELECTED)
    val selectedOption: StateFlow<ContactOptions> = selectedOptionState
    private val resultState = MutableStateFlow(ContactRequestResult.NOT_SEND)
    val resultFlow: StateFlow<ContactRequestResult> = resultState

    // The live data to bind to
    val messageLive = MutableLiveData<String>()
    val phoneLive = MutableLiveData<String>()
    val emailLive = MutableLiveData<String>()
    /**
     * Each read builds a new combined LiveData. Changing the option then rewrites contactInfo's
     * id, so a new selection re-runs isContactValid with the new option.
     */
    val contactValid: LiveData<Boolean>
        get() = LiveDataCombiner.combine(contactInfo, contactAllowedLive, this::isContactValid)

    fun setVacancy(vacancy: Vacancy) {
        this.vacancy = vacancy
        autoSelectSingleOption()
    }

    fun setContactAllowed(checked: Boolean) {
        contactAllowedLive.value = checked
    }

    private fun singleContactOption(): ContactOptionsItem? {
        // Returns null when no options or more than one remain once the web-apply link is removed.
        return vacancy?.contactOptions?.filter { item -> item.id != ContactOptions.WEB_APPLY_LINK.id }?.singleOrNull()
    }

    private fun isContactValid(jobContactInfo: JobContactInfo?, contactAllowed: Boolean?): Boolean {

        val contact = jobContactInfo?.contact

        // NO_CONTACT_OPTION_SELECTED falls to else, so nothing is valid until an option is chosen.
        val contactSourceValid = when(selectedOption.value) {
            ContactOptions.TELEPHONE -> {
                // The !! is reached only after the blank check proves contact is non-null. The
                // length counts raw characters, spaces included.
                contact.isNullOrBlank().not() && contact?.length!! >= 10 && jobContactInfo?.appointmentPreference != ContactPreference.NO_PREFERENCE
            }
            ContactOptions.WHATS_APP -> {
                contact.isNullOrBlank().not() && contact?.length!! >= 10
            }
            ContactOptions.EMAIL -> {
                contact.isNullOrBlank().not() && InputValidators.isValidEmail(contact)
            }
            else -> false
        }

        // A null contactAllowed counts as not allowed.
        return jobContactInfo != null && contactSourceValid && (contactAllowed == true)
    }

    /**
     * Find the equivalent appointment preference if possible or return null
     */
    private fun findAppointmentPreference(appointmentPreference: String?): ContactPreference? {

        // Labels map to ContactPreference by position. The label at index 2 gives
        // ContactPreference.values()[2], so both lists must keep the same order. A list longer
        // than the enum would throw.
        return if (appointmentPreferences.contains(appointmentPreference))
             ContactPreference.values()[appointmentPreferences.indexOf(appointmentPreference)]
        else null
    }

    private fun autoSelectSingleOption() {
        val contactOptionsItem = singleContactOption()
        if (contactOptionsItem != null) {
            // Selected by its id, as its label would be picked in the dropdown.
            selectContactOption(ContactOptions.values().firstOrNull { it.id == contactOptionsItem.id }?.translatedLabel())
            isAutoSelected = true
        }
    }

    /**
     * Get the valid domain (App based) jobs contact options.
     */
    fun contactOptionLabels(vacancy: Vacancy?): List<String> {

        // return inside this inline let returns from contactOptionLabels.
        vacancy?.contactOptions?.let contact@{ contactOptions ->

            return contactOptions.filter { item ->
                item.id in 1..3 // The contact options with an id from 1-3 are consider the supported options
            }.map { item ->
                ContactOptions.values().firstOrNull { option ->
                    item.id == option.id
                }?.translatedLabel() ?: "" // Return the translated label to show specific value in UI or empty if not found
            }
        }

        return emptyList()
    }

    /**
     * Select the contact option by its name, find the id and apply this on the JobContactInfo object.
     * @param contactOptionName : Name of the contact option.
     */
    fun selectContactOption(contactOptionName: CharSequence?) {

        if (contactOptionName.isNullOrEmpty()) return

        val contactOption = ContactOptions.fromTranslatedLabel(contactOptionName)

        if (ContactOptions.NO_CONTACT_OPTION_SELECTED == contactOption) {
            val errorMessage = "$screenClassName" +
                    "Unable to determine the contact option from name: $contactOptionName." +
                    " This should never happen. Inspection required!"
            ErrorLogger.logError(errorMessage, IllegalStateException(errorMessage))
            return
        }

        // Update UI
        selectedOptionState.value = contactOption

        // Update contact info
        contactInfo.value = contactInfo.value?.copy(id = contactOption.id)
    }

    /**
     * Update the [JobContactInfo] with the given [ValidField].
     */
    fun updateContactInfo(validField: ValidField) {
        // Throws when the ValidField carries no field.
        when(validField.field!!) {
            Fields.PHONE_NUMBER -> contactInfo.value = contactInfo.value?.copy(contact = validField.value)
            // Only email is trimmed. Phone values are stored as typed.
            Fields.EMAIL -> contactInfo.value = contactInfo.value?.copy(contact = validField.value.trim())
            Fields.APPOINTMENT_PREFERENCE -> contactInfo.value = contactInfo.value?.copy(appointmentPreference = findAppointmentPreference(validField.value))
            else -> { } // Ignore the other fields
        }
    }

    /** Sends the filled-in form for the vacancy with this id. */
    protected open fun send(vacancyId: Int, jobContactInfo: JobContactInfo): Flow<Resource<Void>> =
        jobsRepository.sendContactInfo(vacancyId, jobContactInfo)

    fun sendContactInfoToVacancy() {

        val vacancy = this.vacancy
        val jobContactInfo = this.contactInfo.value

        // The result stays NOT_SEND here, so the screen stays open.
        if (vacancy == null || jobContactInfo == null) {
            val errorMessage = "$screenClassName" +
                    "Vacancy: $vacancy or jobContactInfo: $jobContactInfo is null." +
                    " This should never happen. Inspection required!"
            ErrorLogger.logError(errorMessage, IllegalStateException(errorMessage))
            return
        }

        viewModelScope.launch {
            send(vacancy.id, jobContactInfo).collectLatest { resource ->

                isBusy.value = resource.status == Status.LOADING

                // Any SUCCESS or ERROR ends the screen through the activity's collector.
                if (resource.isSuccess()) {
                    resultState.value = ContactRequestResult.SUCCESS
                }

                if (resource.isError()) {
                    resultState.value = ContactRequestResult.ERROR
                }
            }
        }
    }
}
