/*
 * A BaseAdapter over one row layout: it inflates the layout once per recycled row, keeps a
 * ViewHolder in the row's tag, and hands each subclass the holder with its item in convert.
 */
package com.syterex.rescue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one row layout; subclasses fill a row from its item in convert.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    /**
     * Items are only ever appended, and the caller's collection is copied in.
     */
    private final List<T> items = new ArrayList<T>();

    public SimpleListAdapter(Context context, int layout) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    /**
     * Appends the items after the ones already held and redraws the list.
     */
    public void addAll(Collection<? extends T> data) {
        // A null collection throws here; an empty one still redraws the list.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are stable only while items are appended, not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder stored in its tag, and a recycled row reads that holder back,
        // which assumes every row came from this same layout.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // convert has to set every view it uses, because a recycled row still shows the previous
        // item's values.
        convert(holder, getItem(position));
        return convertView;
    }

    protected abstract void convert(ViewHolder holder, T item);

}
