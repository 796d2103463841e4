/*
 * Drives the timetable overview screen: a month calendar pager in a collapsible header above a
 * horizontal week list, both inside an outer scroll view. onViewCreated reads the header overlay
 * height, wires the pager, the header layout listener, the scroll listeners and the week list, and
 * then observes the view model. The view model's LiveData values expand or collapse the calendar,
 * move the pager and the list, feed both adapters and slide a return button. User input flows
 * back: page swipes update the view model's frame date, and scrolling down collapses the header.
 * dateTimeUtils must be assigned before onViewCreated, because the calendar adapter reads it
 * there.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import calendar.CalendarAdapter;

import com.velsazo.rocnijmegen.R;

import timetable.EventRequest;
import app.ui.timetable.TimetableBaseFragment;

import databinding.TimetableOverviewFragmentBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.joda.time.DateTime;

import ui.UiUtils;

import app.system.AppProvider;
import app.system.DimenUtils;
import app.system.ErrorLogger;
import app.system.ViewUtils;

@SuppressWarnings("deprecation")
public final class TimetableOverviewFragment
		extends TimetableBaseFragment<TimetableOverviewFragmentBinding, TimetableOverviewViewModel> {

	/**
	 * Taken off the calendar container's first layout change before the header is resized, see
	 * onHeaderLayoutChange.
	 */
	private static final int HEADER_OFFSET = DimenUtils.dpToPx(20);
	public static final Companion companion = new Companion();

	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	/**
	 * Pixel height of the transparent header overlay; it is set in onViewCreated and reused by
	 * onResume and by the first header resize.
	 */
	private int headerOverlayHeight;

	private TimetableAdapter adapter;

	public AppProvider dateTimeUtils;

	/**
	 * Start delay in ms for the next show animation of the return button; it is raised to 250 when
	 * the button hides while the header is expanded, and set back to 100 after each show.
	 */
	private int returnButtonDelay = 100;

	private CalendarAdapter calendarAdapter;

	@Override
	protected void scrollToTop() {
		viewModel.resetSelection();

		binding.scrollView.smoothScrollTo(0,0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.timetable_overview_fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		viewModel.hideHeader();

	}

	@Override
	public void onResume() {
		super.onResume();
		// onHeaderLayoutChange grows and shrinks the header, so its height is reset to the overlay
		// height on every resume. The params are changed in place, so requestLayout is needed to
		// apply them.
		binding.headerContainer.getLayoutParams().height = this.headerOverlayHeight;
		binding.headerContainer.requestLayout();

		viewModel.onResume();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			binding.contentView.requestFocus();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.applyStatusBarPadding(binding.rootContainer);

		ViewUtils
				.tintProgressBar(binding.pbTimetableOverviewFragment, viewModel.getIconColor());

		// Read before setupHeaderLayoutListener so that the first layout pass can already use it.
		headerOverlayHeight = viewModel
				.getDimensionPixelSize(R.dimen.header_large_transparent_header_overlay);

		setupCalendarPager();
		setupHeaderLayoutListener();
		setupScrollListener();
		setupWeekList();

		observeViewModel();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupCalendarPager() {
		// getDateTimeUtils throws UninitializedPropertyAccessException if dateTimeUtils was not
		// assigned before this point.
		this.calendarAdapter = new CalendarAdapter(viewModel, getViewLifecycleOwner(),
				this.getDateTimeUtils());

		binding.viewPager.setAdapter(calendarAdapter);
		// The touch listener always returns false, so the pager still handles every event itself.
		// The listener only keeps the outer scroll view from taking over a half-finished swipe.
		binding.viewPager
				.setOnTouchListener((view, event) -> onCalendarTouch(TimetableOverviewFragment.this, view, event));
		binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				viewModel.updateFrameDate(position);
			}
		});
	}

	/**
	 * scrollX modulo width is the offset into the current page. With width 1080, scrollX 1620
	 * gives 540, which is mid-swipe, so interception is blocked. 2160 gives 0, a settled page, and
	 * the 5 px margin at either edge leaves nearly settled pages alone.
	 */
	@SuppressWarnings("unused")
	private static boolean onCalendarTouch(TimetableOverviewFragment fragment,View view, MotionEvent event) {
		/*
		 * Laat de buitenste scrollview de touch niet overnemen zolang de pager tussen twee pagina's staat.
		 * */
		if (view.getScrollX() % view.getWidth() > 5 && view.getScrollX() % view.getWidth() < view.getWidth() - 5) {
			fragment.binding.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}

	private void updateReturnButton(boolean it) {

		CardView cardView = binding.cvTimetableReturnButton;

		// Showing slides the card back to translationY 0 after returnButtonDelay; the delay then
		// returns to its default of 100 ms.
		if (Boolean.TRUE.equals(it)) {
			cardView.setVisibility(View.VISIBLE);
			cardView.animate()
					.translationY(0)
					.setStartDelay(returnButtonDelay)
					.setDuration(325L)
					.start();
			returnButtonDelay = 100;
		} else {

			// The offset adds the button height, its bottom margin and the bottom navigation
			// height, so the card slides fully below the navigation bar before the end action sets
			// it GONE.
			float finalOffset = getResources()
					.getDimension(R.dimen.timetable_return_button_height) +
					getResources()
						.getDimension(R.dimen.timetable_return_button_margin_bottom) +
					getResources()
						.getDimension(R.dimen.bottom_navigation_height);
			// A hide while the header is expanded makes the next show wait 250 ms.
			if(Boolean.TRUE.equals(viewModel.headerExpanded.getValue())) {
				returnButtonDelay = 250;
			}

			cardView
					.animate()
					.translationY(finalOffset)
					.setStartDelay(0)
					.setDuration(325L)
					.withEndAction(() -> hideCardView(cardView))
					.start();
		}

	}

	private static void hideCardView(CardView cardView) {
		cardView.setVisibility(View.GONE);
	}

	/**
	 * Keeps the header container in step with the calendar container's bottom edge. The change in
	 * bottom is added to the header height and passed to the scroll view as its transparent header
	 * height. E.g. a bottom going from 400 to 900 adds 500, and going back to 400 removes 500.
	 */
	private static void onHeaderLayoutChange(TimetableOverviewFragment fragment, View v, int left, int top, int right, int bottom, int oldLeft,
																					 int oldTop,
																					 int oldRight, int oldBottom) {
		int verticalDiff = bottom - oldBottom;
		// On the first layout oldBottom is 0, so the whole bottom counts as growth; HEADER_OFFSET
		// is taken off it as padding.
		if (oldBottom == 0) {
			verticalDiff -= HEADER_OFFSET;  //eerste render -> padding
		}

		int oldHeight = (fragment.binding).headerContainer.getHeight();

		if (verticalDiff > 0) {
			// A header that has no height yet and grows by less than 200 px also gets the overlay
			// height added.
			if (oldHeight == 0 && verticalDiff < 200) {
				verticalDiff += fragment.headerOverlayHeight;
			}

			// The layout params are changed in place, so the requestLayout at the end is what
			// applies the new height.
			int newHeight = (fragment.binding).headerContainer.getLayoutParams().height = oldHeight + verticalDiff;
			(fragment.binding).scrollView.setTransparentHeaderHeight(newHeight);

		} else {
			// verticalDiff is zero or negative here, so this takes its absolute value off the
			// current height.
			int newHeight = (fragment.binding).headerContainer.getLayoutParams().height = oldHeight - verticalDiff * -1;
			(fragment.binding).scrollView.setTransparentHeaderHeight(newHeight);
		}

		(fragment.binding).headerContainer.requestLayout();
	}

	@SuppressWarnings("unused")
	private static void onNestedScrollChanged( TimetableOverviewFragment fragment, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// Scrolling more than 10 px down while the header is expanded sets headerExpanded to
		// false. Through its observer, this reaches updateCalendarVisibility(false).
		if (Boolean.TRUE.equals(fragment.viewModel.headerExpanded.getValue()) && scrollY > 10) {
			fragment.viewModel.headerExpanded.setValue(false);
		}
	}

	private void updateCalendarVisibility(boolean it) {
		if (Boolean.TRUE.equals(it)) {
			// Scrolls to the top first, so the expanding calendar is in view.
			binding.scrollView.scrollTo(0,0);
			binding.calendarContainer.expand(true);
			binding.contentView.setContentVisible(true);
			binding.viewPager.setVisibility(View.VISIBLE);
		} else {
			binding.calendarContainer.collapse(true);
			binding.contentView.setContentVisible(false);

			// Built as a Kotlin Function0 because UiUtils.postDelayed takes one; it checks
			// headerExpanded again at the time it runs.
			final class HideViewPagerAction extends Lambda<Unit> implements Function0<Unit> {

				HideViewPagerAction() {
					super(0);
				}

				@Override
				public Unit invoke() {
					this.hideViewPager();
					return Unit.INSTANCE;
				}

				public final void hideViewPager() {
					if (!Boolean.TRUE.equals(viewModel.headerExpanded.getValue())) {
						binding.viewPager.setVisibility(View.INVISIBLE);
					}
				}
			}
			// The pager is hidden 350 ms after the collapse starts, unless the header was expanded
			// again by then. INVISIBLE keeps its layout space, unlike GONE.
			UiUtils.postDelayed(350L, new HideViewPagerAction());
		}

		// Both branches change heights, so the header container is laid out again in either case.
		binding.headerContainer.requestLayout();
	}

	private void scrollToDate(DateTime dateTime) {
		// ViewPager does not call onPageSelected when the position equals the current page, so
		// updateFrameDate is called here as well to keep the frame date in step.
		int position = this.calendarAdapter.getPosition(dateTime);

		binding.viewPager.setCurrentItem(position);
		viewModel.updateFrameDate(position);
	}

	private void setupWeekList() {
		this.adapter = new TimetableAdapter(viewModel,getViewLifecycleOwner());

		// canScrollHorizontally follows viewModel.canToggleHeader(), so the list ignores
		// horizontal drags while that returns false.
		LinearLayoutManager layoutManager =
				new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
					@Override
					public boolean canScrollHorizontally() {
						return viewModel.canToggleHeader();
					}
				};

		binding.weekList.setLayoutManager(layoutManager);
		// Nested scrolling is off, so the list's scrolling is not passed on to the outer scroll
		// view.
		binding.weekList.setNestedScrollingEnabled(false);
		binding.weekList.setAdapter(adapter);

		setupWeekScrollListener();
	}

	/**
	 * Every observer is bound to the view lifecycle, so it stops when the view is destroyed and is
	 * added again with each onViewCreated.
	 */
	private void observeViewModel() {
		viewModel.headerExpanded.observe(getViewLifecycleOwner(),
				it -> onCalendarVisibilityEvent(this, it));

		viewModel.currentAdapterPosition.observe(getViewLifecycleOwner(),
				it -> onScrollToPositionEvent(this, it));

		viewModel.viewPagerPosition.observe(getViewLifecycleOwner(),
				it -> onPageSelectEvent(this, it));

		viewModel.eventsByPosition.observe(getViewLifecycleOwner(),
				it -> submitMap(this, it));

		viewModel.observeGoBackVisibility().observe(getViewLifecycleOwner(),
				it -> onReturnButtonChanged(this, it));

		viewModel.eventRequest.observe(getViewLifecycleOwner(),
				it -> submitCalendarItem(this, it));

		viewModel.selectedDate.observe(getViewLifecycleOwner(),
				it -> onDateTimeEvent(this, it));

	}

	private static void onCalendarVisibilityEvent(TimetableOverviewFragment fragment, Boolean it) {
		fragment.updateCalendarVisibility(it);
	}

	private static void onDateTimeEvent(TimetableOverviewFragment fragment, DateTime it) {
		fragment.scrollToDate(it);
	}

	private static void onScrollToPositionEvent(TimetableOverviewFragment fragment, Integer position) {
		(fragment.binding).weekList.scrollToPosition(position);

		fragment.binding.weekList.getRootView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	}

	private static void onPageSelectEvent(TimetableOverviewFragment fragment, Integer it) {
		// A null position is ignored. Otherwise the pager scrolls smoothly to it, and a page
		// change then reaches updateFrameDate through the page change listener.
		if (it != null) {
			final int i = it;
			(fragment.binding).viewPager.setCurrentItem(i, true);
		}
	}

	private static void submitCalendarItem(TimetableOverviewFragment fragment, EventRequest it) {
		// A null request is skipped, so the adapter keeps its last item.
		if (it != null) {
			fragment.adapter.setItem(it);
		}
	}

	private static void onReturnButtonChanged(TimetableOverviewFragment fragment, Boolean it) {
		fragment.updateReturnButton(it);
	}

	private static void submitMap(TimetableOverviewFragment fragment, Map it) {
		fragment.adapter.setData(it);
	}

	/*
	 * Toegang tot de binding voor WeekScrollAction.
	 * */
	public static ViewDataBinding bindingOf(TimetableOverviewFragment fragment) {
		return fragment.binding;
	}

	private void setupHeaderLayoutListener() {
		// The listener sits on the calendar container, so the header container's height follows
		// the calendar as it expands or collapses.
		binding.calendarContainer.addOnLayoutChangeListener((view, i, i2, i3, i4, i5, i6, i7, i8) -> onHeaderLayoutChange(this,view, i, i2, i3, i4, i5, i6, i7, i8));
	}

	private void setupWeekScrollListener() {
		binding.weekList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			/*
			 * Houd de timetable scroller synchroon met de recyclerview.
			 * */
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Only when the list comes to rest, and after a 100 ms delay, a WeekScrollAction
				// moves the outer scroll view to the list's horizontal offset.
				if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					UiUtils.postDelayed(100L, new WeekScrollAction(TimetableOverviewFragment.this, recyclerView));
				}
			}

		});
	}

	private void setupScrollListener() {
		// The cast selects NestedScrollView's listener type for the lambda.
		binding.scrollView
			.setOnScrollChangeListener(
				(NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
						onNestedScrollChanged(TimetableOverviewFragment.this,v, scrollX, scrollY, oldScrollX, oldScrollY)
			);
	}

	/**
	 * Static entry points that forward to the Companion instance held in companion.
	 */
	public static void tintBackground(View view, int value) {
		companion.setBackgroundColor(view, value);
	}

	public static void tintIndicator(final ImageView imvIndicator, int indicatorColor) {
		companion.setIndicatorColor(imvIndicator, indicatorColor);
	}

	public void clearViewCache() {
		viewCache.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view cache is emptied after super.onDestroyView() has run.
		clearViewCache();
	}

	public final AppProvider getDateTimeUtils() {
		// Reads the field once; an unassigned field throws UninitializedPropertyAccessException
		// naming dateTimeUtils instead of returning null.
		AppProvider dateTimeUtils = this.dateTimeUtils;
		if (dateTimeUtils != null) {
			return dateTimeUtils;
		} else {
			throw new UninitializedPropertyAccessException("dateTimeUtils");
		}
	}

	/*
	 * Een aantal bindings.
	 * */
	public static final class Companion {

		public void setBackgroundColor(View view, int color) {
			Drawable background = view.getBackground();
			// SRC_IN keeps the drawable's shape and replaces its colour. Colour 0 is fully
			// transparent, so with 0 the background becomes invisible.
			if (color == 0) {
				background.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN));
				return;
			}
			background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}

		public void setIndicatorColor(ImageView imageView, int color) {
			// A non-zero colour tints a freshly loaded circle drawable and sets it on the image.
			// Colour 0 instead clears any filter on the image's current drawable and leaves that
			// drawable in place.
			if(color != 0) {
				Drawable drawable = ContextCompat
                        .getDrawable(imageView.getContext(), R.drawable.ic_circle_timetable);
				// If the drawable can't be loaded, the error is logged and the image stays
				// unchanged.
				if (drawable == null) {
					ErrorLogger.logError("TimetableOverviewFragment_setIndicatorImage(ImageView, Integer) - drawable is null.", new NullPointerException("TimetableOverviewFragment_setIndicatorImage(ImageView, Integer) - drawable is null."));
					return;
				}

				drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
				imageView.setImageDrawable(drawable);

			}else {
				if (imageView.getDrawable() != null) {
					imageView.getDrawable().clearColorFilter();
				}
			}
		}

		/**
		 * The private constructor leaves the companion field as the only instance.
		 */
		private Companion() {}
	}
}
