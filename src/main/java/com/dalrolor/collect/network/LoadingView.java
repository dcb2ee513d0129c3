/*
 * Lets request code show and hide a busy indicator; LoadingDialog implements it.
 */
package com.dalrolor.collect.network;

public interface LoadingView {

    public void showLoadingView();

    public void hideLoadingView();
}
