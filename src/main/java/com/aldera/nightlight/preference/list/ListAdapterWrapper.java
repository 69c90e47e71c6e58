/*
 * Forwards every ListAdapter call to the adapter given at construction. Subclasses override only
 * what they change, such as views or enabled state. Counts, items, ids and observers still come
 * from the wrapped adapter.
 */
package com.aldera.nightlight.preference.list;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

class ListAdapterWrapper implements WrapperListAdapter {

	/**
	 * Set once; every forwarded call reads it through getWrappedAdapter.
	 */
	private final ListAdapter wrappedAdapter;
	
	public ListAdapterWrapper (ListAdapter adapter) {
		wrappedAdapter = adapter;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return getWrappedAdapter().areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return getWrappedAdapter().isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered on the wrapped adapter, so its data changes reach the list
		// directly.
		getWrappedAdapter().registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		getWrappedAdapter().unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return getWrappedAdapter().getCount();
	}

	@Override
	public Object getItem(int position) {
		return getWrappedAdapter().getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return getWrappedAdapter().getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return getWrappedAdapter().hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getWrappedAdapter().getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		// A subclass that changes getItemViewType must also change getViewTypeCount, so that every
		// type stays below the count.
		return getWrappedAdapter().getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return getWrappedAdapter().getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return getWrappedAdapter().isEmpty();
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrappedAdapter;
	}

}
