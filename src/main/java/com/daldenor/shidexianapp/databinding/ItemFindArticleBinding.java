/*
 * Binds one article row: author avatar and name, subtitle, add time, banner, title, reading count
 * and a collect icon come from a FindArticles model, and two click targets are wired. Four dirty
 * bits track changes: 0x1 for the article, 0x2 for the row click listener, 0x4 for the collect
 * listener and 0x8 for a full rebind from markDirty; b() snapshots and clears them and refreshes
 * only the groups whose masks match. The row click goes through a reused ArticleClickListener
 * wrapper, while a tap on the collect layout reaches a(int, View), which hands the collect icon to
 * the current collect listener. bind() checks the root tag before constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.plus.RoundImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.FindArticles;
import com.daldenor.shidexianapp.presentation.c.ImageLoader;
import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;

public class ItemFindArticleBinding extends android.databinding.l
        implements android.databinding.b.a.a_2.a_3 {

    private static final android.databinding.l.b sIncludes = null;
    /**
     * No views are located by id; all eleven come from tagged slots in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView collectIcon;
    private final LinearLayout container;
    private final LinearLayout itemLayout;
    private final RoundImageView headImage;
    private final TextView authorName;
    private final TextView authorSub;
    private final TextView addTime;
    private final ImageView bannerImage;
    private final TextView title;
    private final TextView readingTimes;
    private final LinearLayout collectLayout;
    // variables
    private FindArticles article;
    /**
     * Distinct from articleClickListener: this is the caller's listener, and that field holds the
     * wrapper that forwards to it.
     */
    private android.view.View.OnClickListener clickListener;
    private ImageViewCallback collectListener;
    /**
     * Created lazily on the first pass that has a non-null click listener, then kept and
     * retargeted on later passes instead of being rebuilt.
     */
    private com.daldenor.shidexianapp.databinding.ItemFindArticleBinding.ArticleClickListener articleClickListener;
    /**
     * Built once in the constructor with source id 1 and attached to collectLayout only on passes
     * with bit 0x8 set.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set; the constructor's markDirty call replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the root container and slots 1 to 10 follow the layout's tagged views; every
     * view's tag is cleared once captured.
     */
    public ItemFindArticleBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.collectIcon = (ImageView) bindings[10];
        this.collectIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.headImage = (RoundImageView) bindings[2];
        this.headImage.setTag(null);
        this.authorName = (TextView) bindings[3];
        this.authorName.setTag(null);
        this.authorSub = (TextView) bindings[4];
        this.authorSub.setTag(null);
        this.addTime = (TextView) bindings[5];
        this.addTime.setTag(null);
        this.bannerImage = (ImageView) bindings[6];
        this.bannerImage.setTag(null);
        this.title = (TextView) bindings[7];
        this.title.setTag(null);
        this.readingTimes = (TextView) bindings[8];
        this.readingTimes.setTag(null);
        this.collectLayout = (LinearLayout) bindings[9];
        this.collectLayout.setTag(null);
        a(root);
        this.mCallback1 = new android.databinding.b.a.a_2(this, 1);
        markDirty();
    }

    /**
     * Replaces all pending bits with 0x8, which lies in all three masks b() tests (0x9, 0xa and
     * 0x8), so every view and both click targets are refreshed.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 16, 11 and 18 select article, click listener and collect listener; each value is cast to
     * the setter's type, so a mismatched type throws ClassCastException, and any other id returns
     * false.
     */
    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 16 :
                setArticle((FindArticles) variable);
                break;
            case 11 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 18 :
                setCollectListener((com.daldenor.shidexianapp.utils.callback.ImageViewCallback) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 falls within mask 0x9 only, so this refreshes the texts, images and collect icon but
     * not the click wiring.
     */
    public void setArticle(FindArticles article) {
        a(0, article);
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.e();
    }

    /**
     * Example: with flags at 0 this leaves 0x2; 0x2 & 0xa = 2 rebinds the row listener, while 0x2
     * & 0x9 = 0 leaves the texts alone.
     */
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.e();
    }

    /**
     * Bit 0x4 lies outside every mask b() tests, so no view changes; the new listener still takes
     * effect because the callback reads this field at tap time.
     */
    public void setCollectListener(ImageViewCallback collectListener) {
        this.collectListener = collectListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.e();
    }

    /**
     * Only local field 0, the article, is routed on; any other id reports no change.
     */
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onArticleChanged((FindArticles) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the article bit and returns true; any other field id returns false and
     * leaves the flags untouched.
     */
    private boolean onArticleChanged(FindArticles Article, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so setters running during the pass keep
     * their bits for the next pass.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldenor.shidexianapp.data.model.FindArticles article = this.article;
        android.view.View.OnClickListener clickListener = this.clickListener;
        ImageViewCallback collectListener = this.collectListener;
        java.lang.String articleBannerImg = null;
        java.lang.String articleHeadImg = null;
        boolean articleIsLike = false;
        java.lang.String articleAuthor = null;
        java.lang.String articleTitle = null;
        java.lang.String articleAddTime = null;
        java.lang.String articleAuthorSub = null;
        java.lang.String articleReadingTimes = null;
        com.daldenor.shidexianapp.databinding.ItemFindArticleBinding.ArticleClickListener articleClickListenerWithEMPTY = null;
        android.graphics.drawable.Drawable collectIconGetDrawableCollectListenerArticleIsLikeIcon_collect_onImageViewCallbackCollectIconCollectListenerArticleIsLikeIcon_collect_off = null;


        // Mask 0x9 matches a new article (0x1) or a full rebind (0x8).
        if ((dirtyFlags & 0x9L) != 0) {



                // A null article leaves every string null and isLike false, so the row shows empty
                // texts and the off icon.
                if (article != null) {
                    // read article.banner_img
                    articleBannerImg = article.getBanner_img();
                    // read article.head_img
                    articleHeadImg = article.getHead_img();
                    // read article.is_like
                    articleIsLike = article.isLike();
                    // read article.author
                    articleAuthor = article.getAuthor();
                    // read article.title
                    articleTitle = article.getTitle();
                    // read article.add_time
                    articleAddTime = article.getAdd_time();
                    // read article.author_sub
                    articleAuthorSub = article.getAuthor_sub();
                    // read article.reading_times
                    articleReadingTimes = article.getReading_times();
                }
            if ((dirtyFlags & 0x9L) != 0) {
                if(articleIsLike) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read article.is_like ? @drawable/icon_collect_on : @drawable/icon_collect_off
                collectIconGetDrawableCollectListenerArticleIsLikeIcon_collect_onImageViewCallbackCollectIconCollectListenerArticleIsLikeIcon_collect_off = ((articleIsLike) ? (b(collectIcon, R.drawable.icon_collect_on)) : (b(collectIcon, R.drawable.icon_collect_off)));
        }
        // Mask 0xa matches a new click listener (0x2) or a full rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null listener the wrapper stays null, and the row gets a null click
                // listener below.
                if (clickListener != null) {
                    // read clickListener == null ? (ArticleClickListener) null : (((clickListener != null) ? ((articleClickListener == null) ? (articleClickListener = new ArticleClickListener()) : articleClickListener).setListener(clickListener) : null))
                    articleClickListenerWithEMPTY = (((clickListener != null) ? ((articleClickListener == null) ? (articleClickListener = new ArticleClickListener()) : articleClickListener).setListener(clickListener) : null));
                }
        }
        // Uses the same mask as the reads, so views are touched only when fresh values were just
        // read.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.a.a_2.a(this.collectIcon, collectIconGetDrawableCollectListenerArticleIsLikeIcon_collect_onImageViewCallbackCollectIconCollectListenerArticleIsLikeIcon_collect_off);
            ImageLoader.loadImage(this.headImage, articleHeadImg);
            android.databinding.a.b.a(this.authorName, articleAuthor);
            android.databinding.a.b.a(this.authorSub, articleAuthorSub);
            android.databinding.a.b.a(this.addTime, articleAddTime);
            ImageLoader.loadImageHalfHeight(this.bannerImage, articleBannerImg);
            android.databinding.a.b.a(this.title, articleTitle);
            android.databinding.a.b.a(this.readingTimes, articleReadingTimes);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.itemLayout.setOnClickListener(articleClickListenerWithEMPTY);
        }
        // Only markDirty sets 0x8, so the collect layout's listener is attached on full rebinds
        // alone.
        if ((dirtyFlags & 0x8L) != 0) {

            this.collectLayout.setOnClickListener(mCallback1);
        }
    }
    /**
     * sourceId is not examined; this class creates only one callback, with id 1. The listener is
     * copied to a local first, so a setCollectListener(null) between the check and the call cannot
     * cause a NullPointerException.
     */
    @Override
    public final void a(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ImageViewCallback collectListener = this.collectListener;
        // collectListener != null
        boolean collectListenerJavaLangObjectNull = false;



        collectListenerJavaLangObjectNull = (collectListener) != (null);
        if (collectListenerJavaLangObjectNull) {


            // The collect icon view is passed, not the tapped layout that arrives as
            // callbackArg_0.
            collectListener.onImageLoaded(this.collectIcon);
        }
    }
    /**
     * Wraps the caller's OnClickListener so one instance can be kept and retargeted across passes.
     */
    public static class ArticleClickListener implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        /**
         * Returns this for a non-null listener and null otherwise, so the result can go straight
         * to setOnClickListener.
         */
        public ArticleClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        /**
         * Forwards without a null check; b() attaches it only after setListener received a
         * non-null listener.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    /**
     * A missing or different tag fails the check and raises RuntimeException naming the tag found.
     */
    public static ItemFindArticleBinding bind(View view, android.databinding.d bindingComponent) {
        if (!"layout/item_find_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFindArticleBinding(bindingComponent, view);
    }
}
