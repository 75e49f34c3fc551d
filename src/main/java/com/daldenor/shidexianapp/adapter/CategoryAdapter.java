/*
 * Shows categories as grid cells with a name and a resized image, and opens CategorySubActivity
 * for the tapped category. The tapped category and the whole list travel as the "data" and "datas"
 * extras. When the adapter already sits inside a CategorySubActivity, that screen finishes after
 * starting the new one, so repeated taps replace the screen instead of stacking copies.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.plus.ImageLoader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.CategorySubActivity;
import com.daldenor.shidexianapp.model.CategoryData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CategoryData> categories;
    private int columnCount=1;
    public CategoryAdapter( Context context,ArrayList<CategoryData> datas){
        this.context=context;
        this.categories=datas;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_grid,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryData category=categories.get(position);
        ((CategoryViewHolder)holder).nameText.setText(category.getCat_name());

        // The URL joins the image host, a slash, the category's image path, the resize suffix and
        // 300. For example, image path cat/a.jpg gives host/cat/a.jpg followed by the suffix and
        // 300.
        String path = ShopHelper.imageHost+"/"+category.getCat_image()+ShopHelper.resizeSuffix+"300";
        ImageLoader.displayWithTransform(context, path,((CategoryViewHolder)holder).imageView, 2);

        ((CategoryViewHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CategorySubActivity.class).putExtra("data",category).putExtra("datas",categories));
                if(context instanceof CategorySubActivity){
                    ((Activity)context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Keeps the row view for the click listener, together with the name and image views, found
     * once per holder.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;
        ImageView imageView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            nameText=(TextView)itemView.findViewById(R.id.txt);
            imageView=(ImageView) itemView.findViewById(R.id.img);
        }
    }
}
