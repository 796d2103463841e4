/*
 * Lets the user ask to be contacted about a vacancy. onCreate reads the Vacancy from the intent,
 * passes it to JobsContactMeViewModel and fills the contact option and appointment preference
 * dropdowns. Each input is checked only when it loses focus: ValidField.validate() sets the error
 * shown under the field, and the same ValidField goes to updateContactInfo, so the view model
 * learns a value only after focus leaves the field. Once resultFlow moves off NOT_SEND, the result
 * is returned to the caller and the screen closes.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View.OnFocusChangeListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputEditText
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.rocnijmegen.R
import app.system.ViewUtils
import app.ui.binding.JobsDetailContactMeActivityBinding
import common.collectWithLifecycle

open class JobsContactMeActivity : BaseContactMeActivity<JobsDetailContactMeActivityBinding, JobsContactMeViewModel>() {
    override fun getLayoutId() = R.layout.jobs_detail_contact_me_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is not nullable, so a missing "vacancyKey" extra, or one of another type,
        // throws here.
        val vacancy = intent.extras?.get("vacancyKey") as Vacancy

        // setVacancy also selects the contact option by itself when the vacancy has exactly one
        // option besides the web apply link; for example, options [web link, email] select email.
        viewModel.setVacancy(vacancy)

        // Setup content contact options AutoCompleteTextView
        val contactOptions = ArrayAdapter(this, R.layout.dropdown_list_item, viewModel.contactOptionLabels(vacancy))
        (((binding.contactOptionsInputLayout.editText) as? AutoCompleteTextView)?.setAdapter(contactOptions))

        // Setup content preference AutoCompleteTextView
        val preferenceOptions = ArrayAdapter(this, R.layout.dropdown_list_item, viewModel.appointmentPreferences)
        (((binding.telephoneLayout.appointmentPreferenceInputLayout.editText) as? AutoCompleteTextView)?.setAdapter(preferenceOptions))

        // Setup transparent header
        ViewUtils.applyInsetPadding(binding.nsvwthTalentDetailNestedScrollview, this)

        setupFocusListeners()

        setupObservers()
    }

    private fun setupObservers() {

        // resultFlow is a StateFlow that starts at NOT_SEND, so the first value collected is
        // skipped. Only SUCCESS or ERROR, set by sendContactInfoToVacancy, closes the screen.
        collectWithLifecycle(viewModel.resultFlow) {
            if (it != ContactRequestResult.NOT_SEND)
                returnResult(it)
        }
    }

    /**
     * Both success and error are returned with RESULT_OK; the caller tells them apart by the
     * "contactRequestResult" extra.
     */
    private fun returnResult(result: ContactRequestResult) {
        val returnIntent = Intent()
        returnIntent.putExtra("contactRequestResult", result)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun setupFocusListeners() {

        // The phone text is validated with both a required and an invalid message. The view model
        // stores it in the single shared contact slot, replacing any email or WhatsApp value
        // stored earlier.
        binding.telephoneLayout.telephoneInput.onFocusChangeListener = OnFocusChangeListener { editText, hasFocus ->
            if (!hasFocus) {
                val text: Editable? = (editText as TextInputEditText).text
                if (text != null) {
                    val validField = ValidField(
                        text,
                        R.string.talent_detail_contact_telephone_required,
                        R.string.talent_detail_contact_telephone_invalid,
                        Fields.PHONE_NUMBER
                    )
                    binding.telephoneLayout.telephoneInputLayout.error = getStringOrNull(validField.validate())
                    viewModel.updateContactInfo(validField)
                }
            }
        }

        // Only a required message is given here. The view model maps the chosen label to a
        // ContactPreference by its index in appointmentPreferences, or to null if the text is not
        // in that list.
        binding.telephoneLayout.appointmentPreferenceInput.onFocusChangeListener = OnFocusChangeListener { editText, hasFocus ->
            if (!hasFocus) {
                val text: Editable? = (editText as AutoCompleteTextView).text
                if (text != null) {
                    val validField = ValidField(
                        text,
                        R.string.talent_detail_contact_appointment_preference_required,
                        field = Fields.APPOINTMENT_PREFERENCE
                    )
                    binding.telephoneLayout.appointmentPreferenceInputLayout.error = getStringOrNull(validField.validate())
                    viewModel.updateContactInfo(validField)
                }
            }
        }

        // This uses the telephone messages and Fields.PHONE_NUMBER, so it writes into the same
        // contact slot as the telephone input.
        binding.whatsAppLayout.whatsAppInput.onFocusChangeListener = OnFocusChangeListener { editText, hasFocus ->
            if (!hasFocus) {
                val text: Editable? = (editText as TextInputEditText).text
                if (text != null) {
                    val validField = ValidField(
                        text,
                        R.string.talent_detail_contact_telephone_required,
                        R.string.talent_detail_contact_telephone_invalid,
                        Fields.PHONE_NUMBER
                    )
                    binding.whatsAppLayout.whatsAppInputLayout.error = getStringOrNull(validField.validate())
                    viewModel.updateContactInfo(validField)
                }
            }
        }

        // The view model trims the email before storing it, but the error shown here is computed
        // on the untrimmed text.
        binding.emailLayout.emailInput.onFocusChangeListener = OnFocusChangeListener { editText, hasFocus ->
            if (!hasFocus) {
                val text = (editText as TextInputEditText).text
                if (text != null) {
                    val validField = ValidField(
                        text,
                        R.string.buddy_profile_email_required,
                        R.string.buddy_profile_email_invalid,
                        Fields.EMAIL
                    )
                    binding.emailLayout.emailInputLayout.error = getStringOrNull(validField.validate())
                    viewModel.updateContactInfo(validField)
                }
            }
        }

        // Clearing focus from the inputs fires the blur listeners above, so a field still being
        // edited is validated and stored. contactValid is then recomputed together with the new
        // permission value.
        binding.contactAllowedCheckbox.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            viewModel.setContactAllowed(isChecked)
            binding.telephoneLayout.telephoneInput.clearFocus()
            binding.telephoneLayout.appointmentPreferenceInputLayout.clearFocus()
            binding.whatsAppLayout.whatsAppInputLayout.clearFocus()
            binding.emailLayout.emailInputLayout.clearFocus()
            binding.contactAllowedCheckbox.requestFocus()
        }
    }

    // Resolves the error string resource, or null when there is no error
    private fun getStringOrNull(resId: Int?): String? {
        return if (resId != null) getString(resId) else null
    }

    companion object
}
