/*
 * Binds one collected article to a row showing its title, reading_times text and banner image, and
 * keeps the row current while the article sends change notifications. setFindArticles (id 16)
 * registers the article as observed slot 0, stores it, sets bit 0x1 and requests a rebind. A
 * whole-object change arriving through onFieldChange sets the same bit, while invalidateAll sets
 * 0x2. executeBindings snapshots and clears the bits under the lock and, under mask 0x3, reads the
 * three fields once and writes them to the views.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.WidthMultipleByHeightImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.data.model.FindArticles;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;

public class CollectFindArticleItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView readingTimesText;
    private final WidthMultipleByHeightImageView bannerImage;
    private FindArticles findArticles;
    private long dirtyFlags = -1;

    public CollectFindArticleItemBinding(DataBindingComponent bindingComponent, View view) {
        // The last argument reserves one observed local slot, number 0, which updateRegistration
        // fills with the article.
        super(bindingComponent, view, 1);
        // Four tagged slots: 0 root, 1 title, 2 reading_times text, 3 banner image.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.readingTimesText = (TextView) bindings[2];
        this.readingTimesText.setTag(null);
        this.bannerImage = (WidthMultipleByHeightImageView) bindings[3];
        this.bannerImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside mask 0x3, so the first pass clears the texts and image even before
            // an article is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 16 is accepted; other ids return false.
        switch (variableId) {
            // variable id of findArticles
            case 16: {
                setFindArticles((FindArticles) variable);
                return true;
            }
        }
        return false;
    }

    public void setFindArticles(FindArticles findArticles) {
        // Done before the field is assigned; it replaces the observer in slot 0, so an article
        // that was bound earlier stops driving this row.
        updateRegistration(0, findArticles);
        this.findArticles = findArticles;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onArticlesChanged((FindArticles) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true marks the change as relevant so the base class schedules a rebind; field ids
     * other than 0 return false and cause no rebind.
     */
    private boolean onArticlesChanged(FindArticles articles, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole object
            case 0: {
                // Sets the same bit as the setter, so executeBindings re-reads all three fields
                // from the current object.
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a notification during the pass triggers another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String findArticlesBanner_img = null;
        java.lang.String findArticlesTitle = null;
        com.daldenor.shidexianapp.data.model.FindArticles findArticles = this.findArticles;
        java.lang.String findArticlesReading_times = null;

        // Mask 0x3 covers a new or changed article (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null article leaves all three values null, which clears the texts and passes a
                // null address to the image loader.
                if (findArticles != null) {
                    // read findArticles.banner_img
                    findArticlesBanner_img = findArticles.getBanner_img();
                    // read findArticles.title
                    findArticlesTitle = findArticles.getTitle();
                    // read findArticles.reading_times
                    findArticlesReading_times = findArticles.getReading_times();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, findArticlesTitle);
            TextViewBindingAdapter.setText(this.readingTimesText, findArticlesReading_times);
            // The banner address, possibly null, is passed to ImageLoader for the banner view.
            ImageLoader.loadGifImage(this.bannerImage, findArticlesBanner_img);
        }
    }

    /**
     * Throws a RuntimeException when the root's tag is not this layout's marker.
     */
    public static CollectFindArticleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_collect_find_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.CollectFindArticleItemBinding(bindingComponent, view);
    }

}
