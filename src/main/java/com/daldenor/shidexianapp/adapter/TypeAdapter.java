/*
 * Shows the goods categories as a vertical list and tracks which row is selected. Binding styles
 * that row with a visible indicator line and a highlight text color. Tapping another row moves the
 * selection, redraws the whole list and posts a LoadGoodsListAction event with that category's id
 * so another component can load its goods. The page number is only stored here for callers.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.plus.EventBusHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.eb.LoadGoodsListAction;
import com.daldenor.shidexianapp.model.TypeData;

import java.util.ArrayList;

/**
 * <p>
 * 描述：全部商品分类列表适配器
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    /**
     * Only read and written through getPage and setPage; the adapter's own methods never use it.
     */
    private int page = 1;
    private ArrayList<TypeData> datas;
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int currentSelect = 0;  // 当前选择的条目
    private Context context;

    public TypeAdapter(Context context, ArrayList<TypeData> datas) {
        this.context = context;
        this.datas = datas;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<TypeData> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a redraw
     * afterwards.
     */
    public void setDatas(ArrayList<TypeData> datas) {
        this.datas = datas;
    }

    public int getCurrent_select() {
        return currentSelect;
    }

    /**
     * Like setDatas, this does not redraw; rows pick up the new selection on their next bind.
     */
    public void setCurrent_select(int current_select) {
        this.currentSelect = current_select;
    }


    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {

        // Both branches set both the line and the color, because a recycled holder still carries
        // the style of the row it last showed.
        if (currentSelect == position) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#75a342"));
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#666666"));
        }

        holder.nameText.setText(datas.get(position).getCat_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A tap on the row that is already selected does nothing, so no duplicate event is
                // posted. For example, with row 0 selected, tapping row 2 sets currentSelect to 2,
                // redraws row 0 without the line and row 2 with it, and posts row 2's category id.
                if (currentSelect != position) {
                    currentSelect = position;
                    // A full refresh is used because both the old and the new selected rows
                    // change.
                    notifyDataSetChanged();
                    EventBusHelper.post(new LoadGoodsListAction(datas.get(position).getCat_id()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        /**
         * lineView is a TextView used only as an indicator that is shown or hidden.
         */
        TextView nameText, lineView;
        View itemView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.txt);
            this.lineView = (TextView) itemView.findViewById(R.id.txt_line);

        }
    }

}
