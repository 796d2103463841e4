/*
 * Shows one news item passed in the fragment arguments and wires sharing, header-image layout,
 * d-pad navigation and accessibility around it. onViewCreated binds the item first, because
 * setupHeaderImage reads binding.news to decide whether a header is shown at all. It then observes
 * the view model's share and image-failure events, installs the key listener, marks the back and
 * share containers as buttons, and sets the header gradient. Both header-height adjustments run in
 * global-layout listeners that remove themselves once applied, so each resizes the content only
 * once.
 */
package com.velsazo.mijnstucommapp.ui.screens.news.newsdetail

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import app.di2.HiltNewsDetailFragment
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel
import com.velsazo.rocnijmegen.R
import app.ui.FragmentFocusKt.focusBottomNavigation
import app.ui.binding.NewsDetailBinding
import javax.inject.Inject
import app.system.AnalyticsWrapper
import app.system.CommonIntentsUtils
import utils.convert

class NewsDetailFragment : HiltNewsDetailFragment<NewsDetailBinding, NewsViewModel>() {

    @Inject
    lateinit var commonIntentsUtils: CommonIntentsUtils

    override fun getLayoutId(): Int = R.layout.news_detail_fragment

    /**
     * A null description is shared as an empty string, and every share logs a "share_news"
     * analytics event carrying the item's id.
     */
    private fun shareNews(news: News) {
        commonIntentsUtils.share(
            news.title,
            news.description ?: ""
        )

        val action = Bundle()
        action.putInt("news_id", news.id)
        AnalyticsWrapper.logEvent("share_news", action)
    }

    private fun bindPassedNewsItem() {
        arguments?.let {
            // The arguments must carry a News under the key "news".
            val news = it.getSerializable("news") as News
            binding.news = news

            binding.executePendingBindings()
        } ?: run {
            val message = "${tag}_setPassedNewsItemOnBinding: getArguments == null!"
            viewModel.logger.logError(
                message,
                IllegalStateException(message)
            )
        }
    }

    private fun setupHeaderImage() {
        val currentNews = binding.news

        // A missing item or an empty image URL hides the header and adds no layout listener.
        if (currentNews?.imageUrl.isNullOrEmpty()) {
            binding.headerImage.visibility = View.GONE
            return
        } else {
            val headerHeight = resources.getDimension(
                R.dimen.news_detail_header_image_height_with_image
            ).toInt()
            binding.nsc.setTransparentHeaderHeight(headerHeight)
        }

        binding.root.viewTreeObserver.apply {
            // A dead observer can take no listener, so the resize is skipped.
            if (!isAlive) {
                return
            }
            addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val headerImageHeight = binding.headerImage.measuredHeight
                        // The listener stays registered until the header is measured. Example: a
                        // 600 px header with 20.convert() giving 55 sets the content block to 545.
                        if (headerImageHeight > 0) {
                            val overlayHeight = 20.convert()
                            binding.newsDetailScrollingContent.layoutParams.height =
                                headerImageHeight - overlayHeight
                            binding.newsDetailScrollingContent.requestLayout()
                            // Removing itself here keeps later layout passes from resizing the
                            // content again.
                            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            )
        }
    }

    private fun observeViewModel() {
        // Null events are ignored.
        viewModel.shareEvent.observe(viewLifecycleOwner) {
            it?.let { news -> shareNews(news) }
        }
        // Only a true value reacts, and false leaves the layout from setupHeaderImage untouched.
        viewModel.headerImageFailed.observe(viewLifecycleOwner){ hasFailedToLoad ->
            if (hasFailedToLoad) {
                binding.root.viewTreeObserver.apply {
                    if (!isAlive) {
                        // return@apply leaves just this block, not the observer lambda.
                        return@apply
                    }
                    addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            // Unlike the listener in setupHeaderImage, this one applies and
                            // removes itself on the first layout pass, whatever the measured
                            // height.
                            override fun onGlobalLayout() {
                                binding.headerImage.isVisible = false
                                binding.newsDetailScrollingContent.layoutParams.height =
                                    viewModel.getDimensionPixelSize(R.dimen.header_default_transparent_header_overlay)
                                binding.newsDetailScrollingContent.requestLayout()
                                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    )
                }
            }

        }
    }

    private fun setButtonAccessibility(vararg views: View) {
        // One delegate instance is shared by all views, since it holds no per-view state.
        val buttonAccessibilityDelegate = ButtonAccessibilityDelegate()
        views.forEach { view ->
            ViewCompat.setAccessibilityDelegate(view, buttonAccessibilityDelegate)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindPassedNewsItem()
        setupHeaderImage()
        observeViewModel()
        setKeyListener()

        setButtonAccessibility(
            binding.backButtonContainer,
            binding.shareButtonContainer
        )

        // With no context attached the foreground becomes null.
        binding.headerImage.foreground = context?.let {
            ContextCompat.getDrawable(
                it,
                viewModel.headerGradientRes
            )
        }
    }

    // D-pad up returns focus to the back button, d-pad right hands it to the bottom navigation
    private fun setKeyListener() {
        // Only key-up events are consumed, so key-down events keep their default handling.
        binding.scf.setOnKeyListener { buttonView, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // Scrolling to the top first keeps the back button on screen when it
                            // takes focus.
                            binding.nsc.fullScroll(View.FOCUS_UP)
                            binding.backButton.requestFocus()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            binding.nsc.fullScroll(View.FOCUS_DOWN)
                            focusBottomNavigation(this)
                            true
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class ButtonAccessibilityDelegate : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reporting the Button class makes accessibility services announce these containers as
            // buttons.
            info.className = Button::class.java.name
        }
    }
}
