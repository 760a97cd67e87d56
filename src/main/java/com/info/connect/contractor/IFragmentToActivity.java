package com.info.connect.contractor;

public interface IFragmentToActivity
{
    /**
     * Takes only a message, unlike the views' showToast, which takes a message and an error id.
     */
    public void showToast(String message);
}
