/*
 * Drives a two-level ExpandableListView of categories, where each group is a top-level
 * ClassifyData and its children come from that entry's getChildren list. Group and child rows are
 * inflated once and reused through a holder stored in the view tag. Group rows switch icon with
 * the expanded state, and child rows show a marker only on the entry equal to the selected one
 * passed at construction. getGroup and getChild return category ids, not the data objects.
 */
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
    public int getChildrenCount(int groupPosition) {
        // Every group's children list must be non-null; an empty list gives a group with nothing
        // to expand.
        return classes.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classes.get(groupPosition).getCat_id();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return classes.get(groupPosition).getChildren().get(childPosition).getCat_id();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child 0 of every group reports id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views cached in the tag; otherwise the cached holder is reused and only the text and
        // icon are reset.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_open_search_all_classify_one, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_open_search_classify);
            holder.text = (TextView) convertView.findViewById(R.id.tv_search_pull_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.text.setText(classes.get(groupPosition).getCat_name());
        // Expanded groups show the close icon and collapsed groups show the open icon.
        if (isExpanded) {
            holder.image.setImageResource(R.drawable.icon_fine_close);
        } else {
            holder.image.setImageResource(R.drawable.icon_fine_open);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_open_search_all_classify_two, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_search_pull_down);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_open_search_classify);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ClassifyData data = classes.get(groupPosition).getChildren().get(childPosition);
        holder.text.setText(data.getCat_name());
        // Selection is decided by ClassifyData.equals. INVISIBLE, unlike GONE, keeps the marker's
        // space in the layout.
        holder.image.setVisibility(data.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Every child is selectable, so the list's child click callback fires for all of them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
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
