/*
 * Feeds a RecyclerView with recent chat contacts, with a fixed header session placed at position 0
 * ahead of them. recentContacts holds the displayed order, and recentContactMap indexes the same
 * objects by contact id. setData, addContacts and removeContact update both structures and then
 * refresh the whole list. getItemViewType recognises the header by reference. onCreateViewHolder
 * and onBindViewHolder then pick the matching head or item layout and holder.
 */
package com.landavik.lanjingyu.message.chat.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.msg.RecentSession;

public class ChatConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Fragment fragment;
    public List<RecentContact> recentContacts;
    /**
     * This map must stay in step with the list, and rebuildContactMap recreates it from the list.
     * After a rebuild it also holds the header under the header's contact id.
     */
    public HashMap<String, RecentContact> recentContactMap;
    public RecentSession header;

    public ChatConversationAdapter(Fragment fragment, Context context, RecentSession header) {
        this.context = context;
        this.fragment = fragment;
        this.recentContactMap = new HashMap<>();
        recentContacts = new ArrayList<>();
        this.header = header;
        // The header is inserted at once, so even before any data arrives the list shows one row,
        // of type 1.
        recentContacts.add(header);
    }

    @Override
    public int getItemViewType(int position) {
        RecentContact contact = recentContacts.get(position);
        // Only the header gets type 1 and the head layout.
        if(contact == header){
            return 1;
        }

        // Every other row gets the default type 0, which onCreateViewHolder maps to the item
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChatConversationViewHolder) {
            ((ChatConversationViewHolder) viewHolder).bind(recentContacts.get(position));
        } else if (viewHolder instanceof ChatConversationHeadViewHolder) {
            ((ChatConversationHeadViewHolder) viewHolder).bindContact(recentContacts.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            view = View.inflate(context, R.layout.head_message, null);
            return new ChatConversationHeadViewHolder(fragment, view);
        }

        view = View.inflate(context, R.layout.chat_conversation_item, null);
        return new ChatConversationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return recentContacts.size();
    }

    public void setData(List<RecentContact> recentContacts) {
        // A null list is ignored and the current rows stay, while an empty list leaves only the
        // header.
        if (recentContacts == null) return;
        this.recentContacts.clear();
        this.recentContacts.add(header);
        this.recentContacts.addAll(recentContacts);
        rebuildContactMap();
        notifyDataSetChanged();
    }

    public void removeContact(RecentContact contact) {
        // Lookup is by id, so a different object for the same contact still removes the stored
        // one. An unknown id yields null, and removing null from a list with no null entries
        // changes nothing.
        RecentContact old = recentContactMap.get(contact.getContactId());
        recentContacts.remove(old);
        recentContactMap.remove(contact.getContactId());
        notifyDataSetChanged();
    }

    public final void rebuildContactMap() {
        recentContactMap.clear();
        for (RecentContact recentContact : recentContacts) {
            recentContactMap.put(recentContact.getContactId(), recentContact);
        }
    }

    public void addContacts(List<RecentContact> recentContacts) {
        if (recentContacts == null) return;

        for (RecentContact contact : recentContacts) {
            String id = contact.getContactId();
            // A contact already present is removed first, so an update moves it instead of
            // duplicating it.
            if (recentContactMap.containsKey(id)) {
                RecentContact old = recentContactMap.get(id);
                recentContactMap.remove(id);
                this.recentContacts.remove(old);
            }
            recentContactMap.put(id, contact);
            // Position 0 holds the header, so new contacts go right below it
            if (this.recentContacts.isEmpty()) {
                this.recentContacts.add(contact);
            } else {
                // Example: with rows [header, A, B], adding the list [C, D] gives [header, D, C,
                // A, B]. Each contact goes to index 1, so the last one in the input ends up on
                // top.
                this.recentContacts.add(1, contact);
            }
        }

        notifyDataSetChanged();
    }

    public List<RecentContact> getData() {
        // Returns the adapter's own list, header included, not a copy.
        return recentContacts;
    }
}
