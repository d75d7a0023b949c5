// Stand-in for PayUmoney's PayUmoneyConfig: the title the payment screen shows.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static final PayUmoneyConfig INSTANCE = new PayUmoneyConfig();

    private String payUmoneyActivityTitle;

    public static PayUmoneyConfig getInstance() {
        return INSTANCE;
    }

    public void setPayUmoneyActivityTitle(String title) {
        payUmoneyActivityTitle = title;
    }

    public String getPayUmoneyActivityTitle() {
        return payUmoneyActivityTitle;
    }

    // The stand-in payment screen has no pay button to label.
    public void setDoneButtonText(String text) {
    }
}
