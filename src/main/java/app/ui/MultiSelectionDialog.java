/*
 * Bottom-sheet dialog for picking several strings from a list, with the picked items shown as
 * removable tags in a row above it. The adapter reports each toggle through a listener, which adds
 * or removes the matching tag view. Tapping a tag removes it from both the row and selectedItems
 * and resets the color of its list row. Confirm dismisses and then hands selectedItems to the
 * callback; cancel only dismisses.
 */
package app.ui;

import app.util.DisplayUtils;
import app.util.StatusBarHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.DialogItemMultiSelectionAdapter;
import com.landavik.lanjingyu.widget.LineDecoration;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionDialog extends Dialog {

    public interface SelectionCallback {
        void onConfirm(List<String> items);

        void onSelectionCleared();
    }

    //最多可选择的数量
    public static int maxSelectionCount = 4;

    /**
     * Created in the constructor and passed to the adapter as the same list object.
     */
    public List<String> selectedItems;

    //已选择的项目
    public LinearLayout selectedContainer;
    //对话框回调
    public SelectionCallback callback;
    //对话框内容组合view
    public View contentView;
    //列表
    public RecyclerView itemRecyclerView;
    //列表 adapter
    public DialogItemMultiSelectionAdapter adapter;

    public MultiSelectionDialog(@NonNull Context context, String title, SelectionCallback callback, List<String> data, @ArrayRes int defaultDataSource, int maxSelectionCount) {
        super(context, R.style.CommonDialogTheme);

        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_multi_selection, null);
        }
        // The field is static, so this assignment replaces the limit shared by every instance; it
        // is 4 until the first dialog is built.
        this.maxSelectionCount = maxSelectionCount;
        this.callback = callback;

        // Both buttons use method references bound to this dialog instance.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClicked);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);
        ((TextView)contentView.findViewById(R.id.title)).setText(title);


        itemRecyclerView = contentView.findViewById(R.id.item_list);
        selectedContainer = contentView.findViewById(R.id.layout_selected);

        selectedItems = new ArrayList<>();
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        itemRecyclerView.addItemDecoration(new LineDecoration());

        // The adapter gets the limit from the parameter, the same value just written to the static
        // field.
        adapter = new DialogItemMultiSelectionAdapter(context, selectedItems, maxSelectionCount, new DialogItemMultiSelectionAdapter.SelectionListener() {
            @Override
            public void onItemSelected(String item, boolean selected) {
                // The tag is found by its text, so when several tags have the same text, only the
                // first match is removed.
                if (!selected) {
                    selectedContainer.removeView(selectedContainer.findViewWithTag(item));
                } else {
                    addSelectedTagView(item);
                }
            }

            @Override
            public void onMaxReached() {
                // Reaching the limit is passed to the caller through onSelectionCleared.
                MultiSelectionDialog.this.callback.onSelectionCleared();
            }
        });

        // A non-empty list wins; a null or empty list falls back to the string-array resource.
        if (data != null && !data.isEmpty()){
            adapter.setData(data);
        }else  {
            adapter.setDataFromArray(defaultDataSource);
        }
        itemRecyclerView.addItemDecoration(new LineDecoration());
        itemRecyclerView.setAdapter(adapter);
        setContentView(contentView);

        Window window = getWindow();
        // Without a window, the status bar, position, animation and size setup are all skipped.
        if (null == window) {
            return;
        }

        StatusBarHelper.getInstance().setLightStatusBar(window, true);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);


        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getScreenWidth();
        // Full screen width and half its height, e.g. 1000 px tall on a 2000 px screen.
        params.height = DisplayUtils.getScreenHeight() / 2;
        window.setAttributes(params);
    }

    private void onConfirmClicked(View ignored) {
        // Dismisses first, then passes selectedItems itself rather than a copy.
        dismiss();
        callback.onConfirm(selectedItems);
    }

    /**
     * Click handler for a tag: removes the view, removes the first equal string from
     * selectedItems, and restores the row color only if that row is currently attached to the
     * list.
     */
    private void removeSelectedTag(View tagView) {
        selectedContainer.removeView(tagView);
        //从列表中删除数据
        String tag = (String) tagView.getTag();
        selectedItems.remove(tag);
        //还原列表中对应字体的颜色
        TextView itemView = itemRecyclerView.findViewWithTag(tag);
        if (itemView != null) {
            itemView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Preloads picks: a tag for each item, then the items are appended and the adapter is redrawn.
     * A null list is ignored, no limit is checked, and an item that is already selected gets a
     * second tag and a second entry.
     */
    public void addSelectedItems(List<String> toBeSelected) {
        if (toBeSelected != null) {
            for (String item : toBeSelected) {
                addSelectedTagView(item);
            }
            selectedItems.addAll(toBeSelected);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The item text is both the label and the view tag, so the tag can later be found and removed
     * by value.
     */
    public final void addSelectedTagView(String item) {
        TextView selectedTagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_multi_selected, null);
        selectedTagView.setText(item);
        selectedTagView.setTag(item);
        //为选中的item绑定点击事件，用于删除
        selectedTagView.setOnClickListener(this::removeSelectedTag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 13 is raw pixels, since setMargins takes pixel values.
        layoutParams.setMargins(0, 0, 13, 0);
        selectedContainer.addView(selectedTagView, layoutParams);
    }

    private void onCancelClicked(View ignored) {
        dismiss();
    }
}
