/*
 * Shows one job vacancy. On view creation it tints the progress bar, reads the job id from its
 * arguments, asks the view model to load that job and then starts observing. Each loaded vacancy
 * is bound to the layout. A contact request from the view model opens the contact activity for a
 * result, and that result is passed back to the view model, which shows the follow-up dialog.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import binding.JobsDetailBinding
import common.collectWithLifecycle
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity
import com.velsazo.rocnijmegen.R
import app.system.ViewUtils

class JobsDetailFragment : BaseFragment<JobsDetailBinding, JobsDetailViewModel>() {

    private fun openContactScreen(vacancy: Vacancy) {
        val intent = Intent(context, JobsContactMeActivity::class.java)
        // The contact activity has to read the vacancy under this same "vacancyKey" key.
        intent.putExtra("vacancyKey", vacancy)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CODE)
    }

    private fun observeViewModel() {
        collectWithLifecycle(viewModel.stateFlow) { state ->
            state.data?.let { vacancy ->
                binding.vacancy = vacancy
                // This forces the binding to update the views now instead of waiting for the next
                // frame.
                binding.executePendingBindings()
            }
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.contactMeEvent.observe(viewLifecycleOwner) { this.onVacancyChanged(it) }
    }

    private fun onVacancyChanged(vacancy: Vacancy?) {
        vacancy?.let { openContactScreen(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored, so no dialog is shown.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            val contactRequestResult = extras?.get("contactRequestResult")
                as ContactRequestResult
            viewModel.onContactRequestResult(contactRequestResult)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.tintProgressBar(binding.progressBar, viewModel.getIconColor())
        arguments?.let { arguments ->
            val jobId = arguments.getSerializable("JobId") as Int
            viewModel.loadJob(jobId)
        } ?: run {
            val errorMessage = screenClassName + "_setPassedNewsItemOnBinding: getArguments == null!"
            viewModel.logger.logError(errorMessage, IllegalStateException(errorMessage))
        }
        // Observation can start after loadJob because stateFlow is a StateFlow, which hands its
        // latest value to a new collector.
        observeViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.jobs_detail_fragment
    }

    companion object {
        /**
         * This code links the startActivityForResult call to the check in onActivityResult.
         */
        private const val REQUEST_CODE = 234
    }
}
