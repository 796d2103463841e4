/*
 * Shows the courses of one study progress passed in the arguments, with a dropdown dialog for
 * choosing among study programs. The course adapter, refresh visuals and dialog are all set up
 * before the progress is loaded and the observers are registered, because the observers use the
 * dialog. The view model drives the dialog: a new program list replaces its items, a
 * selection-requested event shows it at the given position, and any change of the selected index
 * dismisses it. The static setCourses passes course lists to the RecyclerView's CourseAdapter when
 * one is attached.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail

import android.os.Bundle
import android.view.View
import adapters.CourseAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.rocnijmegen.R
import app.ui.BaseFragment
import app.ui.binding.StudyProgressDetailBinding
import popup.DropdownDialog
import app.system.ViewUtils

class StudyProgressDetailFragment : BaseFragment<StudyProgressDetailBinding, StudyProgressDetailViewModel>() {

    private lateinit var dropdownDialog: DropdownDialog<StudyProgram>

    override fun getLayoutId(): Int = R.layout.study_progress_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.courseList.adapter = CourseAdapter(viewModel)
        binding.courseList.isNestedScrollingEnabled = false

        ViewUtils.setupSwipeRefresh(binding.srlStudyProgressDetail)
        ViewUtils.tintProgressBar(binding.pbStudyProgressDetail, viewModel.iconColor)

        // The dialog starts with an empty list; its real items arrive later through the
        // studyPrograms observer.
        dropdownDialog = DropdownDialog<StudyProgram>(context).apply {
            setup(ArrayList(), R.layout.studyprogress_detail_dropdown_dialog_list_item, viewModel)
        }

        loadStudyProgress()
        setupObservers()
    }

    private fun loadStudyProgress() {
        // Without this key the view model gets no progress, and only an error is logged.
        if (arguments?.containsKey("study_program") == true) {
            val progress = arguments?.get("study_program") as StudyProgress
            viewModel.setStudyProgress(progress)
        } else {
            viewModel.logger.logError(
                "${tag}_setupStudyProgress(); could not get studyprogress. getArguments() null?",
                IllegalStateException()
            )
        }
    }

    private fun setupObservers() {
        viewModel.studyPrograms.observe(viewLifecycleOwner) { updateDropdownItems(it) }
        viewModel.selectedIndexEvent.observe(viewLifecycleOwner) { onDropdownRequested(it) }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { dismissDropdown(it) }
    }

    private fun updateDropdownItems(newList: List<StudyProgram>) = dropdownDialog.setItems(newList)

    private fun onDropdownRequested(index: Int?) = showDropdown(index)

    private fun showDropdown(index: Int?) {
        dropdownDialog.setSelectedPosition(index)
        dropdownDialog.show()
    }

    private fun dismissDropdown(index: Int) = dropdownDialog.dismiss()

    companion object {
        @JvmStatic
        fun setCourses(recyclerView: RecyclerView, courses: List<Course>?) {
            // The nullable cast skips a RecyclerView that has no adapter, and a null course list
            // is passed on unchanged.
            val courseAdapter = recyclerView.adapter as CourseAdapter?
            courseAdapter?.setCourses(courses)
        }
    }
}
