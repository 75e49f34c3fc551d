/*
 * Caches an inflated list item layout and its child views for adapter reuse. obtain makes a new
 * holder when no recycled view is given, which inflates the layout and stores itself as the root
 * view's tag, and otherwise reads the holder back from that tag; either way it records the
 * position. findView looks each child up once and caches it by id, and the setters return the
 * holder so calls can be chained.
 */
package android.plus;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	private SparseArray<View> viewCache = new SparseArray<>();
	public int position ;
	public View rootView;

	public ViewHolder(Context context, int layout){
		rootView = View.inflate(context, layout, null);
		rootView.setTag(this);
	}

	public static ViewHolder obtain(Context mContext, int layout, View convertView, int position) {

		ViewHolder holder;
		if (convertView == null){

			holder = new ViewHolder(mContext, layout);
		} else {

			// convertView must be a root view made by this class, since its tag is cast back to
			// the holder.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		return holder;
	}

	public View findView(int viewId){

		View view = viewCache.get(viewId);
		if (view == null){
			view = rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}
		return view;
	}

    public View getRootView() {
        return rootView;
    }

   
	public ViewHolder setText2(int viewId, CharSequence text){

        TextView tv = (TextView)findView(viewId);
        tv.setText(text);
		return this;
	}

	public ViewHolder setText(int viewId, CharSequence text){
		return setText2(viewId, text);
	}

	/**
	 * colour is text such as "#ff4562".
	 */
	public ViewHolder setTextColor(int viewId, String color){
		((TextView) findView(viewId)).setTextColor(Color.parseColor(color));
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId){
		ImageView iv = (ImageView)findView(viewId);
		iv.setImageResource(resId);
		return this;
	}
}
