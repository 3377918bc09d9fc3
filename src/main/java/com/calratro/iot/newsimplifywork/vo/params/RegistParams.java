/*
 * Sign-up form bean that adds four string fields to BaseParams with no checks, so phone, identity
 * card and code reach the request exactly as entered.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Sign-up of a new user (name and orgId from BaseParams).
 */
public class RegistParams extends BaseParams {
    private String loginName;
    private String identityCard;
    private String phone;
    /**
     * verificationCode is only carried here, and nothing in this class compares or checks it.
     */
    private String verificationCode;

    public String getLoginName() {
        return loginName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
