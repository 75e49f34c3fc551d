/*
 * Binds one article entry of an author page: a cover image, title, description and reading count
 * from a FindAuthor.ListBean.ArticleBean, plus a click on the whole container. setArticle raises
 * bit 0x1, setItemClickListener bit 0x2 and invalidateAll bit 0x4; requestRebind lets the data
 * binding library run executeBindings, which snapshots and clears the flags and refreshes only the
 * groups whose masks match. Clicks reach the caller's ItemClickListener through a reused
 * AuthorArticleClickListener wrapper. bind() checks the root view's tag before constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.data.model.FindAuthor;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class ItemFindAuthorArticleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id; all five come from tagged slots.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView coverImage;
    private final LinearLayout container;
    private final TextView title;
    private final TextView description;
    private final TextView readingTimes;
    // variables
    private FindAuthor.ListBean.ArticleBean article;
    private ItemClickListener itemClickListener;
    /**
     * Created lazily on the first pass with a non-null item listener, then retargeted rather than
     * rebuilt.
     */
    private com.daldenor.shidexianapp.databinding.ItemFindAuthorArticleBinding.AuthorArticleClickListener clickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the root container; slots 1 to 4 are cover, title, description and reading count,
     * each with its tag cleared once captured.
     */
    public ItemFindAuthorArticleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.description = (TextView) bindings[3];
        this.description.setTag(null);
        this.readingTimes = (TextView) bindings[4];
        this.readingTimes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit, which lies inside both masks executeBindings() tests, 0x5 and 0x6.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains; executeBindings zeroes them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 16 sets the article and 17 the item listener; a value of the wrong type throws
     * ClassCastException, and other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 16 :
                setArticle((FindAuthor.ListBean.ArticleBean) variable);
                break;
            case 17 :
                setItemClickListener((com.daldenor.shidexianapp.utils.callback.ItemClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Example: with flags at 0 this leaves 0x1; 0x1 & 0x5 = 1 refreshes the texts and image, while
     * 0x1 & 0x6 = 0 leaves the click wiring untouched. A null article empties all four views.
     */
    public void setArticle(FindAuthor.ListBean.ArticleBean article) {
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 0x2 matches only mask 0x6, so only the container's click listener is rebuilt.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Reports no change for any field id; only the setters and invalidateAll set dirty bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under the lock, so bits set by a setter during the pass
        // remain for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldenor.shidexianapp.data.model.FindAuthor.ListBean.ArticleBean article = this.article;
        com.daldenor.shidexianapp.utils.callback.ItemClickListener itemClickListener = this.itemClickListener;
        com.daldenor.shidexianapp.databinding.ItemFindAuthorArticleBinding.AuthorArticleClickListener clickListenerWithEMPTY = null;
        java.lang.String articleBannerImg = null;
        java.lang.String articleTitle = null;
        java.lang.String articleReadingTimes = null;
        java.lang.String articleDescription = null;


        if ((dirtyFlags & 0x5L) != 0) {



                if (article != null) {
                    // read article.banner_img
                    articleBannerImg = article.getBanner_img();
                    // read article.title
                    articleTitle = article.getTitle();
                    // read article.reading_times
                    articleReadingTimes = article.getReading_times();
                    // read article.description
                    articleDescription = article.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null listener keeps the wrapper null, so the container gets a null click
                // listener below.
                if (itemClickListener != null) {
                    // read itemClickListener == null ? (AuthorArticleClickListener) null : (((itemClickListener != null) ? ((clickListener == null) ? (clickListener = new AuthorArticleClickListener()) : clickListener).setListener(itemClickListener) : null))
                    clickListenerWithEMPTY = (((itemClickListener != null) ? ((clickListener == null) ? (clickListener = new AuthorArticleClickListener()) : clickListener).setListener(itemClickListener) : null));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageLoader.loadImage(this.coverImage, articleBannerImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, articleTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, articleDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.readingTimes, articleReadingTimes);
        }
        // Mask 0x6 matches a new listener (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            this.container.setOnClickListener(clickListenerWithEMPTY);
        }
    }
    /**
     * Adapts the View.OnClickListener callback to ItemClickListener, forwarding the clicked view
     * to onItemClick.
     */
    public static class AuthorArticleClickListener implements android.view.View.OnClickListener {
        private ItemClickListener listener;

        /**
         * Returns null for a null listener and this otherwise, so the result can go straight to
         * setOnClickListener.
         */
        public AuthorArticleClickListener setListener(ItemClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        /**
         * No null check: the wrapper is attached only after a non-null listener was set.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onItemClick(arg0);
        }
    }
    /**
     * A missing or mismatched tag raises RuntimeException naming the tag found.
     */
    public static ItemFindAuthorArticleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_find_author_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFindAuthorArticleBinding(bindingComponent, view);
    }
}
