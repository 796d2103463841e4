/*
 * Declares the views and variable holders of the result detail binding, plus two static ways to
 * obtain one. The concrete subclass fills the holders in its setters and reads them when it
 * rebinds. Each view field is final, so the views are handed in once through the constructor and
 * never reassigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the result detail screen (layout result_fragment_detail): name and mark, the list of
 * detail rows and the card with the lecturers, with the screen's view model (variable 64) and the
 * result.
 */
public abstract class ResultFragmentDetailBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView markText;

    public final RecyclerView detailList;

    public final CardView lecturerCard;

    public final RecyclerView lecturersList;

    /**
     * Holds the last view model given to setViewModel; the getter returns it as is, and it stays
     * null until set.
     */
    protected ResultDetailViewModel mViewModel;

    /**
     * Holds the last result given to setResult; while it is null, a rebind clears the title text.
     */
    protected Result mResult;

    /**
     * localFieldCount is the number of observed fields the subclass tracks; the views come from
     * the subclass's mapped binding slots, in this order.
     */
    protected ResultFragmentDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView markText,
            RecyclerView detailList,
            CardView lecturerCard,
            RecyclerView lecturersList) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.markText = markText;
        this.detailList = detailList;
        this.lecturerCard = lecturerCard;
        this.lecturersList = lecturersList;
    }

    public abstract void setViewModel(ResultDetailViewModel viewModel);

    public ResultDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setResult(Result result);

    public Result getResult() {
        return this.mResult;
    }

    /**
     * Inflates the layout through DataBindingUtil, which creates the concrete binding for it; with
     * attachToRoot false, root only supplies layout parameters and the new view is not added to
     * it.
     */
    public static ResultFragmentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.result_fragment_detail, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout, creating one if the view
     * has none yet.
     */
    public static ResultFragmentDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
