package app.di2;

import com.velsazo.mijnstucommapp.ui.screens.news.newsdetail.NewsDetailFragment;

/**
 * Injects NewsDetailFragment; HiltNewsDetailFragment casts the fragment component to it.
 */
public interface NewsDetailFragmentComponent {
    void injectNewsDetailFragment(NewsDetailFragment fragment);
}
