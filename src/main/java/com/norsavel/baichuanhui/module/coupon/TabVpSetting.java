/*
 * Holds the title, URL, page number and list adapter that TabVpFragment reads from its arguments.
 * The setters return this so a setting can be built in one chain. The object is parceled field by
 * field: writeToParcel and the Parcel constructor must keep the same order (title, url, page
 * number, adapter). The generic field t is not written to the parcel.
 */
package com.norsavel.baichuanhui.module.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.baichuanhui.common.base.BaseAdapter;

public class TabVpSetting<T> implements Parcelable{
    private BaseAdapter mAdapter;
    private String title;
    private String url;
    private int PageNum;
    private T t;

    public String getUrl(){
        // A null URL is reported as "", so callers never receive null.
        return url==null? "":url;
    }

    public TabVpSetting setUrl(String url){
        this.url=url;
        return this;
    }

    public TabVpSetting() {
    }

    public String getTitle(){
        // A null title is likewise returned as "".
        return title==null?"":title;
    }

    public TabVpSetting setTitle(String title){
        this.title=title;
        return this;
    }

    public int getPageNum() {
        return PageNum;
    }

    public TabVpSetting setPageNum(int pageNum) {
        PageNum = pageNum;
        return this;
    }

    public TabVpSetting setAdapter(BaseAdapter mAdapter){
        this.mAdapter=mAdapter;
        return this;
    }

    public BaseAdapter getAdapter(){
        return mAdapter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.PageNum);
        // The cast requires the stored adapter to implement Parcelable or be null. Any other
        // adapter throws ClassCastException here.
        dest.writeParcelable((Parcelable) this.mAdapter, flags);
    }

    /**
     * Reads must mirror the write order in writeToParcel exactly. Otherwise fields receive each
     * other's values.
     */
    protected TabVpSetting(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.PageNum = in.readInt();
        this.mAdapter = in.readParcelable(BaseAdapter.class.getClassLoader());
    }

    public static final Parcelable.Creator<TabVpSetting> CREATOR = new Parcelable.Creator<TabVpSetting>() {
        @Override
        public TabVpSetting createFromParcel(Parcel source) {
            return new TabVpSetting(source);
        }

        @Override
        public TabVpSetting[] newArray(int size) {
            return new TabVpSetting[size];
        }
    };
}
