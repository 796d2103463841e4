package com.velsazo.mijnstucommapp.ui.screens.talent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ProfileStore
import app.ui.ScreenViewModel
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.rocnijmegen.R
import kotlinx.coroutines.launch

/**
 * The talent entry (menu key talent): the wizard's start while no profile has been sent (always at
 * TalentStart), else the vacancies matched to the profile, and deleting the profile.
 */
class TalentViewModel(private val profileStore: ProfileStore) : ScreenViewModel() {
    val showMatches = MutableLiveData(false)

    /** The matches once loaded; empty when there are none or they could not be loaded. */
    val matches = MutableLiveData<List<Match>>()

    fun load(startOnly: Boolean) {
        showMatches.value = !startOnly && profileStore.hasProfile()
        if (showMatches.value != true) return
        isBusy.value = true
        viewModelScope.launch {
            profileStore.matches.collect { result ->
                if (result.isLoading) return@collect
                isBusy.value = false
                matches.value = result.data.orEmpty()
                if (result.isError) toastEvent.value = R.string.error_occurred
            }
        }
    }

    fun onMatchClicked(match: Match) {
        navigateToScreen(R.id.TalentDetail, false, "VACANCY_ITEM", match)
    }

    fun deleteProfile() {
        profileStore.deleteProfile { response ->
            if (response.error == null) load(false) else toastEvent.value = R.string.error_occurred
        }
    }
}
