/*
 * Binds a List of items to a ListView. getView inflates a row from getItemResource() only when the
 * ListView offers no recycled row, and stores a new ViewHolder as that row's tag. It then passes
 * the position, the row and its holder to the subclass's getItemView, which fills the row and
 * returns it. addAll and removeAll change the shared list in place and call notifyDataSetChanged
 * so the list redraws. The holder caches findViewById results per id, so each id is usually looked
 * up once per row view.
 */
package com.calneto.money.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over data: new rows are inflated from getItemResource(), and each row keeps a
 * ViewHolder that remembers the views it has found.
 */
public abstract class DefalutBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public DefalutBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public abstract int getItemResource();

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the ListView without attaching
            // the row; the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated by this method, so its tag is the holder set above.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public T getData(int position) {
        return getItem(position);
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A missing id stores null, and SparseArray.get returns null for it again, so a
            // missing id is looked up on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
