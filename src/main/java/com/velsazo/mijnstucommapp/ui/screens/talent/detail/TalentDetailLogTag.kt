@file:JvmName("TalentDetailLogTag")

package com.velsazo.mijnstucommapp.ui.screens.talent.detail

import androidx.fragment.app.Fragment

/** What the talent detail screen's log lines start with: the fragment's class name. */
internal val Fragment.logTag: String
    get() = javaClass.simpleName
