package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact

import app.data.Resource
import app.repository.GradeRepository
import app.repository.ProfileStore
import com.velsazo.mijnstucommapp.models.jobs.contact_me.JobContactInfo
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference
import com.velsazo.mijnstucommapp.models.talent.Contact
import com.velsazo.mijnstucommapp.models.talent.ContactTypes
import com.velsazo.mijnstucommapp.models.talent.IDName
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel
import com.velsazo.rocnijmegen.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * The contact form of a talent match: checked as the vacancies' form, sent as a contact request
 * for the match with the contact type and preferred time as the talent backend names them. The
 * user is told whether it was sent.
 */
class TalentContactViewModel(jobsRepository: GradeRepository, private val profileStore: ProfileStore) :
    JobsContactMeViewModel(jobsRepository) {

    override fun send(vacancyId: Int, jobContactInfo: JobContactInfo): Flow<Resource<Void>> {
        val type = ContactTypes.values().first { it.value == jobContactInfo.id }
        val preference = AppointmentPreference.getTalentIDNameById(
            jobContactInfo.appointmentPreference?.value ?: AppointmentPreference.NO_PREFERENCE.value
        )
        val contact = VacancyContact(Contact(IDName(type.value, type.name), jobContactInfo.contact), preference)
        return profileStore.sendContactRequest(profileStore.userId, vacancyId, contact).onEach {
            if (it.isSuccess) toastEvent.value = R.string.talent_detail_contact_request_sent
            if (it.isError) toastEvent.value = R.string.error_occurred
        }
    }
}
