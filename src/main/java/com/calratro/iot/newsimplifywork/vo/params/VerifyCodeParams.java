/*
 * Carries a phone number and a verification code as two Strings with plain accessors; nothing here
 * checks the format of either or compares the code.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 验证码对象
 */
public class VerifyCodeParams extends BaseParams {
    private String phoneNum;
    private String verificationCode;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
