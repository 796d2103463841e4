package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Binding of the results placeholder card (layout results_placeholder, included by
 * results_overview_fragment): the card and its message. It has no variables; the including binding
 * sets the message.
 */
public abstract class ResultsPlaceholderBinding extends ViewDataBinding {
    public final CardView cardPlaceholder;

    public final TextView placeholderText;

    protected ResultsPlaceholderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CardView cardPlaceholder,
            TextView placeholderText) {
        super(bindingComponent, root, localFieldCount);
        this.cardPlaceholder = cardPlaceholder;
        this.placeholderText = placeholderText;
    }

    public static ResultsPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.results_placeholder, root, attachToRoot);
    }

    public static ResultsPlaceholderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
