/*
 * Gives the footer under the notification list a handle to its progress bar and a slot for the
 * notification center's view model, which ItemFooterBindingImpl reads to decide visibility.
 * Instances come from inflate or bind, which go through DataBindingUtil for layout item_footer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the footer under the notifications (layout item_footer): the progress bar shown while
 * more pages may follow, with the notification center's view model (variable 64).
 * {@link ItemFooterBindingImpl} binds it.
 */
public abstract class ItemFooterBinding extends ViewDataBinding {
    public final ProgressBar pbFooter;

    /**
     * Set only through setViewModel in the subclass; while it is null, the progress bar is not
     * shown.
     */
    protected NotificationCenterViewModel mViewModel;

    /**
     * localFieldCount is 0: the footer observes nothing, so the bar updates only on a rebind.
     */
    protected ItemFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ProgressBar pbFooter) {
        super(bindingComponent, root, localFieldCount);
        this.pbFooter = pbFooter;
    }

    public abstract void setViewModel(NotificationCenterViewModel viewModel);

    public NotificationCenterViewModel getViewModel() {
        return this.mViewModel;
    }

    public static ItemFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_footer, root, attachToRoot);
    }

    public static ItemFooterBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_footer, null, false);
    }

    public static ItemFooterBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
