/*
 * Declares the binding for the timetable event detail: public final fields give the fragment the
 * title, status text, both cards and both lists so it can attach adapters. The only bound variable
 * is the detail view model. Instances come from inflate or bind through DataBindingUtil with the
 * detail layout, and setViewModel is left to the subclass.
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

import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the detail of a timetable event (layout timetable_event_detail_layout): its name and
 * status message, the card with the list of detail rows, and the card with the lecturers under its
 * heading, with the view model (variable 64). {@link TimetableDetailBindingImpl} binds them.
 */
public abstract class TimetableDetailBinding extends ViewDataBinding {
    public final TextView title;

    public final TextView statusMessage;

    /**
     * Its height is switched between wrapping its rows and filling the screen, depending on
     * whether lecturers follow.
     */
    public final CardView detailCard;

    /**
     * Receives the detail rows only after the fragment has given it a BindingListAdapter; earlier
     * updates leave it empty.
     */
    public final RecyclerView genericDetailList;

    public final TextView lecturerHeading;

    public final CardView lecturerCard;

    /**
     * Lecturers are pushed here only once it has an adapter.
     */
    public final RecyclerView lecturerInfoList;

    protected TimetableDetailViewModel mViewModel;

    /**
     * The implementation passes 3 for localFieldCount: the event, the detail rows and the
     * lecturers LiveData.
     */
    protected TimetableDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView title, TextView statusMessage, CardView detailCard, RecyclerView genericDetailList,
            TextView lecturerHeading, CardView lecturerCard, RecyclerView lecturerInfoList) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.statusMessage = statusMessage;
        this.detailCard = detailCard;
        this.genericDetailList = genericDetailList;
        this.lecturerHeading = lecturerHeading;
        this.lecturerCard = lecturerCard;
        this.lecturerInfoList = lecturerInfoList;
    }

    public abstract void setViewModel(TimetableDetailViewModel viewModel);

    public TimetableDetailViewModel getViewModel() {
        // Null until setViewModel runs.
        return this.mViewModel;
    }

    public static TimetableDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_event_detail_layout, root, attachToRoot);
    }

    public static TimetableDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
