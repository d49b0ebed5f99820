/*
 * Wraps one middleTab value typed as CityForestObjectBean.HomeTabBean, so any change to that
 * nested class changes this bean's shape too.
 */
package com.landavik.lanjingyu.bean;

import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;

public class GlobalTabBean {
    private CityForestObjectBean.HomeTabBean middleTab;

    public CityForestObjectBean.HomeTabBean getMiddleTab() {
        return middleTab;
    }

    public void setMiddleTab(CityForestObjectBean.HomeTabBean middleTab) {
        this.middleTab = middleTab;
    }
}
