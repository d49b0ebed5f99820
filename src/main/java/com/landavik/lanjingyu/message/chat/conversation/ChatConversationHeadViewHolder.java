/*
 * Shows or collapses the notification-reminder row from the RecentSession it is bound to, and
 * sends taps to the system settings. bindContact reads the session's visible flag on every bind.
 * The close button therefore only clears that flag and asks the adapter to rebind this position,
 * and the rebind collapses the row. The fragment is kept only to reach its activity and start the
 * settings screen.
 */
package com.landavik.lanjingyu.message.chat.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavik.lanjingyu.R;

import app.msg.RecentSession;

/**
 * The list's first row: a reminder to turn on notifications, shown while the header session is
 * visible (the fragment makes it visible while the app's notifications are off). Tapping it opens
 * the system notification settings of the app; the close button hides it.
 */
public class ChatConversationHeadViewHolder extends RecyclerView.ViewHolder {

    public Fragment fragment;
    public View closeView;

    public ChatConversationHeadViewHolder(Fragment fragment, @NonNull View itemView) {
        super(itemView);
        this.fragment = fragment;
        closeView = itemView.findViewById(R.id.iv_close);
    }

    public void bindContact(RecentContact contact) {
        // The cast throws ClassCastException if the adapter binds a plain RecentContact here, so
        // the head row must carry a RecentSession.
        RecentSession session = (RecentSession) contact;
        boolean visible = session.isVisible();
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A hidden row takes no room.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            // A row not yet laid out may have no params, so it gets a full-width, wrap-content set
            // whose height can then be written.
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(params);

        itemView.setOnClickListener(v -> openNotificationSettings());
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                // The flag lives on the session, so later rebinds keep the row hidden until
                // something sets it visible again.
                session.setVisible(false);
                RecyclerView.Adapter<?> adapter = getBindingAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(getBindingAdapterPosition());
                }
            });
        }
    }

    public final void openNotificationSettings() {
        // Does nothing while the fragment is not attached to an activity.
        if (fragment.getActivity() == null) {
            return;
        }
        String packageName = fragment.getActivity().getPackageName();
        Intent intent;
        // From API 26 the app's own notification page exists and takes the package as an extra;
        // older versions open the app details page, addressed by a "package:" URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        }
        fragment.startActivity(intent);
    }
}
