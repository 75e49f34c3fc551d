package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.ClassifyData;

import java.util.List;

/**
 * First-level category list. The selected row is tracked by cat_id rather than by position.
 */
public class ClassifyAdapter2 extends RecyclerView.Adapter {
    public String selectedCatId;
    private Context context;
    private List<ClassifyData> firstClassifies;
//PENDING(issue 10):     private OrderAdapter.OnItemClickListener listener;

    /**
     * The list must hold at least one item; the first category starts selected.
     */
    public ClassifyAdapter2(Context context, List<ClassifyData> firstClassifies){
        this.firstClassifies = firstClassifies;
        this.context = context;
        selectedCatId = firstClassifies.get(0).getCat_id();
    }

    /**
     * Null, empty or unchanged ids are ignored, so a full redraw happens only on a real change.
     */
    public void setSelectedCatId(String catId){
        if (TextUtils.isEmpty(catId) || catId.equals(selectedCatId)){
            return;
        }
        this.selectedCatId = catId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassifyViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View selectIndicator;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_first_classify_name);
            selectIndicator = itemView.findViewById(R.id.v_first_classify_select);
            // Clicks only notify the listener. Highlighting changes only when setSelectedCatId is
            // called.
            itemView.setOnClickListener(ClassifyClickListener.create(this,itemView));
        }

        final void dispatchClick(View itemView, View v) {
            // listener is the adapter's field read at click time, so setListener works even after
            // holders exist.
//PENDING(issue 10):             if (listener != null) {
//PENDING(issue 10):                 listener.onItemClick(itemView, AppUtils.parseInt(itemView.getTag().toString(),0));
//PENDING(issue 10):             }
        }

    }

    public ClassifyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_first_classify, parent, false));

    }

    public void bindItem(ClassifyViewHolder holder, int position) {

        // The click handler reads the row index back from this tag.
        holder.itemView.setTag(position);
        if (selectedCatId.equals(firstClassifies.get(position).getCat_id())){
            holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.app_base_green));
            holder.selectIndicator.setVisibility(View.VISIBLE);
        }else{
            holder.selectIndicator.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#333333"));
        }
        holder.nameText.setText(firstClassifies.get(position).getCat_name());
    }

    @Override
    public int getItemCount() {
        return firstClassifies.size();
    }

//PENDING(issue 10):     public void setListener(OrderAdapter.OnItemClickListener listener) {
//PENDING(issue 10):         this.listener = listener;
//PENDING(issue 10):     }

}
