package com.brabeza.ui;

// One shown view: the view on top with its argument and title, and an optional view below it
// with its own argument. The back/forward history (Application) keeps these.
public class ViewEntry {

	protected ItemDescriptor view;
	protected Object argument;
	protected ItemDescriptor detailView;
	protected Object detailArgument;
	protected String title;

	public ViewEntry(ItemDescriptor view, Object argument, String title) {
		this(view, argument, null, null, title);
	}

	public ViewEntry(ItemDescriptor view, Object argument,
			ItemDescriptor detailView, Object detailArgument, String title) {
		this.view = view;
		this.argument = argument;
		this.detailView = detailView;
		this.detailArgument = detailArgument;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemDescriptor getView() {
		return view;
	}

	public ItemDescriptor getActiveItem() {
		return view;
	}

	public Object getArgument() {
		return argument;
	}

	public ItemDescriptor getDetailView() {
		return detailView;
	}

	public Object getDetailArgument() {
		return detailArgument;
	}

	// The shown views that take view events are told of them while shown
	public void activate() {
		if (view instanceof ViewComponent)
			AppContext.addView((ViewComponent) view);
		if (detailView instanceof ViewComponent)
			AppContext.addView((ViewComponent) detailView);
	}

	public void deactivate() {
		AppContext.views.remove(view);
		AppContext.views.remove(detailView);
	}
}
