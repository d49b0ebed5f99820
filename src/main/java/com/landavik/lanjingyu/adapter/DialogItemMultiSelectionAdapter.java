/*
 * Offers a list of text options in a dialog, where tapping an option toggles it in a caller-owned
 * selection list. The list is capped at maxSelection. Every change is reported to
 * SelectionListener, and a rejected add calls onMaxReached. Options come from setData or a
 * string-array resource. Each row's color is derived from whether selectedItems contains its text.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogItemMultiSelectionAdapter extends RecyclerView.Adapter<DialogItemMultiSelectionAdapter.ItemViewHolder> {
    public List<String> items;
    public Context context;
    public Handler handler = new Handler();

    public SelectionListener listener;
    public int maxSelection; // 最大选择数量
    /**
     * Must be non-null and mutable; it is edited in place and compared with String equality.
     */
    public List<String> selectedItems;
    public int selectedColor;

    // 构造函数
    public DialogItemMultiSelectionAdapter(Context context, List<String> selectedItems, int maxSelection, SelectionListener listener) {
        this.context = context;
        this.selectedItems = selectedItems;
        this.maxSelection = maxSelection;
        this.listener = listener;
        selectedColor = context.getResources().getColor(R.color.color_C460F7);
    }

    public void setData(List<String> newData) {
        this.items = newData;
        notifyDataSetChanged();
    }

    // 使用本地字符串数组资源
    public void setDataFromArray(@ArrayRes int arrayResId) {
        // Arrays.asList is fixed-size, so its contents are copied into an ArrayList.
        List<String> tagList = Arrays.asList(context.getResources().getStringArray(arrayResId));
        items = new ArrayList<>(tagList.size());
        items.addAll(tagList);
        notifyDataSetChanged();
    }

    // 创建 ViewHolder
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_multi_selection, parent, false);
        return new ItemViewHolder(view);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // ViewHolder 内部类
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public String item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root view must itself be a TextView, since the cast is done on it
            // directly.
            textView = (TextView) itemView;
            // 设置点击事件
            textView.setOnClickListener(this);
        }

        // 绑定数据到视图
        public void bind(String item) {
            this.item = item;
            textView.setTag(item);
            textView.setText(item);

            boolean isSelected = selectedItems.contains(item);
            textView.setTextColor(isSelected ? selectedColor : ContextCompat.getColor(context, R.color.text_66));
        }

        @Override
        public void onClick(View v) {
            // 点击选择
            if (selectedItems.contains(item)) {
                // 取消选择
                selectedItems.remove(item);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_66));
                listener.onItemSelected(item, false);
            } else {
                // For example, with maxSelection 3 and 3 chosen, tapping a fourth only calls
                // onMaxReached; deselecting still works at the cap.
                if (selectedItems.size() >= maxSelection) {
                    // 达到最大选择数量
                    listener.onMaxReached();
                    return;
                }

                // Only the tapped row is recolored, because no other row's state changes.
                selectedItems.add(item);
                textView.setTextColor(selectedColor);
                listener.onItemSelected(item, true);
            }
        }
    }

    // 接口：选项选择监听器
    public interface SelectionListener {
        void onItemSelected(String city, boolean isChecked);

        void onMaxReached();
    }
}
