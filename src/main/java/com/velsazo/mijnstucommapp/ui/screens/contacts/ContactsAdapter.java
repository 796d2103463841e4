package com.velsazo.mijnstucommapp.ui.screens.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.BindingListAdapter;
import base.HeaderAdapter;

/**
 * The contacts overview's list: one card per group of the view model's map ("person",
 * "department"), each with its title and its contacts; groups without contacts get no card. The
 * list's height (setListHeight) stretches the last card so the list can always scroll to its top.
 */
public final class ContactsAdapter extends HeaderAdapter {
    private final ContactsOverviewViewModel viewModel;
    private final List<String> groups = new ArrayList<>();
    private final List<List<Contact>> groupContacts = new ArrayList<>();

    public ContactsAdapter(ContactsOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The list's measured height, passed on every layout of the list. */
    public void setListHeight(int height) {
        setHeaderHeight(height);
    }

    /** Replaces the cards with the groups of the map, in its order; null shows none. */
    public void setItems(Map<String, List<Contact>> contacts) {
        groups.clear();
        groupContacts.clear();
        if (contacts != null) {
            for (Map.Entry<String, List<Contact>> group : contacts.entrySet()) {
                if (group.getValue() != null && !group.getValue().isEmpty()) {
                    groups.add(group.getKey());
                    groupContacts.add(group.getValue());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_card, parent, false);
        return new CardViewHolder(card, viewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sizeRow(holder.itemView, position == getItemCount() - 1);
        ((CardViewHolder) holder).bind(groups.get(position), groupContacts.get(position));
    }

    /** One group's card: its title and its contacts. */
    static final class CardViewHolder extends RecyclerView.ViewHolder {
        private final ContactsOverviewViewModel viewModel;
        private final TextView title;
        private final BindingListAdapter<Contact> contacts = new BindingListAdapter<>(R.layout.contacts_list_item);

        CardViewHolder(View card, ContactsOverviewViewModel viewModel) {
            super(card);
            this.viewModel = viewModel;
            this.title = card.findViewById(R.id.tv_contacts_card_title);
            RecyclerView list = card.findViewById(R.id.rv_contacts_card);
            contacts.setExtraBinding(64, viewModel);
            list.setAdapter(contacts);
            list.setNestedScrollingEnabled(false);
        }

        void bind(String group, List<Contact> groupContacts) {
            title.setText(viewModel.getTitleRes(group));
            contacts.replaceItems(groupContacts);
        }
    }
}
