package com.brabeza.ui;

/** A view with one filter tool bar of its own */
public interface SpinnerItem extends FilterOwner {

	FilterToolBar getToolBar();
}
