package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ResultRow;

/** What the detail view (view 7) shows: the result rows, the view type, the sort column and the page */
public class NavigationState {

	private final Vector<ResultRow> rows;
	private final int viewType;
	private final int sortColumn;
	private final int pageNumber;

	public NavigationState(Vector<ResultRow> rows, int viewType, int sortColumn) {
		this(rows, viewType, sortColumn, 1);
	}

	public NavigationState(Vector<ResultRow> rows, int viewType, int sortColumn, int pageNumber) {
		this.rows = rows;
		this.viewType = viewType;
		this.sortColumn = sortColumn;
		this.pageNumber = pageNumber;
	}

	public Vector<ResultRow> getRows() {
		return rows;
	}

	public int getViewType() {
		return viewType;
	}

	public int getSortColumn() {
		return sortColumn;
	}

	public int getPageNumber() {
		return pageNumber;
	}
}
