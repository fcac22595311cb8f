package com.norsavel.baichuanhui.business.all.login;

/**
 * Answer of Auth/login, kept whole as USER_INFO. m_type: "1" consigner, "2" in-city, "3" trunk-line company.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class LoginUserBean {

    private String token;
    private String m_type;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getM_type() {
        return m_type == null ? "" : m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }
}
