package com.norsavel.baichuanhui.business.consigner.home.citypicker.model;

/**
 * <pre>
 *  @describe 处理定位状态
 * </pre>
 */
public class LocateState {

    //定位中
    public static final int LOCATING = 111;

    //定位失败
    public static final int FAILED = 666;

    //定位成功
    public static final int SUCCESS = 888;

}
