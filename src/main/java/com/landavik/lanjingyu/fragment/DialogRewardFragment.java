/*
 * Shows a page of gifts in a four-column grid; the gift list comes from the fragment's arguments
 * under PAGE_LIST_KEY. The view is inflated, bound and filled once and then reused, and tapping a
 * gift shows its number in a toast.
 */
package com.landavik.lanjingyu.fragment;

import app.util.ToastHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.DialogRewardAdapter;
import com.landavik.lanjingyu.bean.GiftBean;

import java.util.ArrayList;

public class DialogRewardFragment extends BaseFragment {
     /**
      * Arguments must hold a parcelable ArrayList of GiftBean under this key.
      */
     public  static  String PAGE_LIST_KEY = "DIALOG_PAGE_LIST";
    public  ArrayList<GiftBean> giftList;
    @BindView(R.id.rcv_dialog_reward_list)
    public RecyclerView rcvDialogRewardList;

    /**
     * Cached so repeated onCreateView calls return the same view without rebinding or rebuilding
     * the list.
     */
    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dialog_reward, null);
            ButterKnife.bind(this, rootView);
            // Needs arguments to be set before the view is made, otherwise getArguments returns
            // null here.
            giftList= getArguments().getParcelableArrayList(PAGE_LIST_KEY);
            setupRewardList();
        }
        return rootView;
    }

    /**
     * Builds a vertical grid of four columns over giftList and shows a bottom toast for the tapped
     * item.
     */
    public final void setupRewardList() {
        BaseQuickAdapter<GiftBean, BaseViewHolder> dialogAdapter = new DialogRewardAdapter(activity,R.layout.item_dialog_reward,giftList);
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        rcvDialogRewardList.setLayoutManager(layoutManager);
        rcvDialogRewardList.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes giftList directly, since the adapter was built over that
                // same list.
                ToastHelper.showBottom(App.getInstance(), giftList.get(position).getNum()+ "");
            }
        });
    }

    /**
     * The view is made in onCreateView above; this returns null.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Nothing to load here; the gift list is read in onCreateView.
     */
    @Override
    public void initData() {

    }
}
