package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
//PENDING(issue 7b): import com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity;
import com.daldenor.shidexianapp.data.model.ClassifyAdvert;
import com.daldenor.shidexianapp.model.ClassifyData;

import java.util.List;
import java.util.Map;

import android.plus.AppUtils;
import android.plus.ImageLoader;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Lists second-level categories. An item's level is also its view type, so the layout, the holder
 * and the binding all follow getLevel().
 */
public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match ClassifyData levels. Any other level falls through to the no-photo
     * layout in both creation and binding.
     */
    public enum ClassifyViewType {
        ALL(1), NO_PHOTO(2), PHOTO(3);
        public final int value;

        ClassifyViewType(int value) {
            this.value = value;
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private RelativeLayout container;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_second_classify_photo_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_second_classify_photo);
            container = (RelativeLayout) itemView.findViewById(R.id.content);
        }
    }

    class NoPhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public NoPhotoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_second_classify_no_photo_name);
        }
    }

    class AllViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView adImage;

        public AllViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_second_classify_all_name);
            adImage = (ImageView)itemView.findViewById(R.id.wmbhiv);
        }
    }

    private List<ClassifyData> classifyList;
    private Map<String, ClassifyAdvert> advertMap;
    private Context context;

    public ClassifyAdapter(Context context, List<ClassifyData> list, Map<String, ClassifyAdvert> advertMap) {
        super();
        this.classifyList = list;
        this.context = context;
        this.advertMap = advertMap;
    }

    @Override
    public int getItemCount() {
        return classifyList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the item's level.
        if (viewType == ClassifyViewType.PHOTO.value)
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_second_classify_photo, parent, false));
        else if (viewType == ClassifyViewType.ALL.value)
            return new AllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_second_classify_all, parent, false));
        else
            return new NoPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_second_classify_no_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyData classify = classifyList.get(position);
        int type = classify.getLevel();
        // This branches on the same level used to create the holder, so each cast matches the
        // holder's class.
        if (type == ClassifyViewType.PHOTO.value) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            photoHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.displayGifWithFallback(context,
                    ShopHelper.imageHost + "/" + classify.getCat_image() + ShopHelper.resizeSuffix + "100",
                    photoHolder.imageView, R.drawable.icon_loading, R.drawable.icon_no_photo, true);
            photoHolder.nameView.setText(classify.getCat_name());
            // three items per row: margins depend on the column
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoHolder.container.getLayoutParams();
            // Margins depend on the column (position mod 3). Column 0 gets 10/3 dp, column 1 gets
            // 7/7 and column 2 gets 3/10. That gives 10 dp at both edges and 3+7 = 10 dp between
            // neighbours. The column comes from the data's own position field, not the adapter
            // position.
            if (classify.position % 3 == 1) {
                layoutParams.leftMargin = AppUtils.dpToPx(context, 7.0F);
                layoutParams.rightMargin = AppUtils.dpToPx(context, 7.0F);
            } else if (classify.position % 3 == 0) {
                layoutParams.leftMargin = AppUtils.dpToPx(context, 10.0F);
                layoutParams.rightMargin = AppUtils.dpToPx(context, 3.0F);
            } else {
                layoutParams.leftMargin = AppUtils.dpToPx(context, 3.0F);
                layoutParams.rightMargin = AppUtils.dpToPx(context, 10.0F);
            }
            // The params are set back so the changed margins are applied.
            photoHolder.container.setLayoutParams(layoutParams);
        } else if(type == ClassifyViewType.ALL.value) {
            AllViewHolder allViewHolder = (AllViewHolder) holder;
            allViewHolder.nameView.setText(classify.getCat_name());

            // An ad appears only when the map has an entry for this category id. Visibility is set
            // in both branches because holders are recycled, and an ad left over from an earlier
            // row must be hidden.
            if(advertMap != null && advertMap.get(classify.getCat_id()) != null) {
                allViewHolder.adImage.setVisibility(View.VISIBLE);
                final ClassifyAdvert advert = advertMap.get(classify.getCat_id());
                ImageLoader.displayGif(context, advert.getADImage(),
                        allViewHolder.adImage, R.drawable.icon_loading, R.drawable.icon_no_photo);
                allViewHolder.adImage.setOnClickListener(AdClickListener.create(this, advert));
            }else{
                allViewHolder.adImage.setVisibility(View.GONE);
            }

        } else {
            ((NoPhotoViewHolder) holder).nameView.setText(classify.getCat_name());
        }

        // The row's click listener is replaced on every bind, so it always points at the category
        // currently shown.
        holder.itemView.setOnClickListener(ClassifyItemClickListener.create(this, classify));
    }

    void openAd(ClassifyAdvert advert, View view) {
        ShopHelper.openUrl(context, advert.getAd_link());
    }

    /**
     * Precedence: new-style link data first, then a plain link, then a goods search for the
     * category id. The id is passed under the package name as the extra key.
     */
    void onItemClick(ClassifyData classify, View view) {
        if (classify.getLink_data() != null && classify.getLink_data().isNewLink()) {
            ShopHelper.openLink(context, classify.getLink_data());
        } else if (!TextUtils.isEmpty(classify.getLink())) {
            ShopHelper.openUrl(context, classify.getLink());
        } else {
//PENDING(issue 7b):             context.startActivity(new Intent(context, OpenSearchGoodsActivity.class)
//PENDING(issue 7b):                     .putExtra(context.getPackageName(), classify.getCat_id()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return classifyList.get(position).getLevel();
    }
}
