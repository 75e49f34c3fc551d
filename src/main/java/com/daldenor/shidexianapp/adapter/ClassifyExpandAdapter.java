package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.ClassifyData;

import java.util.List;

/**
 * Two-level category list. Groups are the top-level ClassifyData items and children come from
 * getChildren(). A child equal to the selected item shows its marker image.
 */
public class ClassifyExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ClassifyData> classes;
    private ClassifyData selected;

    public ClassifyExpandAdapter(Context context, List<ClassifyData> classes, ClassifyData selected) {
        this.classes = classes;
        inflater = LayoutInflater.from(context);
        this.selected = selected;
    }

    @Override
    public int getGroupCount() {
        return classes.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // getChildren() must return a non-null list for every group, because its size is read
        // directly.
        return classes.get(i).getChildren().size();
    }

    @Override
    public Object getGroup(int i) {
        // Group and child objects are category ids, not the ClassifyData items themselves.
        return classes.get(i).getCat_id();
    }

    @Override
    public Object getChild(int i, int i1) {
        return classes.get(i).getChildren().get(i1).getCat_id();
    }

    @Override
    public long getGroupId(int i) {
        // Ids are list indexes, so an id only points to the same category while the list order is
        // unchanged.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The holder kept in the
        // tag avoids repeating findViewById.
        if (view == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.item_open_search_all_classify_one, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.iv_open_search_classify);
            holder.text = (TextView) view.findViewById(R.id.tv_search_pull_down);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.text.setText(classes.get(i).getCat_name());
        // b is the expanded flag. Expanded groups show the close icon and collapsed groups show
        // the open icon.
        if (b) {
            holder.image.setImageResource(R.drawable.icon_fine_close);
        } else {
            holder.image.setImageResource(R.drawable.icon_fine_open);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            view = inflater.inflate(R.layout.item_open_search_all_classify_two, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.tv_search_pull_down);
            holder.image = (ImageView) view.findViewById(R.id.iv_open_search_classify);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        ClassifyData data = classes.get(i).getChildren().get(i1);
        holder.text.setText(data.getCat_name());
        // Selection is matched with equals against the item given at construction. INVISIBLE keeps
        // the icon's space, so the text does not shift between rows.
        holder.image.setVisibility(data.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class GroupViewHolder {
        ImageView image;
        TextView text;
    }

    class ChildViewHolder {
        ImageView image;
        TextView text;
    }
}
