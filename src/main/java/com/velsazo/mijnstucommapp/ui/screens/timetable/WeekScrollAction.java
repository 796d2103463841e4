/*
 * Runs as a Kotlin Function0 that is posted with a delay after the week list settles. It smoothly
 * scrolls the fragment's outer scroll view to the list's horizontal scroll offset, with a vertical
 * target of 0, using the fragment and list it was created with.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import androidx.recyclerview.widget.RecyclerView;

import databinding.TimetableOverviewFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/*
 * Houd de timetable scroller synchroon met de recyclerview.
 * */
final class WeekScrollAction extends Lambda<Unit> implements Function0<Unit> {
	final RecyclerView recyclerView;
	final TimetableOverviewFragment fragment;

	/**
	 * bindingOf returns the base binding type, so it is cast to the fragment's own binding to
	 * reach scrollView.
	 */
	public final void scrollToOffset() {
		((TimetableOverviewFragmentBinding) TimetableOverviewFragment.bindingOf(fragment)).scrollView.smoothScrollTo(recyclerView.getScrollX(), 0);
	}

	WeekScrollAction(TimetableOverviewFragment fragment, RecyclerView recyclerView) {
		super(0);
		this.fragment = fragment;
		this.recyclerView = recyclerView;
	}

	@Override
	public Unit invoke() {
		scrollToOffset();
		return Unit.INSTANCE;
	}
}
