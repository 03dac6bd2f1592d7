package com.brabeza.ui;

/** Which table of the date panel is loading; the order is the order of its tabs */
enum LoadState {
	STARTING, ENDING, IN_PROGRESS, NONE
}
