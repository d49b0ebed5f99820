/*
 * Shows one adapter page at a time inside a FrameLayout, keeping an ItemInfo entry per adapter
 * position in items. setAdapter creates one entry per page and registers AdapterDataObserver,
 * whose callbacks run dataSetChanged to drop, renumber and re-sort entries before showing the
 * current page again. populate asks the adapter for the page at a position and stores the returned
 * object in that entry, and setCurrentItem later hands that object back to destroyItem when
 * switching pages. Saved state carries the current position and the adapter state; if no adapter
 * is set at restore time, both wait in the restored fields until setAdapter applies them.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.customview.view.AbsSavedState;

import com.landavik.lanjingyu.bean.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import adapter.PagerAdapter2;

public class ViewSwapper extends FrameLayout {
    /**
     * Orders entries by ascending position, so the list follows page order after dataSetChanged
     * renumbers entries.
     */
    public static final Comparator<ItemInfo> POSITION_COMPARATOR = (o1, o2) -> o1.position - o2.position;

    /**
     * populate and setCurrentItem look entries up by list index and treat that index as the page
     * position.
     */
    public final ArrayList<ItemInfo> items = new ArrayList<>();

    public AdapterDataObserver dataSetObserver;

    public PagerAdapter2 adapter;
    /**
     * The position last passed to populate.
     */
    public int currentItem;
    /**
     * -1 means no restore is pending; onRestoreInstanceState sets the saved position here,
     * onAttachedToWindow skips its default populate(0) while this is non-negative, and setAdapter
     * uses it and sets it back to -1.
     */
    public int restoredItem = -1;
    /**
     * Held only when state arrives before an adapter exists; setAdapter passes this and
     * restoredLoader to restoreState and then clears both.
     */
    public Parcelable restoredAdapterState = null;
    public ClassLoader restoredLoader = null;

    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Choosing the position already shown only repeats setPrimaryItem. Otherwise the old page's
     * object goes to destroyItem before populate creates the new page.
     */
    public void setCurrentItem(int item) {
        if (items.get(item) == null) {
            addNewItem(item);
        }
        int oldItem = currentItem;
        if (oldItem == item) {
            adapter.setPrimaryItem(this, oldItem, items.get(oldItem).object);
            return;
        } else if (adapter.getCount() > 0) {
            // Release the page that is being replaced
            adapter.destroyItem(this, currentItem, items.get(currentItem).object);
        }
        populate(item);
    }

    /**
     * Records the position as current and keeps the adapter's object in that entry so a later
     * destroyItem can receive it. finishUpdate is called here with no startUpdate before it.
     */
    public final void populate(int position) {
        this.currentItem = position;
        ItemInfo ii = items.get(position);
        ii.object = adapter.instantiateItem(this, position);
        adapter.finishUpdate(this);
    }

    /**
     * Change and invalidation notifications both run the same dataSetChanged pass.
     */
    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With no pending restore, a newly attached view shows position 0 if the adapter has
        // pages; a restored position is shown by onRestoreInstanceState or setAdapter instead.
        if (restoredItem < 0) {
            if (null != adapter && adapter.getCount() > 0) {
                populate(0);
            }
        }
    }

    /**
     * Asks the adapter where each held object now sits. Example: with current item 2 and
     * getItemPosition returning 4 for its object, the entry is renumbered to 4, newCurrentItem
     * follows it to 4, and populate(4) runs after sorting. A populate also happens when the
     * adapter reports more pages than there are entries, even if no entry moved.
     */
    public void dataSetChanged() {
        boolean needPopulate = items.size() < adapter.getCount();
        int newCurrentItem = currentItem;

        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            final int newPos = adapter.getItemPosition(ii.object);

            // -1: position unchanged
            if (newPos == -1) {
                continue;
            }

            // -2: item no longer present
            if (newPos == -2) {
                items.remove(i);
                // Step back so the entry that shifts into slot i is still checked.
                i--;

                // startUpdate runs once, before the first removal, and pairs with the finishUpdate
                // after the loop.
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;

                if (currentItem == ii.position) {
                    // Keep the current item in the valid range
                    newCurrentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
                }
            } else {
                if (ii.position != newPos) {
                    if (ii.position == currentItem) {
                        // Our current item changed position. Follow it.
                        newCurrentItem = newPos;
                    }
                    ii.position = newPos;
                    needPopulate = true;
                }
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }

        // Renumbering can leave entries out of order, and populate indexes into the list by
        // position.
        Collections.sort(items, POSITION_COMPARATOR);

        // Skipped when every entry was removed, since populate would index into an empty list.
        if (needPopulate && !items.isEmpty()) {
            populate(newCurrentItem);
            requestLayout();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // If an adapter is already set, its state is restored and the saved position is shown at
        // once, with a negative position treated as 0. Otherwise the state is kept for setAdapter.
        if (null != adapter) {
            adapter.restoreState(ss.adapterState, ss.loader);
            populate(ss.position >= 0? ss.position: 0);

        } else {
            restoredAdapterState = ss.adapterState;
            restoredLoader = ss.loader;
        }

        restoredItem = ss.position;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the position and the adapter state are saved. The loader field is filled only when
        // a SavedState is read back from a parcel.
        ss.position = currentItem;

        if (null != adapter) {
            ss.adapterState = adapter.saveState();
        }

        return ss;
    }

    public static class SavedState extends AbsSavedState {
        public int position;
        public Parcelable adapterState;
        public ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // The write order must match the reads in the Parcel constructor: the position int
            // first, then the adapter state.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        @Override
        public String toString() {
            return "FragmentPager.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " position=" + position + "}";
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                // The creator's own class loader is used to read the nested adapter Parcelable.
                return new SavedState(in, getClass().getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }
    }

    /**
     * Inserts at index position when that index already exists, which shifts later entries;
     * otherwise it appends. The entry has no object until populate runs.
     */
    public ItemInfo addNewItem(int position) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;

        if (position >= 0 && position < items.size()) {
            items.add(position, ii);
        } else {
            items.add(ii);
        }

        return ii;
    }

    public void setAdapter(PagerAdapter2 adapter) {
        // Before switching adapters, the old one is detached from the swapper and its observer,
        // and every held object is destroyed within one startUpdate/finishUpdate pair, then the
        // entries are cleared.
        if (null != this.adapter) {
            this.adapter.setSwapperObserver(null);
            if (null != dataSetObserver) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter.startUpdate(this);

            for (int i = 0; i < items.size(); i++) {
                final ItemInfo ii = items.get(i);
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }

        this.adapter = adapter;

        if (null != this.adapter) {
            if (null == dataSetObserver) {
                dataSetObserver = new AdapterDataObserver();
            }

            // Entries for every page are created before the observer is registered, so the first
            // dataSetChanged sees the full list.
            for (int i = 0; i < this.adapter.getCount(); i++) {
                addNewItem(i);
            }
            adapter.registerDataSetObserver(dataSetObserver);

            // Applies the state kept by onRestoreInstanceState when no adapter existed yet, then
            // puts the restore fields back to their empty values.
            if (restoredItem >= 0) {
                this.adapter.restoreState(restoredAdapterState, restoredLoader);
                populate(restoredItem);
                restoredItem = -1;
                restoredAdapterState = null;
                restoredLoader = null;
            }
        }
    }

    public PagerAdapter2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
