package com.brabeza.ui;

/** A view with one filter tool bar of its own */
public interface ToolBarView extends FilterOwner {

	FilterToolBar getToolBar();
}
