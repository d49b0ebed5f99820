/*
 * Lists customer service contacts as title and content rows, each with a copy button that puts the
 * shown contact text on the system clipboard and reports the result in a toast. The adapter's
 * context and contacts fields must be set from outside: context is needed to inflate rows, and
 * contacts drives the count and binding.
 */
package com.landavik.lanjingyu.adapter;

import app.util.ToastHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserCenter;

import java.util.List;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.ViewHolder> {

    public Context context;
    public List<UserCenter.Contacts> contacts;

    //系统剪贴板
    public ClipboardManager clipboardManager;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null contacts list shows an empty list rather than failing.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindContact(contacts.get(position));
    }

    /**
     * Non-static so every holder shares the adapter's single clipboardManager field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_contact)
        public TextView mTvContact;
        @BindView(R.id.btn_copy)
        public TextView mBtnCopy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBtnCopy.setOnClickListener(this);
        }

        public void bindContact(UserCenter.Contacts contact) {
            mTvTitle.setText(contact.getTitle());
            mTvContact.setText(contact.getContent());
        }

        @Override
        public void onClick(View v) {
            try {
                if (clipboardManager == null) {
                    // The clipboard service is fetched once from the application instance on the
                    // first copy and reused afterwards.
                    clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                //把要复制的内容放在ClipData里
                String text = mTvContact.getText().toString();
                ClipData clipData = ClipData.newPlainText("联系方式", text);
                //把ClipData放在剪贴板里
                clipboardManager.setPrimaryClip(clipData);
                ToastHelper.showBottom(App.getInstance(), "复制成功");
            } catch (Exception e) {
                // Any failure while copying is reported as a failed copy instead of propagating.
                ToastHelper.showBottom(App.getInstance(), "复制失败");
            }
        }
    }
}
