/*
 * Shows the list of users who gave a like and opens a tapped user's profile; the list arrives as a
 * parcelable list in the "give_list" intent extra. onCreate binds the views, then initView sets
 * the header, reads the list and the current user's record. setupList then attaches a vertical
 * adapter over that same list. The item click handler indexes the activity's list by adapter
 * position, so both must stay the same list.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.GiveListAdapter;
import com.landavik.lanjingyu.bean.LikeListBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.comment.CustomLinearLayoutManager;

import java.util.ArrayList;

public class GiveListActivity extends BaseActivity {
    public GiveListAdapter adapter;
    public ArrayList<LikeListBean> giveList;
    @BindView(2131296814)
    public ImageView ivImage;
    @BindView(R.id.rl_give_list)
    public RecyclerView rlGiveList;
    @BindView(2131297880)
    public TextView txtTitle;

    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_givelist);
        // Binding must happen before initView, which writes to ivImage and txtTitle straight away.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
        this.ivImage.setImageResource(R.mipmap.arrow_left_no_padding);
        this.txtTitle.setText("点赞");
        this.giveList = getIntent().getParcelableArrayListExtra("give_list");
        // The current user is looked up by the uid stored in preferences, or 0 when none is
        // stored. That user's gender drives the click check below.
        this.userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        setupList();
    }

    public final void setupList() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setScrollEnabled(true);
        this.rlGiveList.setLayoutManager(layoutManager);
        // The adapter is built on giveList itself, so giveList.get(position) in the click handler
        // reads the same entry the row shows.
        this.adapter = new GiveListAdapter(this, R.layout.item_give_list, this.giveList);
        this.rlGiveList.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeListBean likeListBean = GiveListActivity.this.giveList.get(position);
                // Only users of the other gender may be opened
                if (likeListBean.getGender() == GiveListActivity.this.userInfo.getGender()) {
                    // A viewer gender of 1 picks the first message and any other value picks the
                    // second. In both cases the profile is not opened.
                    if (GiveListActivity.this.userInfo.getGender() == 1) {
                        ToastHelper.showCenter(App.getInstance(), GiveListActivity.this.getResources().getString(R.string.sorry_to_see_other_ms_info));
                        return;
                    } else {
                        ToastHelper.showCenter(App.getInstance(), GiveListActivity.this.getResources().getString(R.string.sorry_to_see_other_men_info));
                        return;
                    }
                }
                // Reached only for a liker whose gender differs from the viewer's. It passes that
                // liker's avatar, nickname and uid to the profile screen.
                PersonalDetailsActivity.start(GiveListActivity.this, likeListBean.getAvatar(), likeListBean.getNickname(), likeListBean.getUid(), 7);
            }
        });
    }

    /**
     * Tapping the back image simply closes this screen.
     */
    @OnClick({2131296814})
    public void onViewClicked() {
        finish();
    }
}
