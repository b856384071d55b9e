/*
 * Supplies grid cells for a list of NewspaperBean items, each cell showing the bean's name as text
 * and its image resource. Inflated cells are reused through a ViewHolder kept in the view's tag,
 * so the child views are looked up only once per cell.
 */
package com.calreren.usnewspapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomBaseAdapter extends BaseAdapter {

	Context context;
	List<NewspaperBean> newspaperBeans;

	public CustomBaseAdapter(Context context, List<NewspaperBean> items) {
		this.context = context;
		newspaperBeans = items;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
	}

	@Override
	public int getCount() {
		return newspaperBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return newspaperBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is whatever index indexOf finds for the item at this position, so for distinct
		// items it equals the position.
		return newspaperBeans.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null view means there is nothing to recycle; otherwise the holder stored by an earlier
		// call is read back from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.gridlist_item, null);
			holder = new ViewHolder();

			holder.txtTitle = view.findViewById(R.id.maintext);
			holder.imageView = view.findViewById(R.id.mainimg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		NewspaperBean bean = (NewspaperBean) getItem(position);

		holder.txtTitle.setText(bean.getImgName());
		holder.imageView.setImageResource(bean.getImageId());

		return view;
	}
}
