/*
 * Lets the user pick up to three topics from a list passed in as a JSON string array. start
 * launches it for a result with all topics and the earlier picks. onCreate keeps only the earlier
 * picks that still appear in the full list and passes the same selectedTalks list to both mLvShape
 * and the adapter. onResult from mLvShape rereads that list to refresh the count and redraw the
 * adapter. Back returns the picks under selected_talk, and the confirm button returns them under
 * data.
 */
package com.landavik.lanjingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.TalkAdapter;
import com.landavik.lanjingyu.widget.AutoLineFeedLayoutManager;
import com.landavik.lanjingyu.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

public class TalkActivity extends BaseActivity implements ResultCallback {
    @BindView(2131297880)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;

    @BindView(R.id.tv_selectedNum)
    public TextView mTvSelectedNum;
    @BindView(R.id.rv_selected)
    public RecyclerView rvSelected;
    @BindView(R.id.v_line)
    public View mVLine;
    @BindView(R.id.lv_shape)
    public LabelView mLvShape;

    /**
     * Every topic from the all_data extra, in the order given; a zero-length array when the extra
     * is missing or empty.
     */
    public String[] allTalks;
    /**
     * Passed by reference to mLvShape and adapter, and onResult only rereads it, so it has to be
     * changed in place rather than reassigned.
     */
    public List<String> selectedTalks;

    public TalkAdapter adapter;

    /**
     * Both extras are JSON string arrays, and the picks come back to the caller under requestCode.
     */
    public static void start(Activity activity, String allData, String select, int requestCode) {
        Intent intent = new Intent(activity, TalkActivity.class);
        intent.putExtra("all_data", allData);
        intent.putExtra("select", select);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        ButterKnife.bind(this);
        selectedTalks = new ArrayList<>();
        mTvRight.setText("确定");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        mTvRight.setVisibility(View.GONE);
        String select = getIntent().getStringExtra("select");
        List<String> oldSelected = new ArrayList<>();
        // A missing or empty select extra means no earlier picks.
        if (!TextUtils.isEmpty(select)) {
            oldSelected.addAll(JSON.parseArray(select, String.class));
        }
        mLvShape.setOnSelectListener(this);
        // The label view allows at most three picks, matching the "/3" shown in mTvSelectedNum.
        mLvShape.setMaxLabel(3);
        mTxtTitle.setText("更多话题");
        String allData = getIntent().getStringExtra("all_data");
        List<String> alls = new ArrayList<>();
        if (!TextUtils.isEmpty(allData)) {
            alls.addAll(JSON.parseArray(allData, String.class));
        }
        allTalks = new String[alls.size()];
        allTalks = alls.toArray(allTalks);
        // Must run before setDataWithSelection and the adapter so both start with the filtered
        // picks.
        filterSelected(oldSelected, allTalks);
        mLvShape.setDataWithSelection(allTalks, selectedTalks);
        mTvSelectedNum.setText(selectedTalks.size() + "/3");
        adapter = new TalkAdapter(selectedTalks);
        AutoLineFeedLayoutManager layoutManager =
                new AutoLineFeedLayoutManager();
        rvSelected.setLayoutManager(layoutManager);
        rvSelected.setAdapter(adapter);
    }

    /**
     * Returns true for every key, not only back. Back sends RESULT_OK with the picks as JSON, or a
     * null selected_talk when none are chosen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Intent intent = new Intent();
                    if (selectedTalks != null && selectedTalks.size() > 0) {
                        intent.putExtra("selected_talk", JSON.toJSONString(selectedTalks));
                    } else {
                        intent.putExtra("selected_talk", (String) null);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
        }
        return true;
    }

    /**
     * The back button also returns RESULT_OK but leaves out selected_talk when nothing is picked.
     * The confirm button does nothing with no picks and otherwise uses the data key instead.
     */
    @OnClick({R.id.btn_right, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                if (selectedTalks != null && selectedTalks.size() > 0) {
                    intent.putExtra("selected_talk", JSON.toJSONString(selectedTalks));
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_right:
                if (selectedTalks == null || selectedTalks.isEmpty()) {
                    break;
                }
                Intent data = new Intent();
                data.putExtra("data", JSON.toJSONString(selectedTalks));
                setResult(RESULT_OK, data);
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * Keeps the order of alls, not the order of the earlier picks, and drops any pick that is not
     * in alls. For example, old [a, x] with all [b, a] gives [a]; a topic repeated in alls is
     * added once per copy.
     */
    public final void filterSelected(List<String> selected, String[] alls) {
        if (selected.isEmpty()) return;
        for (String str : alls) {
            if (selected.contains(str)) {
                selectedTalks.add(str);
            }
        }
    }

    /**
     * Both arguments are ignored; the count text and the adapter are refreshed from selectedTalks
     * alone.
     */
    @Override
    public void onResult(boolean result, String s) {
        mTvSelectedNum.setText(selectedTalks.size() + "/3");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
