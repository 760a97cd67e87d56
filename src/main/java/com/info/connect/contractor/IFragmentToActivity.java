package com.info.connect.contractor;

public interface IFragmentToActivity
{
    /**
     * Takes only a message, unlike the views' showToast, which takes a title and a message.
     */
    public void showToast(String message);
}
