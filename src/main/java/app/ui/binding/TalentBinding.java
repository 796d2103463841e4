/*
 * Holds direct handles to the talent screen's seven views, found by id, for code that fills them
 * by hand. Every data binding step is switched off: every variable is rejected and no field is
 * observed. invalidateAll and executeBindings do nothing, so hasPendingBindings always reports
 * false.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Binding of the talent entry (layout talent_fragment): the wizard's start and the matches, whose
 * views TalentFragment fills; it binds no variable.
 */
public class TalentBinding extends ViewDataBinding {
    /**
     * Slot numbers for mapBindings; slot 0 is the root, hence 8 slots for seven views.
     */
    private static final android.util.SparseIntArray VIEWS = new android.util.SparseIntArray();

    static {
        VIEWS.put(R.id.start_group, 1);
        VIEWS.put(R.id.start_button, 2);
        VIEWS.put(R.id.matches_group, 3);
        VIEWS.put(R.id.matches_empty, 4);
        VIEWS.put(R.id.match_list, 5);
        VIEWS.put(R.id.delete_button, 6);
        VIEWS.put(R.id.progress, 7);
    }

    public final LinearLayout startGroup;
    public final Button startButton;
    public final LinearLayout matchesGroup;
    public final TextView matchesEmpty;
    public final LinearLayout matchList;
    public final Button deleteButton;
    public final ProgressBar progress;

    public TalentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEWS));
    }

    /**
     * localFieldCount is 0 and invalidateAll is not called, since there is nothing to bind.
     */
    private TalentBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0);
        startGroup = (LinearLayout) views[1];
        startButton = (Button) views[2];
        matchesGroup = (LinearLayout) views[3];
        matchesEmpty = (TextView) views[4];
        matchList = (LinearLayout) views[5];
        deleteButton = (Button) views[6];
        progress = (ProgressBar) views[7];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id, so setVariable can't hand this binding any data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever dirty, so a pending-bindings check never forces a pass.
        return false;
    }
}
