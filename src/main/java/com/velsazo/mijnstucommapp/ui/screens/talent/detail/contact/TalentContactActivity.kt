package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel

/**
 * The contact-me screen of a talent match (destination TalentContactMe, argument TALENT_MATCH):
 * the vacancies' contact form, offering the match's contact types (the same ids as the vacancies'
 * contact options), sent by [TalentContactViewModel] as a contact request for the match.
 */
class TalentContactActivity : JobsContactMeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The form reads the vacancy it is for: the match's id and contact types in its shape.
        val match = intent.getSerializableExtra("TALENT_MATCH") as Match
        val vacancy = JsonObject().apply {
            addProperty("id", match.id)
            add("contact_options", Gson().toJsonTree(match.contactTypes))
        }
        intent.putExtra("vacancyKey", Gson().fromJson(vacancy, Vacancy::class.java))
        super.onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClass(): Class<JobsContactMeViewModel> =
        TalentContactViewModel::class.java as Class<JobsContactMeViewModel>

    override fun inject() {
        (generatedComponent() as TalentContactActivityInjector).injectActivity(this)
    }
}
