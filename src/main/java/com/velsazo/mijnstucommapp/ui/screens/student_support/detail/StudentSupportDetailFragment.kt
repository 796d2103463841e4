/*
 * Shows one student-support issue read from the fragment arguments under
 * "student_support_issue_item", storing it in the view model and binding it to the layout.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.detail

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.rocnijmegen.R
import app.ui.BaseFragment
import app.ui.binding.StudentSupportDetailBinding

class StudentSupportDetailFragment : BaseFragment<StudentSupportDetailBinding, StudentSupportDetailViewModel>() {

    override fun getLayoutId(): Int = R.layout.student_support_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        // A missing bundle or key yields null, and the cast to non-null Issue then throws.
        val issue = bundle?.getSerializable("student_support_issue_item") as Issue

        viewModel.issue.value = issue

        binding.issue = issue
    }
}
