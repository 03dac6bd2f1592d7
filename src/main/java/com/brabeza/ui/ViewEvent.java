package com.brabeza.ui;

// An event that AppContext.notifyViews hands to the views shown below the main one
public class ViewEvent {
}
