/*
 * Shows a single-choice list of provinces in which one row at a time is highlighted. The
 * constructor preselects the first province, and bind colors each row by comparing its province
 * with selectedProvince by reference. A row click moves the selection, reports the previous and
 * new province to the listener, then rebinds every row so the old highlight is cleared.
 * selectedProvince is the state shared between the adapter and all of its holders.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Province;

import java.util.List;

public class DialogProvinceAdapter extends RecyclerView.Adapter<DialogProvinceAdapter.ProvinceViewHolder> {

    public Context context;
    public List<Province> provinces;
    /**
     * Compared by reference, not equals. It stays null when the list is null or empty, and in that
     * case the first click reports null as the previous province.
     */
    public Province selectedProvince;
    /**
     * Resolved once in the constructor, which dereferences context, so context must be non-null
     * when the adapter is built.
     */
    public int selectedColor;
    public OnProvinceSelectedListener listener;

    public DialogProvinceAdapter(Context context, List<Province> provinces, @NonNull OnProvinceSelectedListener listener) {
        this.context = context;
        this.provinces = provinces;
        if (provinces != null && !provinces.isEmpty()) {
            this.selectedProvince = provinces.get(0);
        }
        this.listener = listener;
        this.selectedColor = context.getResources().getColor(R.color.color_C460F7);
    }

    @NonNull
    @Override
    public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_provice_city, parent, false);
        return new ProvinceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        Province province = provinces.get(position);
        holder.bind(province);
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView cityName;
        public View itemRoot;
        public Province province;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            cityName = itemView.findViewById(R.id.tv_city);
            itemRoot.setOnClickListener(this);
        }

        public void bind(Province province) {
            this.province = province;
            cityName.setTag(province);
            cityName.setText(province.getName());

            // A selected row gets white text on selectedColor. Any other row gets
            // color_black_333333 text on a color_F4F5F6 background.
            boolean isSelected = province == selectedProvince;
            cityName.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.white : R.color.color_black_333333));
            itemRoot.setBackgroundColor(isSelected ? selectedColor : context.getResources().getColor(R.color.color_F4F5F6));
        }

        @Override
        public void onClick(View v) {
            // Clicking the row that is already selected returns early, so the listener is never
            // told about an unchanged selection.
            if (selectedProvince == this.province)
                return;

            Province tempProvince = selectedProvince;
            selectedProvince = this.province;
            // Paints this row at once. The listener runs next, and notifyDataSetChanged then
            // rebinds every row, which is what removes the highlight from the previously selected
            // row.
            this.itemRoot.setBackgroundColor(selectedColor);
            listener.onProvinceChanged(tempProvince, selectedProvince);
            notifyDataSetChanged();
        }
    }

    public interface OnProvinceSelectedListener {
        void onProvinceChanged(Province prePrivince, Province curProvince);
    }
}
