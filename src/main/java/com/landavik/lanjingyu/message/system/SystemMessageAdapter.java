/*
 * Holds system-message attachments for the RecyclerView and builds one SystemMessageViewHolder per
 * row, handing each holder the activity and the listener given to the constructor. Binding passes
 * the attachment at that position to the holder.
 */
package com.landavik.lanjingyu.message.system;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageViewHolder> {
    public BaseActivity activity;
    public SystemMessageViewHolder.AppealListener itemListener;
    public List<SystemMessageAttachment> items;

    public SystemMessageAdapter(BaseActivity activity, SystemMessageViewHolder.AppealListener itemListener) {
        this.activity = activity;
        this.itemListener = itemListener;
        items = new ArrayList<>();
    }

    /**
     * Appends to the end and redraws the whole list. Null is ignored, and entries are not checked
     * against existing ones, so passing the same list twice shows each entry twice.
     */
    public void addItems(List<SystemMessageAttachment> messages) {
        if (messages == null)
            return;
        items.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SystemMessageViewHolder holder, int position) {
        SystemMessageAttachment systemMessageAttachment = items.get(position);
        holder.bind(systemMessageAttachment);
    }

    @NonNull
    @Override
    public SystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without a parent view.
        return new SystemMessageViewHolder(activity, View.inflate(activity, R.layout.system_message_item, null), itemListener);
    }
}
