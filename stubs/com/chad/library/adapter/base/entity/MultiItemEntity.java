// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this API): the item of a multi-type list.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells BaseMultiItemQuickAdapter which of its registered layouts it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
