/*
 * Holds the match shown on the talent detail screen and works out its display state. The match is
 * set directly with setMatch or loaded by id from the repository's flow. The initials drawable,
 * direct-contact flag and per-type availability are all mapped from that one match LiveData.
 * Contact actions check isDemoLogin first, and a demo login gets a modal dialog instead of a
 * request or navigation. onPageChanged keeps the tab index in step with the pager.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.DetailItem
import app.repository.ProfileStore
import app.system.CommonIntentsUtils
import app.system.FontUtils
import app.system.AppContextProvider
import app.ui.IndexChangeListener
import app.ui.ScreenViewModel
import com.amulyakhare.textdrawable.TextDrawable
import dialog.ModalDialogConfig
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference
import com.velsazo.mijnstucommapp.models.talent.Contact
import com.velsazo.mijnstucommapp.models.talent.ContactTypes
import com.velsazo.mijnstucommapp.models.talent.IDName
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import com.velsazo.rocnijmegen.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TalentDetailViewModel(
    private val talentRepository: ProfileStore,
    private val commonIntentsUtils: CommonIntentsUtils
) : ScreenViewModel(), IndexChangeListener {

    /**
     * Starts at tab 0. tabIndex exposes this same mutable instance.
     */
    private val mutableTabIndex: MutableLiveData<Int> = MutableLiveData(0)
    val tabIndex: MutableLiveData<Int> = mutableTabIndex

    private val mutableMatch = MutableLiveData<Match>()
    val match: LiveData<Match> = mutableMatch

    /**
     * Each read of this getter builds a new mapped LiveData. It emits only once a match has been
     * set.
     */
    val initialsDrawable: LiveData<Drawable>
        get() = match.map { createInitialsDrawable(it) }
    val hasDirectContact: LiveData<Boolean>
        get() = match.map { hasDirectContact(it) }

    /**
     * Gives one LiveData per contact type, for example a separate flag for each contact button.
     */
    fun getContactTypeAvailable(contactType: Int): LiveData<Boolean> {
        return match.map { isContactTypeAvailable(contactType, it) }
    }

    private fun showDemoAppDialog() {
        val dialogConfig = ModalDialogConfig()
        dialogConfig.title = R.string.talent_detail_demo_app_dialog_title
        dialogConfig.description = R.string.talent_detail_demo_app_dialog_description
        dialogConfig.positiveButtonText = R.string.talent_detail_demo_app_dialog_positive_button
        // The dialog's positive button opens an email to the general address instead of making the
        // request.
        dialogConfig.onPositiveClick = { openGeneralEmail() }
        dialogConfig.negativeButtonText = R.string.dialog_cancel
        navigateToScreen(R.id.action_TalentDetail_to_ModalDialog, false, "modal_dialog", dialogConfig)
    }

    private fun openGeneralEmail() {
        commonIntentsUtils.sendEmail(AppContextProvider.getString(R.string.general_email_address))
    }

    /**
     * A null match, company or website gives "-" with the lessons icon in place of the website
     * icon.
     */
    fun getWebsiteItem(match: Match?): DetailItem {
        return if (match?.company?.website != null) {
            DetailItem(
                titleId = R.string.talent_detail_company_website,
                text = match.company.website,
                drawableId = R.drawable.ic_website
            )
        } else {
            DetailItem(
                titleId = R.string.talent_detail_company_website,
                text = "-",
                drawableId = R.drawable.ic_lessons
            )
        }
    }

    /**
     * Every emission of the flow is handled. Success replaces the match, and an error shows a
     * toast only when an error object is present. Any other state is ignored. The returned Job
     * lets the caller cancel the load.
     */
    fun loadVacancy(id: String): Job {
        return viewModelScope.launch {
            talentRepository.getVacancy(id).collect{
                when {
                    it.isSuccess -> {
                        mutableMatch.value = it.data
                    }
                    it.isError -> {
                        if (it.error != null) {
                            toastEvent.value = R.string.error_occurred
                        }
                    }
                }
            }
        }
    }

    fun submitContactRequest(contactSendMessage: String) {
        if (isDemoLogin()) {
            showDemoAppDialog()
        } else {
            // The request is a WEB contact type with no text and no appointment preference.
            val contactWebSite = VacancyContact(
                Contact(
                    typeIDName = ContactTypes.WEB.let { IDName(it.value, it.name) },
                    text = null
                ),
                AppointmentPreference.getTalentIDNameById(AppointmentPreference.NO_PREFERENCE.value)
            )

            // It is sent only when a match with an id is loaded.
            match.value?.id?.toInt()?.let {
                talentRepository.sendContactRequest(
                    talentRepository.getUserId(),
                    it,
                    contactWebSite
                )
            }

            showMessage(contactSendMessage)
        }
    }

    fun setMatch(match: Match) {
        mutableMatch.value =  match
    }

    fun onContactMeClicked() {
        if (isDemoLogin()) {
            showDemoAppDialog()
        } else {
            // Nothing happens if no match is loaded yet. Otherwise the current match is passed
            // under "TALENT_MATCH".
            match.value?.let {
                navigateToScreen(R.id.action_TalentDetail_to_TalentContactMe, false, "TALENT_MATCH", it)
            }
        }
    }

    fun showMessage(message: String) {
        commonIntentsUtils.showToast(message)
    }

    override fun onPageChanged(index: Int) {
        mutableTabIndex.value = index
    }

    private fun createInitialsDrawable(match: Match?): Drawable {
        // Takes the first two characters of the company name in upper case, so "velsazo" becomes
        // "VE". A null name or one shorter than two characters gives an empty string.
        val initials = match?.company?.name?.takeIf { it.length >= 2 }?.substring(0, 2)?.uppercase() ?: ""
        val textSize = AppContextProvider.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size)
        // Text drawable showing the company initials
        val drawableBuilder = TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .fontSize(textSize)
            .useFont(FontUtils.getRegularTypeface())
            .endConfig()


        return drawableBuilder.buildRound(initials, AppContextProvider.getColor(R.color.default_blue))
    }

    private fun hasDirectContact(match: Match?): Boolean {
        // A null contact list means false. Otherwise it returns true as soon as any entry's first
        // component is phone, email or WhatsApp.
        val existingContactTypes = match?.contactTypes ?: return false
        for ((type) in existingContactTypes) {
            if (type == ContactTypes.PHONE.value || type == ContactTypes.EMAIL.value || type == ContactTypes.WHATS_APP.value)
                return true
        }
        return false
    }

    private fun isContactTypeAvailable(contactType: Int, match: Match?): Boolean {
        val existingContactTypes = match?.contactTypes ?: return false
        for (contactTypeExisting in existingContactTypes) {
            // The first entry with the requested type decides the result. For WEB, the match must
            // also have a non-empty applyUrl.
            if (contactTypeExisting.component1() == contactType) {
                if (contactType == ContactTypes.WEB.value) {
                    return !match.applyUrl.isNullOrEmpty()
                }
                return true
            }
        }
        return false
    }
}
