/*
 * Wires the views of a dynamic detail screen into fields of a DynamicDetailActivity and sends taps
 * on eleven of them to its single onViewClicked handler. The constructor looks up each view by
 * resource id inside the given root view and stores it on the activity. For each clickable view it
 * also keeps a reference in this object's own fields. unbind reverses that work: it detaches the
 * activity, nulls each activity field the constructor set, and removes each stored click listener.
 * The constructor is marked for the UI thread and expects the layout to be inflated already; a
 * second unbind call throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public DynamicDetailActivity target;

    /**
     * Each viewN field keeps one clickable view so unbind can remove its listener; view2 through
     * view9 are also stored on the activity, while view10 to view12 are held only here.
     */
    public View view2;

    public View view3;

    public View view4;

    public View view5;

    public View view6;

    public View view7;

    public View view8;

    public View view9;

    public View view10;

    public View view11;

    public View view12;

    /**
     * source is the root searched for every id, and target's fields must accept the exact types
     * passed to the cast helpers, or binding fails at that field.
     */
    @UiThread

    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {

        // Stored before any lookup so unbind has the activity to clear later.
        this.target = target;


        // The description string names both the field and the method, and it becomes part of the
        // exception message if no view with this id exists under source.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");

        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);

        // No local variable shadows this field here, unlike the later viewN locals, so it is
        // assigned without this.
        view2 = view;

        // Every listener in this constructor forwards to the same onViewClicked, so that method
        // has to tell the views apart by the id of v; the debouncing base class ignores rapid
        // repeated taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        // Views bound only for display use the combined find-and-cast helper and keep no reference
        // in this object, since they have no listener to clear.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);

        // The local named view3 hides the field of the same name, hence the explicit this. on the
        // assignment below; the same pattern repeats through view12.
        View view3 = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");

        target.btnRight = Utils.castView(view3, R.id.btn_right, "field 'btnRight'", ImageView.class);

        this.view3 = view3;

        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);

        target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);

        View view4 = Utils.findRequiredView(source, R.id.iv_itemone_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");

        target.ivUserIcon = Utils.castView(view4, R.id.iv_itemone_userIcon, "field 'ivUserIcon'", ImageView.class);

        this.view4 = view4;

        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_itemone_userName, "field 'tvUserName'", TextView.class);

        target.ivUserVerify = Utils.findRequiredViewAsType(source, R.id.iv_user_verify, "field 'ivUserVerify'", ImageView.class);

        target.ivItemVerify = Utils.findRequiredViewAsType(source, R.id.iv_item_verify, "field 'ivItemVerify'", ImageView.class);

        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);

        target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);

        target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.iv_itemone_sex, "field 'ivUserSex'", ImageView.class);

        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_itemone_time, "field 'tvPublishTime'", TextView.class);

        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_itemTwo_introduce, "field 'tvIntroduce'", TextView.class);

        // castView checks the found view against LinearLayout, so the layout element with this id
        // must be a LinearLayout or a subclass, whatever its id prefix suggests.
        View view5 = Utils.findRequiredView(source, R.id.rl_itemThree_give, "field 'llPraise' and method 'onViewClicked'");

        target.llPraise = Utils.castView(view5, R.id.rl_itemThree_give, "field 'llPraise'", LinearLayout.class);

        this.view5 = view5;

        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_give, "field 'ivPraise'", ImageView.class);

        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);

        View view6 = Utils.findRequiredView(source, R.id.rl_itemThree_discuss, "field 'llComment' and method 'onViewClicked'");

        target.llComment = Utils.castView(view6, R.id.rl_itemThree_discuss, "field 'llComment'", LinearLayout.class);

        this.view6 = view6;

        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);

        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);

        target.llPraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour, "field 'llPraiselist'", LinearLayout.class);

        // The RecyclerViews are only located here and get no adapter or layout manager, so the
        // activity has to supply those before they can show items.
        target.rePraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour_give, "field 'rePraiselist'", RecyclerView.class);

        // This view is both a stored field and a click source, so it gets the TextView cast and a
        // listener, and unbind must clear both.
        View view7 = Utils.findRequiredView(source, R.id.tv_itemfour_tips, "field 'tvItemfourTips' and method 'onViewClicked'");

        target.tvItemfourTips = Utils.castView(view7, R.id.tv_itemfour_tips, "field 'tvItemfourTips'", TextView.class);

        this.view7 = view7;

        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.tvItemfourMore = Utils.findRequiredViewAsType(source, R.id.tv_itemfour_more, "field 'tvItemfourMore'", TextView.class);

        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive, "field 'llCommentList'", LinearLayout.class);

        target.reCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive_discuss, "field 'reCommentList'", RecyclerView.class);

        View view8 = Utils.findRequiredView(source, R.id.iv_itemone_tip, "field 'ivItemoneTip' and method 'onViewClicked'");

        target.ivItemoneTip = Utils.castView(view8, R.id.iv_itemone_tip, "field 'ivItemoneTip'", ImageView.class);

        this.view8 = view8;

        view8.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        // ivPhoto1 to ivPhoto6 are six separate fields rather than a list; adding a seventh needs
        // a new activity field, a lookup here and a matching null in unbind.
        target.mFlPhoto = Utils.findRequiredViewAsType(source, R.id.fl_photo1, "field 'mFlPhoto'", FrameLayout.class);

        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);

        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", RoundedImageView.class);

        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", RoundedImageView.class);

        target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", RoundedImageView.class);

        target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", RoundedImageView.class);

        target.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", RoundedImageView.class);

        target.ivPhoto6 = Utils.findRequiredViewAsType(source, R.id.iv_photo6, "field 'ivPhoto6'", RoundedImageView.class);

        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);

        View view9 = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay' and method 'onViewClicked'");

        target.mTvPlay = Utils.castView(view9, R.id.tv_play, "field 'mTvPlay'", TextView.class);

        this.view9 = view9;

        view9.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);

        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);

        target.tvSomeInfo = Utils.findRequiredViewAsType(source, R.id.tv_some_info, "field 'tvSomeInfo'", TextView.class);

        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);

        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);

        // Bound only for its click: the description names just the method and no activity field is
        // set, so unbind only has to clear this view's listener.
        View view10 = Utils.findRequiredView(source, R.id.rl_itemThree_share, "method 'onViewClicked'");

        this.view10 = view10;

        view10.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        View view11 = Utils.findRequiredView(source, R.id.iv_hi, "method 'onViewClicked'");

        this.view11 = view11;

        view11.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        View view12 = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");

        this.view12 = view12;

        view12.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

    }


    @Override

    @CallSuper

    public void unbind() {

        DynamicDetailActivity target = this.target;

        // A second call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The field is cleared first, while the local copy keeps the activity reachable for the
        // nulling below.
        this.target = null;

        // Dropping each view reference lets the view tree be released while the activity object
        // lives on; any use of these fields after unbind sees null.
        target.ivImage = null;

        target.txtTitle = null;

        target.btnRight = null;

        target.llAppointmentNodatas = null;

        target.llAppointmentList = null;

        target.ivUserIcon = null;

        target.tvUserName = null;

        target.ivUserVerify = null;

        target.ivItemVerify = null;

        target.ivVip = null;

        target.llGender = null;

        target.ivUserSex = null;

        target.tvPublishTime = null;

        target.tvIntroduce = null;

        target.llPraise = null;

        target.ivPraise = null;

        target.tvPraise = null;

        target.llComment = null;

        target.ivComment = null;

        target.tvComment = null;

        target.llPraiselist = null;

        target.rePraiselist = null;

        target.tvItemfourTips = null;

        target.tvItemfourMore = null;

        target.llCommentList = null;

        target.reCommentList = null;

        target.ivItemoneTip = null;

        target.mFlPhoto = null;

        target.mIvVideo = null;

        target.ivPhoto1 = null;

        target.ivPhoto2 = null;

        target.ivPhoto3 = null;

        target.ivPhoto4 = null;

        target.ivPhoto5 = null;

        target.ivPhoto6 = null;

        target.mTvLocation = null;

        target.mTvPlay = null;

        target.mTvEmptyContent = null;

        target.rvTopic = null;

        target.tvSomeInfo = null;

        target.tvPraiseCount = null;

        target.tvCommentCount = null;

        // Removing the listener breaks the link from the view back to the activity, since each
        // anonymous listener captured target in the constructor.
        view2.setOnClickListener(null);

        view2 = null;

        view3.setOnClickListener(null);

        view3 = null;

        view4.setOnClickListener(null);

        view4 = null;

        view5.setOnClickListener(null);

        view5 = null;

        view6.setOnClickListener(null);

        view6 = null;

        view7.setOnClickListener(null);

        view7 = null;

        view8.setOnClickListener(null);

        view8 = null;

        view9.setOnClickListener(null);

        view9 = null;

        view10.setOnClickListener(null);

        view10 = null;

        view11.setOnClickListener(null);

        view11 = null;

        // view12 is the last of the eleven listeners set in the constructor; each view given a
        // listener there needs a matching pair of lines here, or its listener keeps a reference to
        // the activity.
        view12.setOnClickListener(null);

        view12 = null;

    }

}
