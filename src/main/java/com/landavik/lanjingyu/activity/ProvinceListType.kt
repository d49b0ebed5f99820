/*
 * Carries the List<Province> type so Gson can parse province arrays.
 */
package com.landavik.lanjingyu.activity

import com.landavik.lanjingyu.bean.Province
import com.google.gson.reflect.TypeToken

class ProvinceListType : TypeToken<List<Province>>()
