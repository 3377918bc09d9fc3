package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Check of a project's verification code (runWatchId from BaseParams).
 */
public class ValidationParams extends BaseParams {
    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
