package com.landavik.lanjingyu.activity

import com.landavik.lanjingyu.bean.Province
import reflect.TypeCapture

/**
 * Captures the full List<Province> type for JSON parsing, which a plain class reference would lose
 * to erasure.
 */
class ProvinceListType : TypeCapture<List<Province>>()
