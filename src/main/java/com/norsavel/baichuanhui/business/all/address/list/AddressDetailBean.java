/*
 * Plain holder for one address made of fourteen String fields, each read and written singly
 * through its getter and setter. writeToParcel and the Parcel constructor move all fields in one
 * fixed order, and CREATOR uses that constructor to rebuild a bean on the receiving side. Nothing
 * is checked or derived here: field values are kept exactly as set or as parsed.
 */
package com.norsavel.baichuanhui.business.all.address.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved address: User/address rows and User/getOneAddress (aid), the form of User/editAddress
 * (id set to aid when editing, empty when adding). is_default is "1" for the default address;
 * the *_name fields are the names of province, city and area. Parcelable, so a picked address can
 * go back to the order screens in an EventBus bundle.
 * String getters return "" for a missing field, never null.
 */
public class AddressDetailBean implements Parcelable {

    private String aid;
    private String id;
    private String receiver;
    private String phone;
    private String tel;
    private String company_name;
    private String province;
    private String city;
    private String area;
    private String address;
    private String is_default;
    private String provice_name;
    private String city_name;
    private String area_name;

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver == null ? "" : receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area == null ? "" : area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default == null ? "" : is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvice_name() {
        return provice_name == null ? "" : provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public String getCity_name() {
        return city_name == null ? "" : city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name == null ? "" : area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Leaves every field null; the getters still hand back empty strings.
     */
    public AddressDetailBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    protected AddressDetailBean(Parcel in) {
        aid = in.readString();
        id = in.readString();
        receiver = in.readString();
        phone = in.readString();
        tel = in.readString();
        company_name = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        is_default = in.readString();
        provice_name = in.readString();
        city_name = in.readString();
        area_name = in.readString();
    }

    /**
     * Parcel.writeString accepts null and readString returns it, so a field that was null stays
     * null after the round trip rather than becoming "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(id);
        dest.writeString(receiver);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeString(company_name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(is_default);
        dest.writeString(provice_name);
        dest.writeString(city_name);
        dest.writeString(area_name);
    }

    /**
     * Returns 0 because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this through reflection by its exact name and its public static modifiers when
     * unparcelling, so renaming it or making it non-static breaks reading the bean from a Bundle.
     */
    public static final Creator<AddressDetailBean> CREATOR = new Creator<AddressDetailBean>() {
        @Override
        public AddressDetailBean createFromParcel(Parcel in) {
            return new AddressDetailBean(in);
        }

        @Override
        public AddressDetailBean[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills its slots.
            return new AddressDetailBean[size];
        }
    };
}
