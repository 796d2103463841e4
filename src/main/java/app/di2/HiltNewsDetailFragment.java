package app.di2;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.ui.screens.news.newsdetail.NewsDetailFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of NewsDetailFragment: the fragment component injects the fragment's members once,
 * when it first attaches. Its view model comes from the activity, as BaseFragment makes it.
 */
public abstract class HiltNewsDetailFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseFragment<B, V> {
    private boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((NewsDetailFragmentComponent) new FragmentComponentManager(this).generatedComponent())
                    .injectNewsDetailFragment(UnsafeCasts.<NewsDetailFragment>unsafeCast(this));
        }
    }
}
