package app.map;

import com.autonavi.base.amap.mapcore.jbinding.JBindingInclude;

/**
 * 空的 JBinding 标记类。
 */
@JBindingInclude
public class MapBindingStub {

}
