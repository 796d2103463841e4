/*
 * Concrete binding for the telephone part that only looks up its four views and binds no data.
 * With no observed fields and no variables, its dirty flag just marks a pending bind, which
 * executeBindings clears. The contact form's binding drives it: it invalidates and executes this
 * binding along with its own and passes on the lifecycle owner.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binds nothing: JobsContactMeActivity checks the fields as they lose focus, and the form's
 * binding shows this part while the telephone option is chosen.
 */
public class JobsContactTelephoneBindingImpl extends JobsContactTelephoneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The four views take slots 1 to 4 after the root in slot 0, which is why mapBindings gets
        // an array size of 5.
        sViewsWithIds.put(R.id.telephone_input_layout, 1);
        sViewsWithIds.put(R.id.telephone_input, 2);
        sViewsWithIds.put(R.id.appointment_preference_input_layout, 3);
        sViewsWithIds.put(R.id.appointment_preference_input, 4);
    }

    private long mDirtyFlags;

    public JobsContactTelephoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private JobsContactTelephoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextInputLayout) bindings[1], (TextInputEditText) bindings[2], (TextInputLayout) bindings[3], (AutoCompleteTextView) bindings[4]);
        // Replaced by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, since no variable is declared.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind here.
            this.mDirtyFlags = 0L;
        }
    }
}
