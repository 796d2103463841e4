package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder for a row that binds nothing, such as a list's transparent header or a fallback
 * row: it only holds the row's view.
 */
public class GenericViewHolder extends RecyclerView.ViewHolder {

    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
