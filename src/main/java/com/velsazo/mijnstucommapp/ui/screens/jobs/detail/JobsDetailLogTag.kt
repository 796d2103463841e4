@file:JvmName("JobsDetailLogTag")

package com.velsazo.mijnstucommapp.ui.screens.jobs.detail

import androidx.fragment.app.Fragment

/** What the job detail screen's log lines start with: the fragment's class name. */
internal val Fragment.screenClassName: String
    get() = javaClass.simpleName
